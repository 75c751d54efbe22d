/*
 * Tests PDF signing and verification against the platform from Platform. A static setup builds
 * four PDFs once: a platform-signed page, a copy with one byte flipped, the signed file with an
 * incremental save appended, and a page signed locally as detached PKCS#7 with a fresh EC key. The
 * tests sign with placement types 1 to 4 by path and by bytes, verify through both the client and
 * VerifyServiceImpl, and map bad positions and pages to their error codes.
 */
package com.miretia.sealplatform;

import com.miretia.sealplatform.bean.PosBean;
import com.miretia.sealplatform.result.VerifySignResult;
import com.miretia.sealplatform.result.file.SignPDFResult;
import com.miretia.sealplatform.sdk.file.SignLocalClient;

import com.miretia.sealplatform.sdk.service.VerifyService;
import com.miretia.sealplatform.sdk.service.VerifyServiceImpl;
import com.timevale.tgpdfsign.error.VerifyResultCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.nio.file.Files;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * PDF signing and verifying through the shared client and through VerifyServiceImpl.
 */
class PdfTest {

    private static byte[] signed;
    private static byte[] tampered;
    private static byte[] appended;
    private static byte[] pkcs7;

    @BeforeAll
    static void signedFiles() throws Exception {
        signed = Platform.client().localSignPDF(Platform.pdf(1), "S1", 1, Platform.pos("1", 300, 400), "").getOutByte();
        tampered = signed.clone();
        // Byte 7 lies in the file header, inside the range the signature covers, so the digest no
        // longer matches.
        tampered[7] ^= 1;
        // saveIncremental appends a new revision after the signed bytes without touching them,
        // which verification reports as a modified file.
        try (PDDocument document = Loader.loadPDF(signed)) {
            document.getDocumentInformation().setTitle("changed after signing");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.saveIncremental(out);
            appended = out.toByteArray();
        }
        // A fresh EC key with a certificate made by Platform.certificate, so this signature comes
        // from outside the platform; both the client and the service answer it with 3025.
        KeyPair keys = KeyPairGenerator.getInstance("EC").generateKeyPair();
        X509CertificateHolder cert = Platform.certificate(keys);
        try (PDDocument document = Loader.loadPDF(Platform.pdf(1))) {
            PDSignature sig = new PDSignature();
            sig.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            sig.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            // PDFBox hands the signer the bytes of the signature's byte range; passing false to
            // generate leaves them out of the CMS, giving the detached form the subfilter names.
            document.addSignature(sig, content -> {
                try {
                    CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
                    generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                            new JcaDigestCalculatorProviderBuilder().build())
                            .build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate()), cert));
                    generator.addCertificate(cert);
                    return generator.generate(new CMSProcessableByteArray(IOUtils.toByteArray(content)), false).getEncoded();
                } catch (Exception e) {
                    // The signer interface only lets IOException through, so checked BouncyCastle
                    // errors are wrapped.
                    throw new IOException(e);
                }
            });
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Saving incrementally is what runs the signer above and writes its output into the
            // signature.
            document.saveIncremental(out);
            pkcs7 = out.toByteArray();
        }
    }

    @TempDir
    File dir;

    @Test
    void signsEveryType() throws Exception {
        SignLocalClient client = Platform.client();
        File src = new File(dir, "src.pdf");
        Files.write(src.toPath(), Platform.pdf(3));
        // Keyword positions leave the page null; everyHit keeps keyIndex 0, and secondHit picks
        // hit 2 with an offset of (10, -40).
        PosBean everyHit = Platform.pos(null, 0, 0);
        everyHit.setKey("Seal here");
        PosBean secondHit = Platform.pos(null, 10, -40);
        secondHit.setKey("Seal here");
        secondHit.setKeyIndex(2);
        PosBean[] positions = {Platform.pos("2", 300, 400), Platform.pos("1-3", 300, 400),
                Platform.pos("0", 0, 400), everyHit, secondHit};
        // Parallel to positions: the type for each case and how many pages end up stamped; "1-3"
        // with type 2 and "0" with type 3 each reach all three pages, and hit 2 only one.
        int[] types = {1, 2, 3, 4, 4};
        int[] stampedPages = {1, 3, 3, 3, 1};
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            File des = new File(dir, "signed" + i + ".pdf");
            SignPDFResult byPath = client.localSignPDF(src.getPath(), des.getPath(), "S1", type, positions[i], "");
            assertEquals(0, byPath.getErrCode(), byPath.getMsg());
            // Each path-based signing must appear in the platform's logs under its signLogId.
            assertTrue(Platform.SERVER.getSignLogs().stream()
                    .anyMatch(log -> byPath.getSignLogId().equals(log.getString("taskId"))));
            SignPDFResult byBytes = client.localSignPDF(Files.readAllBytes(src.toPath()), "S1", type, positions[i], "");
            assertEquals(0, byBytes.getErrCode(), byBytes.getMsg());
            try (PDDocument document = Loader.loadPDF(des)) {
                int stamped = 0;
                for (PDPage page : document.getPages()) {
                    // The generated pages use only a standard font and no XObjects, so a page with
                    // any XObject name counts as stamped.
                    stamped += page.getResources().getXObjectNames().iterator().hasNext() ? 1 : 0;
                }
                assertEquals(stampedPages[i], stamped);
            }
            // Both the written file and the byte result must carry exactly one valid signature.
            for (List<VerifySignResult> results : new List[]{client.verifySignedFile(des.getPath(), ""),
                    client.verifySignedFile(byBytes.getOutByte(), "")}) {
                assertEquals(1, results.size());
                assertTrue(results.get(0).isVerifyResult());
            }
        }
        // The directory "missing" does not exist, so writing the output fails and signing returns
        // 1045.
        String unwritable = new File(dir, "missing/signed.pdf").getPath();
        assertEquals(1045, client.localSignPDF(src.getPath(), unwritable, "S1", 1, positions[0], "").getErrCode());
    }

    @Test
    void verifiesAndFindsChanges() throws Exception {
        SignLocalClient client = Platform.client();
        File file = new File(dir, "signed.pdf");
        Files.write(file.toPath(), signed);
        for (List<VerifySignResult> results : new List[]{client.verifySignedFile(file.getPath(), ""),
                client.verifySignedFile(signed, "")}) {
            assertEquals(1, results.size());
            assertEquals(0, results.get(0).getVerifyCode());
            assertTrue(results.get(0).isVerifyResult());
            // The CN "Org S1" is the organisation that Platform.seal gives seal S1.
            assertEquals("Org S1", results.get(0).getCertResult().getCn());
        }
        VerifySignResult changed = client.verifySignedFile(tampered, "").get(0);
        assertFalse(changed.isVerifyResult());
        assertEquals(VerifyResultCode.DIGEST_NOT_MATCH.getNCode(), changed.getVerifyCode());
        assertEquals(VerifyResultCode.FILE_IS_MODIFYED.getNCode(), client.verifySignedFile(appended, "").get(0).getVerifyCode());
        // An unsigned PDF gives 5014, and the locally signed PKCS#7 file gives 3025.
        assertEquals(5014, client.verifySignedFile(Platform.pdf(1), "").get(0).getVerifyCode());
        assertEquals(3025, client.verifySignedFile(pkcs7, "").get(0).getVerifyCode());
    }

    @Test
    void verifyServiceReadsPdf() throws Exception {
        VerifyService service = new VerifyServiceImpl();
        File file = new File(dir, "signed.pdf");
        Files.write(file.toPath(), signed);
        for (List<VerifySignResult> results : new List[]{service.verifySignedFile(file.getPath(), "", "PDF"),
                service.verifySignedFile(signed, "", "PDF")}) {
            assertEquals(1, results.size());
            assertTrue(results.get(0).isVerifyResult());
            // On success the service leaves the message empty.
            assertEquals("", results.get(0).getVerifyMsg());
            assertEquals("Stand-in Seal Platform CA", results.get(0).getCertResult().getIssuerCN());
        }
        VerifySignResult changed = service.verifySignedFile(tampered, "", "PDF").get(0);
        assertFalse(changed.isVerifyResult());
        assertEquals(VerifyResultCode.DIGEST_NOT_MATCH.getMsg(), changed.getVerifyMsg());
        assertEquals(3025, service.verifySignedFile(pkcs7, "", "PDF").get(0).getVerifyCode());
        assertEquals(5014, service.verifySignedFile(Platform.pdf(1), "", "PDF").get(0).getVerifyCode());
        // Two bytes that are no PDF give 1073 here, unlike 4022 on the OFD path.
        assertEquals(1073, service.verifySignedFile(new byte[]{1, 2}, "", "PDF").get(0).getVerifyCode());
    }

    @Test
    void checksPositionsAndPages() {
        SignLocalClient client = Platform.client();
        byte[] three = Platform.pdf(3);
        // Error codes by case on the three-page file: a non-numeric page gives 5001, a page past
        // the end 5002, an empty page list for type 2 5017, a range end past the end 5003, and a
        // non-numeric range end 4017.
        assertEquals(5001, signCode(client, three, 1, Platform.pos("a", 1, 1)));
        assertEquals(5002, signCode(client, three, 1, Platform.pos("9", 1, 1)));
        assertEquals(5017, signCode(client, three, 2, Platform.pos("", 1, 1)));
        assertEquals(5003, signCode(client, three, 2, Platform.pos("1,2-9", 1, 1)));
        assertEquals(4017, signCode(client, three, 2, Platform.pos("1-x", 1, 1)));
        // Type 3 gives 5004 on a one-page file, 5005 with page "2", and 5016 when addSignTime is
        // set.
        assertEquals(5004, signCode(client, Platform.pdf(1), 3, Platform.pos("1-2", 1, 1)));
        assertEquals(5005, signCode(client, three, 3, Platform.pos("2", 1, 1)));
        PosBean withTime = Platform.pos("0", 1, 1);
        withTime.setAddSignTime(true);
        assertEquals(5016, signCode(client, three, 3, withTime));
        // Keyword placement without a key gives 5006, and a key that the text lacks gives 1051.
        assertEquals(5006, signCode(client, three, 4, Platform.pos(null, 1, 1)));
        PosBean missingKey = Platform.pos(null, 1, 1);
        missingKey.setKey("nowhere");
        assertEquals(1051, signCode(client, three, 4, missingKey));
    }

    /**
     * Returns just the error code of a byte signing with seal S1.
     */
    private static int signCode(SignLocalClient client, byte[] pdf, int type, PosBean pos) {
        return client.localSignPDF(pdf, "S1", type, pos, "").getErrCode();
    }
}
