/*
 * Tests OFD signing and verification against the in-process platform from Platform. A static setup
 * signs the bundled sample.ofd once, signs that result again on pages 2-3 to get two signatures,
 * and edits page 1's content after signing; all tests share those arrays. The tests cover every
 * placement type by path and by bytes, multiple listed positions, detection of changes,
 * VerifyServiceImpl's codes and the rejected inputs.
 */
package com.miretia.sealplatform;

import com.miretia.sealplatform.bean.PosBean;
import com.miretia.sealplatform.result.VerifySignResult;
import com.miretia.sealplatform.result.file.SignOFDResult;
import com.miretia.sealplatform.sdk.file.SignLocalClient;
import com.miretia.sealplatform.sdk.service.VerifyService;
import com.miretia.sealplatform.sdk.service.VerifyServiceImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * OFD signing and verifying through the shared client and through VerifyServiceImpl, on a small
 * three-page OFD.
 */
class OfdTest {

    /**
     * Page 1's content entry; its "Seal here" is swapped for "Changed!!", a text of the same
     * length, to build the changed file.
     */
    private static final String CONTENT = "Doc_0/Pages/Page_1/Content.xml";

    /**
     * Built once in signedFiles and only read by the tests.
     */
    private static byte[] sample;
    private static byte[] signed;
    private static byte[] signedTwice;
    private static byte[] changed;

    @TempDir
    File dir;

    @BeforeAll
    static void signedFiles() throws Exception {
        sample = Files.readAllBytes(Paths.get(OfdTest.class.getResource("/sample.ofd").toURI()));
        SignLocalClient client = Platform.client();
        signed = client.localSignOFD(sample, "S1", 1, Platform.pos("1", 100, 150), "").getOutByte();
        // Signs the already signed bytes, so signedTwice holds two signatures;
        // verifiesAndFindsChanges expects two results from it.
        signedTwice = client.localSignOFD(signed, "S1", 2, Platform.pos("2-3", 60, 60), "").getOutByte();
        changed = entries(signed, CONTENT, "Seal here", "Changed!!");
    }

    /**
     * The OFD with one entry's text replaced, or that entry's text when from is null.
     */
    private static byte[] entries(byte[] ofd, String name, String from, String to) throws Exception {
        // Entries are copied in order; if no entry has the given name, the result is the rebuilt
        // archive whether or not from is null.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(ofd));
             ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                // Every entry is decoded, binary ones too, but the text is only used for the named
                // entry.
                String text = new String(data.toByteArray(), StandardCharsets.UTF_8);
                if (entry.getName().equals(name) && from == null) {
                    return data.toByteArray();
                }
                // The new entry keeps only the name, so each entry is written with the stream's
                // default compression.
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(entry.getName().equals(name) ? text.replace(from, to).getBytes(StandardCharsets.UTF_8)
                        : data.toByteArray());
            }
        }
        // Read only after the try block, since the zip's central directory is written when the
        // ZipOutputStream closes.
        return out.toByteArray();
    }

    @Test
    void signsEveryType() throws Exception {
        SignLocalClient client = Platform.client();
        File src = new File(dir, "sample.ofd");
        Files.write(src.toPath(), sample);
        // Indexed by type minus one: type 1 signs page 3, type 2 pages 1 and 3, and type 3 uses
        // "0".
        String[] pages = {"3", "1,3", "0"};
        // Stamp annotations expected in the first signature for each type; type 3 with "0" gives
        // three on this three-page file.
        int[] stamps = {1, 2, 3};
        for (int type = 1; type <= 3; type++) {
            File des = new File(dir, "type" + type + ".ofd");
            SignOFDResult byPath = client.localSignOFD(src.getPath(), des.getPath(), "S1", type,
                    Platform.pos(pages[type - 1], 100, 150), "");
            assertEquals(0, byPath.getErrCode(), byPath.getMsg());
            // The platform logged this signing under the returned signLogId and with the source's
            // base name.
            assertTrue(Platform.SERVER.getSignLogs().stream().anyMatch(log ->
                    byPath.getSignLogId().equals(log.getString("taskId")) && "sample.ofd".equals(log.getString("fileName"))));
            SignOFDResult byBytes = client.localSignOFD(sample, "S1", type, Platform.pos(pages[type - 1], 100, 150), "");
            assertEquals(0, byBytes.getErrCode(), byBytes.getMsg());
            for (byte[] ofd : new byte[][]{Files.readAllBytes(des.toPath()), byBytes.getOutByte()}) {
                String signature = new String(entries(ofd, "Doc_0/Signs/Sign_0/Signature.xml", null, null), StandardCharsets.UTF_8);
                // n stamps split the text into n + 1 parts; for example, two stamps give three
                // parts and a count of 2.
                assertEquals(stamps[type - 1], signature.split("<ofd:StampAnnot ").length - 1);
                assertTrue(new String(entries(ofd, "OFD.xml", null, null), StandardCharsets.UTF_8).contains("Signatures.xml"));
                assertTrue(client.verifyOFDSignedFile(ofd, "").get(0).isVerifyResult());
            }
        }
        // The outer bean carries a list of two positions; signing with it gives two signatures,
        // checked below as two verify results.
        PosBean positions = Platform.pos("1", 0, 0);
        positions.setPosBeanList(Arrays.asList(Platform.pos("1", 100, 150), Platform.pos("2-3", 60, 60)));
        File des = new File(dir, "positions.ofd");
        assertEquals(0, client.localSignOFD(src.getPath(), des.getPath(), "S1", 2, positions, "").getErrCode());
        SignOFDResult byBytes = client.localSignOFD(sample, "S1", 2, positions, "");
        assertEquals(0, byBytes.getErrCode(), byBytes.getMsg());
        for (byte[] ofd : new byte[][]{Files.readAllBytes(des.toPath()), byBytes.getOutByte()}) {
            List<VerifySignResult> results = client.verifyOFDSignedFile(ofd, "");
            assertEquals(2, results.size());
            assertTrue(results.get(0).isVerifyResult() && results.get(1).isVerifyResult());
        }
    }

    @Test
    void verifiesAndFindsChanges() throws Exception {
        SignLocalClient client = Platform.client();
        File file = new File(dir, "signed.ofd");
        Files.write(file.toPath(), signedTwice);
        // The same checks run for the path overload and the byte overload.
        for (List<VerifySignResult> results : new List[]{client.verifyOFDSignedFile(file.getPath(), ""),
                client.verifyOFDSignedFile(signedTwice, "")}) {
            assertEquals(2, results.size());
            for (VerifySignResult result : results) {
                assertTrue(result.isVerifyResult());
                assertEquals(0, result.getVerifyCode());
                // Platform.seal gives seal S1 the organisation "Org S1", which appears as the
                // certificate's CN.
                assertEquals("Org S1", result.getCertResult().getCn());
            }
        }
        VerifySignResult modified = client.verifyOFDSignedFile(changed, "").get(0);
        assertFalse(modified.isVerifyResult());
        assertEquals("文档自签名以后已被修改", modified.getVerifyMsg());
        // An OFD with no signature still yields one result, coded 4024.
        assertEquals(4024, client.verifyOFDSignedFile(sample, "").get(0).getVerifyCode());
    }

    @Test
    void verifyServiceReadsOfd() throws Exception {
        // The service takes the file type as a third argument instead of choosing by method.
        VerifyService service = new VerifyServiceImpl();
        File file = new File(dir, "signed.ofd");
        Files.write(file.toPath(), signed);
        for (List<VerifySignResult> results : new List[]{service.verifySignedFile(file.getPath(), "", "OFD"),
                service.verifySignedFile(signed, "", "OFD")}) {
            assertEquals(1, results.size());
            assertTrue(results.get(0).isVerifyResult());
            assertEquals("Stand-in Seal Platform CA", results.get(0).getCertResult().getIssuerCN());
        }
        // The service reports the edited content by this code rather than by message, and bad
        // input by the codes below; an unknown type "TXT" gives 1057.
        assertEquals(31250012, service.verifySignedFile(changed, "", "OFD").get(0).getVerifyCode());
        assertEquals(4024, service.verifySignedFile(sample, "", "OFD").get(0).getVerifyCode());
        assertEquals(4022, service.verifySignedFile(new byte[]{1, 2}, "", "OFD").get(0).getVerifyCode());
        assertEquals(1057, service.verifySignedFile(signed, "", "TXT").get(0).getVerifyCode());
    }

    @Test
    void checksTypeAndPages() {
        SignLocalClient client = Platform.client();
        // Type 4, the keyword placement in PdfTest, page 4 of a three-page file, and two bytes
        // that are no OFD each fail with their own code.
        assertEquals(4018, client.localSignOFD(sample, "S1", 4, Platform.pos("1", 1, 1), "").getErrCode());
        assertEquals(5002, client.localSignOFD(sample, "S1", 1, Platform.pos("4", 1, 1), "").getErrCode());
        assertEquals(4016, client.localSignOFD(new byte[]{1, 2}, "S1", 1, Platform.pos("1", 1, 1), "").getErrCode());
    }
}
