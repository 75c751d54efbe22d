/*
 * Checks the client from Platform.client against two things: the fields getSealDetail returns,
 * compared with the seal structure they decode to, and the error codes localSignPDF gives when a
 * check fails before any signing. The helper signCode runs both overloads of localSignPDF, by path
 * and by bytes, with one seal and requires them to give the same code.
 */
package com.miretia.sealplatform;

import com.miretia.sealplatform.result.SealDetailResult;
import com.miretia.sealplatform.result.file.SignPDFResult;
import com.miretia.sealplatform.sdk.file.SignLocalClient;
import com.timevale.gm.ASN1Utils;

import java.util.Base64;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The platform calls: seal details, and the checks made before any signing.
 */
class PlatformTest {

    @Test
    void getSealDetailReturnsTheSeal() {
        SealDetailResult detail = Platform.client().getSealDetail("S1");
        assertEquals("Seal S1", detail.getName());
        assertEquals(40, detail.getWidth());
        assertEquals(40, detail.getHeight());
        byte[] seal = Base64.getDecoder().decode(detail.getData());
        assertEquals("P-S1", ASN1Utils.getSeSeal(seal).getSesSealInfoV2().getEsID());
        assertEquals(detail.getCertB64(), Base64.getEncoder().encodeToString(ASN1Utils.getSeSeal(seal)
                .getSesSealInfoV2().getProperty().getCertList().getCerts()[0].getOctets()));
        // A PNG file starts with the byte 0x89 and then the letters PNG, so bytes 1 to 3 of the
        // decoded picture must read "PNG".
        assertEquals("PNG", new String(Base64.getDecoder().decode(detail.getPicB64()), 1, 3));
        assertNull(Platform.client().getSealDetail(" "));
    }

    @Test
    void checksBeforeSigningGiveTheirCodes() {
        SignPDFResult wrongSecret = Platform.client("app1", "wrong").localSignPDF("a.pdf", "b.pdf", "S1", 1,
                Platform.pos("1", 100, 100), "");
        assertEquals(1045, wrongSecret.getErrCode());
        // The message here is the refusal text, not the ErrorConstant text for 1045 that RulesTest
        // expects, so this result's message is not taken from that table.
        assertEquals("应用不存在或应用密钥错误", wrongSecret.getMsg());
        assertEquals(5010, signCode(Platform.client("offline", "secret-offline"), "S2"));
        assertEquals(4020, signCode(Platform.client("verifier", "secret-verifier"), "S1"));
        SignLocalClient client = Platform.client();
        // With the offline app, the same seal S2 gave 5010, so the app's code is reported before
        // the seal's.
        assertEquals(5013, signCode(client, "S2"));
        assertEquals(5013, signCode(client, "NONE"));
        assertEquals(4023, signCode(client, "S3"));
        assertEquals(5007, signCode(client, " "));
        assertEquals(1002, client.localSignPDF(new byte[0], "S1", 1, Platform.pos("1", 1, 1), "").getErrCode());
        assertEquals(1002, client.localSignPDF("a.pdf", null, "S1", 1, Platform.pos("1", 1, 1), "").getErrCode());
    }

    private static int signCode(SignLocalClient client, String sealSn) {
        // The input file does not exist, yet its code must equal the one given for bytes, so every
        // case checked here is decided before the file is read.
        int pathCode = client.localSignPDF("missing.pdf", "out.pdf", sealSn, 1, Platform.pos("1", 1, 1), "").getErrCode();
        assertEquals(pathCode, client.localSignPDF(new byte[]{1}, sealSn, 1, Platform.pos("1", 1, 1), "").getErrCode());
        return pathCode;
    }
}
