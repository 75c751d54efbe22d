/*
 * Copies a certificate's serial number, version, validity dates and issuer and subject name fields
 * into plain values. A certificate holder is first encoded to bytes. Bytes are parsed with the
 * provider's certificate factory and then handled as a JDK certificate. A Bouncy Castle ASN.1
 * certificate is read directly. Each name field is found by keyword search in the distinguished
 * name string.
 */
package com.miretia.sealplatform.utils.entity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;

/**
 * 备注： 证书信息
 */
public class CertInfo {

    private String serialNumber;
    private String version;
    private Date startTime;
    private Date endTime;
    /**
     * 颁发者
     */
    private CertDistinguished issuer;

    /**
     * 使用者
     */
    private CertDistinguished subject;

    public CertInfo(X509Certificate cert) {
        init(cert);
    }

    public CertInfo(org.bouncycastle.asn1.x509.Certificate cert) {
        init(cert);
    }

    public CertInfo(X509CertificateHolder cert, SecurityProvider provider) {
        init(cert, provider);
    }

    public CertInfo(byte[] cert, SecurityProvider provider) {
        init(cert, provider);
    }


    private void init(X509Certificate cert) {
        // Serial is lowercase hex without leading zeros, e.g. 255 becomes "ff".
        this.serialNumber = cert.getSerialNumber().toString(16);  // hex
        this.version = String.valueOf(cert.getVersion());
        this.startTime = cert.getNotBefore();
        this.endTime = cert.getNotAfter();
        // The JDK principal's string form is parsed by the CertDistinguished constructor taking a
        // Principal.
        this.issuer = new CertDistinguished(cert.getIssuerDN());
        this.subject = new CertDistinguished(cert.getSubjectDN());
    }

    private void init(org.bouncycastle.asn1.x509.Certificate cert) {
        this.serialNumber =  cert.getSerialNumber().getValue().toString(16);  // hex
        this.version = String.valueOf(cert.getVersion());
        this.startTime = cert.getStartDate().getDate();
        this.endTime = cert.getEndDate().getDate();
        // X500Name string forms go to the second CertDistinguished constructor, which searches
        // EMAIL= instead of EMAILADDRESS=.
        this.issuer = new CertDistinguished(cert.getIssuer());
        this.subject = new CertDistinguished(cert.getSubject());
    }


    private void init(X509CertificateHolder certHolder, SecurityProvider provider) {
        try{
            // If encoding fails, the trace is printed and every field stays null.
            init(certHolder.getEncoded(), provider);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void init(byte[] certBytes, SecurityProvider provider) {
        InputStream fi = new ByteArrayInputStream(certBytes);
        X509Certificate x509 = null;
        try{
            // Reads every certificate in the byte stream, keeping only the last one parsed.
            while (fi.available() > 0) {
                x509 = (X509Certificate) provider.factory().generateCertificate(fi);
            }
            // With empty input x509 stays null, so this call throws. The exception is caught
            // below, leaving all fields null.
            init(x509);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getSerialNumber() {
        return this.serialNumber;
    }


    public String getVersion() {
        return version;
    }


    public Date getStartTime() {
        return startTime;
    }


    public Date getEndTime() {
        return endTime;
    }

    public CertDistinguished getIssuer() {
        return issuer;
    }


    public CertDistinguished getSubject() {
        return subject;
    }

    /**
     * Distinguished Name（DN）的组合，其组合规则如下：DN:（= "CN=...,OU=...,C=...,L=...,ST=...,TelephoneNumber=...,EMAIL=...,GIVENNAME=..."）
     */
    public class CertDistinguished {
        private String cn;
        private String email;
        private String givenName;
        private String ou;
        private String c;
        private String l;
        private String st;
        private String phone;

        /**
         * Each field is an empty string, not null, when its keyword is absent. Uses the outer
         * instance's getInfoFromDn, so this inner class needs an enclosing CertInfo.
         */
        public CertDistinguished (Principal prin){
            String dn = prin.toString();
            this.cn = getInfoFromDn(dn, "CN=");
            this.ou = getInfoFromDn(dn, "OU=");
            this.c = getInfoFromDn(dn, "C=");
            this.l = getInfoFromDn(dn, "L=");
            this.st = getInfoFromDn(dn, "ST=");
            this.phone = getInfoFromDn(dn, "TelephoneNumber=");
            this.email = getInfoFromDn(dn, "EMAILADDRESS=");
            this.givenName = getInfoFromDn(dn, "GIVENNAME=");
        }

        public CertDistinguished (X500Name prin){
            String dn = prin.toString();
            this.cn = getInfoFromDn(dn, "CN=");
            this.ou = getInfoFromDn(dn, "OU=");
            this.c = getInfoFromDn(dn, "C=");
            this.l = getInfoFromDn(dn, "L=");
            this.st = getInfoFromDn(dn, "ST=");
            this.phone = getInfoFromDn(dn, "TelephoneNumber=");
            this.email = getInfoFromDn(dn, "EMAIL=");
            this.givenName = getInfoFromDn(dn, "GIVENNAME=");
        }

        /**
         * Common Name（cn）：名称（证书者个人名称或者团队单位名称）
         */
        public String getCn() {
            return cn;
        }

        public String getEmail() {
            return this.email;
        }

        public String getGivenName() {
            return this.givenName;
        }

        public String getOu() {
            return ou;
        }

        public String getC() {
            return c;
        }

        public String getL() {
            return l;
        }

        public String getSt() {
            return st;
        }

        public String getPhone() {
            return phone;
        }
    }


    /**
     * Splits the DN on commas, trims each part and returns the text after the key in the first
     * part containing it, ignoring case. For example, "CN=Alice, OU=Dev" with key "OU=" yields
     * "Dev". Matching is by substring, so a key found anywhere inside a part counts, and a value
     * containing a comma is cut at that comma.
     */
    private String getInfoFromDn (String dn, String key){
        String[] infos = dn.split(",");
        if ( 0== infos.length ) return "";
        for (int i = 0; i < infos.length ; i++) {
            infos[i] = infos[i].trim();
            if (infos[i].toUpperCase().contains(key.toUpperCase()) ) {
                // The offset found in the upper-cased copy is applied to the original part, so the
                // returned value keeps its original case.
                return infos[i].substring(infos[i].toUpperCase().indexOf(key.toUpperCase()) + key.length(), infos[i].length());
            }
        }
        // No part contains the key.
        return "";
    }
}
