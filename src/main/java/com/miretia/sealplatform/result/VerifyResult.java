/*
 * Collects one entry per signer, a certificate and whether that signer's signature verified, plus
 * an overall flag. The flag only ever turns true through setVerifies(true); add can only clear it.
 * isVerifies also rechecks every stored signer, so a single failing signer makes the whole result
 * fail whichever order the calls came in.
 */
package com.miretia.sealplatform.result;

import com.miretia.sealplatform.constant.ErrorConstant;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;

public class VerifyResult extends BaseResult {

    private static final long serialVersionUID = -360677918309420716L;

    /**
     * 各签名者的证书及验证结果
     */
    private List<SignerInfo> result = new ArrayList<>();

    /**
     * Starts false under both constructors; the error-code constructor leaves it at the Java
     * default.
     */
    private boolean verifies;

    public VerifyResult(int errCode) {
        this.errCode = errCode;
        this.errShow = ErrorConstant.getErrShow(errCode);
        this.msg = ErrorConstant.getErrMsg(errCode);
    }

    public VerifyResult() {
        this.verifies = false;
    }

    /**
     * Appends the signer and clears the flag on a failure. For example, after setVerifies(true),
     * add(a, true) keeps it true, while add(b, false) clears it.
     */
    public void add(X509CertificateHolder cert, boolean verify) {
        this.result.add(new SignerInfo(cert, verify));
        if (this.verifies && !verify) {
            this.verifies = false;
        }
    }

    public List<SignerInfo> getResult() {
        return result;
    }

    /**
     * Replaces the whole list; with null, add and a later isVerifies on a true flag throw
     * NullPointerException.
     */
    public void setResult(List<SignerInfo> result) {
        this.result = result;
    }

    /**
     * Returns true only when the flag is true and every signer verified; with the flag true and no
     * signers at all it returns true.
     */
    public boolean isVerifies() {
        if (!this.verifies) {
            return false;
        }
        for (SignerInfo signer : this.result) {
            if (!signer.isVerify()) {
                return false;
            }
        }
        return true;
    }

    public void setVerifies(boolean verifies) {
        this.verifies = verifies;
    }


    /**
     * One signer's entry: the constructor sets the certificate holder and verdict, and the
     * X509Certificate field stays null until setCertificate is called.
     */
    public static class SignerInfo {
        private X509CertificateHolder cert;

        private boolean verify;

        private X509Certificate certificate;

        public SignerInfo(X509CertificateHolder cert, boolean verify) {
            this.cert = cert;
            this.verify = verify;
        }

        public X509CertificateHolder getCert() {
            return cert;
        }

        public void setCert(X509CertificateHolder cert) {
            this.cert = cert;
        }

        public boolean isVerify() {
            return verify;
        }

        public void setVerify(boolean verify) {
            this.verify = verify;
        }

        public X509Certificate getCertificate() {
            return certificate;
        }

        public void setCertificate(X509Certificate certificate) {
            this.certificate = certificate;
        }
    }
}
