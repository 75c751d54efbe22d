/*
 * sm3 runs through com.timevale.SM3Digest, and sign and verify both use SM3withSM2 on the
 * BouncyCastle provider held in BC. certFacts gives the first CN of the subject and of the issuer,
 * the serial in hex, and both validity dates through format.
 */
package com.timevale.gm;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-ins' shared helper: SM3, SM3withSM2 sign and verify, and the facts of a certificate.
 */
public class GmCrypto {

    public static final Provider BC = new BouncyCastleProvider();

    public static final ASN1ObjectIdentifier SM3_WITH_SM2 = new ASN1ObjectIdentifier("1.2.156.10197.1.501");

    public static byte[] sm3(byte[] data) {
        com.timevale.SM3Digest digest = new com.timevale.SM3Digest();
        digest.update(data);
        return digest.doFinal();
    }

    public static byte[] sign(PrivateKey key, byte[] data) throws Exception {
        Signature signer = Signature.getInstance("SM3withSM2", BC);
        signer.initSign(key);
        signer.update(data);
        return signer.sign();
    }

    /**
     * False for a signature that does not match, or one that cannot be read.
     */
    public static boolean verify(byte[] certDer, byte[] data, byte[] signature) {
        try {
            Signature verifier = Signature.getInstance("SM3withSM2", BC);
            verifier.initVerify(certificate(certDer).getPublicKey());
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    public static X509Certificate certificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new ByteArrayInputStream(der));
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * {subject CN, issuer CN, serial in hex, start date, end date}.
     */
    public static String[] certFacts(X509Certificate cert) {
        return new String[]{cn(cert.getSubjectX500Principal().getEncoded()),
                cn(cert.getIssuerX500Principal().getEncoded()), cert.getSerialNumber().toString(16),
                format(cert.getNotBefore()), format(cert.getNotAfter())};
    }

    private static String cn(byte[] name) {
        return IETFUtils.valueToString(X500Name.getInstance(name).getRDNs(BCStyle.CN)[0].getFirst().getValue());
    }
}
