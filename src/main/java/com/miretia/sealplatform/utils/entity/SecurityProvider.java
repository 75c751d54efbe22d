package com.miretia.sealplatform.utils.entity;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Hands out BouncyCastle's certificate factory, which reads X.509 certificates with SM2 keys too.
 */
public class SecurityProvider {

    /**
     * One provider instance serves every call, and because it is passed in directly it never needs
     * registering with java.security.Security.
     */
    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public CertificateFactory factory() throws CertificateException {
        return CertificateFactory.getInstance("X.509", PROVIDER);
    }
}
