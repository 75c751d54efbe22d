package com.timevale.ofd.verify.model;

/**
 * Stand-in for the closed OFD library's result for one signature: its seal, certificate, error
 * code (0 valid, 31250012 the document was modified after signing) and signature facts.
 */
public class SignResult {

    private final Seal seal = new Seal();
    private final Cert cert = new Cert();
    private final SignatureInfo signature = new SignatureInfo();
    private int errCode;
    private String errMsg;

    public Seal getSeal() {
        return seal;
    }

    public Cert getCert() {
        return cert;
    }

    public SignatureInfo getSignature() {
        return signature;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * The seal that signed.
     */
    public static class Seal {
        public String sealName;
        public String sealCode;
        public String sealData;
        public int sealType;

        public String getSealName() {
            return sealName;
        }

        public String getSealCode() {
            return sealCode;
        }

        public String getSealData() {
            return sealData;
        }

        public int getSealType() {
            return sealType;
        }
    }

    /**
     * The signing certificate; dates are "yyyy-MM-dd HH:mm:ss".
     */
    public static class Cert {
        public String certBase64;
        public String cn;
        public String issuerCN;
        public String sn;
        public String startDate;
        public String endDate;

        public String getCertBase64() {
            return certBase64;
        }

        public String getCn() {
            return cn;
        }

        public String getIssuerCN() {
            return issuerCN;
        }

        public String getSn() {
            return sn;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }

    /**
     * Whether the document changed after signing, and the sign date.
     */
    public static class SignatureInfo {
        public boolean modify;
        public String signDate;

        public boolean isModify() {
            return modify;
        }

        public String getSignDate() {
            return signDate;
        }
    }
}
