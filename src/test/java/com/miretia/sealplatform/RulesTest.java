/*
 * Each test builds its inputs in place. The certificate test generates a fresh SM2 key pair
 * through Platform.BC and gets a certificate from Platform.certificate. The helper status wraps
 * VerifySignResult.convert, so each status case gives only an issuer and two date strings.
 */
package com.miretia.sealplatform;

import com.miretia.sealplatform.bean.Range;
import com.miretia.sealplatform.constant.ErrorConstant;
import com.miretia.sealplatform.eums.SignType;
import com.miretia.sealplatform.result.VerifySignResult;
import com.miretia.sealplatform.utils.SM3Utils;
import com.miretia.sealplatform.utils.entity.CertInfo;
import com.miretia.sealplatform.utils.entity.SecurityProvider;
import com.timevale.tgpdfsign.sign.CertBean;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules that need no engine: ranges, sign types, messages, SM3, certificates.
 */
class RulesTest {

    @Test
    void rangeParsesSinglePagesAndRanges() {
        assertTrue(new Range("3").contains(3));
        assertFalse(new Range("3").contains(4));
        // Only the first two numbers count: "2-5-9" gives lower 2 and upper 5, and 9 is dropped.
        Range range = new Range("2-5-9");
        assertEquals(2, range.getLowerBound());
        assertEquals(5, range.getUpperBound());
        // The bounds are kept as given, not swapped, so "5-2" contains no page, not even 3.
        assertFalse(new Range("5-2").contains(3));
        assertThrows(IllegalArgumentException.class, () -> new Range("5-"));
        assertThrows(NumberFormatException.class, () -> new Range("-5"));
    }

    @Test
    void signTypeFallsBackToSingle() {
        assertEquals(SignType.Edges, SignType.from(3));
        // A value with no matching type, here 9, gives Single rather than an error.
        assertEquals(SignType.Single, SignType.from(9));
    }

    @Test
    void errorConstantLooksUpMessagesAndShowFlags() {
        assertEquals("初始化待签章文件失败", ErrorConstant.getErrMsg(1045));
        // A code with no entry, here 3021, gives the general unknown-error text.
        assertEquals("未知错误", ErrorConstant.getErrMsg(3021));
        assertEquals("制作临时印章失败", ErrorConstant.getErrMsg(ErrorConstant.MAKE_TEMP_SEAL_FAILED));
        assertFalse(ErrorConstant.getErrShow(1002));
        assertTrue(ErrorConstant.getErrShow(1045));
    }

    @Test
    void sm3MatchesThePublishedVector() {
        byte[] expected = Hex.decode("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0");
        byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(expected, SM3Utils.sm3Hash(abc));
        // SM3StringTrim gives the same digest as Base64 text.
        assertEquals(java.util.Base64.getEncoder().encodeToString(expected), SM3Utils.SM3StringTrim(abc));
    }

    @Test
    void certInfoReadsEveryForm() throws Exception {
        // The key is on the sm2p256v1 curve through the BouncyCastle provider, and the certificate
        // is signed SM3withSM2, so CertInfo must read an SM2 certificate.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", Platform.BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        X509CertificateHolder holder = Platform.certificate(generator.generateKeyPair(), "SM3withSM2");
        X509Certificate cert = new JcaX509CertificateConverter().setProvider(Platform.BC).getCertificate(holder);
        SecurityProvider provider = new SecurityProvider();
        // The same certificate is given four ways: as an X509Certificate, as the ASN.1 Certificate
        // structure, as the holder with a SecurityProvider, and as DER bytes with one. Each form
        // must give the same serial, names and start time.
        for (CertInfo info : new CertInfo[]{new CertInfo(cert), new CertInfo(holder.toASN1Structure()),
                new CertInfo(holder, provider), new CertInfo(holder.getEncoded(), provider)}) {
            // The serial comes out as lower-case hex without leading zeros, so a serial of 255
            // reads "ff".
            assertEquals("ff", info.getSerialNumber());
            assertEquals("Alice", info.getSubject().getCn());
            assertEquals("Test CA", info.getIssuer().getCn());
            assertEquals(new Date(0), info.getStartTime());
        }
        // Read from an X509Certificate, the version counts from 1 and gives "3". The check on the
        // ASN.1 structure below gets the raw field value, "2", for the same certificate.
        assertEquals("3", new CertInfo(cert).getVersion());
        // This certificate uses a plain EC key from the default provider and is parsed by the
        // JDK's own CertificateFactory rather than BouncyCastle. The email is therefore read from
        // the JDK's form of the subject.
        byte[] ec = Platform.certificate(KeyPairGenerator.getInstance("EC").generateKeyPair()).getEncoded();
        X509Certificate jdk = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(ec));
        assertEquals("alice@example.com", new CertInfo(jdk).getSubject().getEmail());
        assertEquals("2", new CertInfo(holder.toASN1Structure()).getVersion());
    }

    @Test
    void certStatusFollowsDatesAndIssuer() {
        // The status is 0 for CEGN CA within its dates, and 1 for ZJCA whether the dates have
        // passed or not yet begun. It is 2 for an unknown issuer even with passed dates, so the
        // issuer decides the result ahead of the dates.
        assertEquals(0, status("CEGN CA", "2020-01-01 00:00:00", "2999-01-01 00:00:00"));
        assertEquals(1, status("ZJCA", "2020-01-01 00:00:00", "2021-01-01 00:00:00"));
        assertEquals(1, status("ZJCA", "2998-01-01 00:00:00", "2999-01-01 00:00:00"));
        assertEquals(2, status("Other CA", "2020-01-01 00:00:00", "2021-01-01 00:00:00"));
    }

    private static int status(String issuer, String start, String end) {
        // Dates go in as "yyyy-MM-dd HH:mm:ss" text, the form CertBean holds them in.
        CertBean bean = new CertBean();
        bean.setIssuer(issuer);
        bean.setValidSDate(start);
        bean.setValidEDate(end);
        return new VerifySignResult().convert(bean).getStatus();
    }
}
