package com.miretia.sealplatform.utils.entity;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Hands out the certificate factory that reads X.509 certificates.
 */
public class SecurityProvider {

    public CertificateFactory factory() throws CertificateException {
        return CertificateFactory.getInstance("X.509");
    }
}
