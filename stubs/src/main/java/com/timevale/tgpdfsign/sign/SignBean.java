package com.timevale.tgpdfsign.sign;

/**
 * Stand-in for the closed PDF library's result for one signature in a file.
 */
public class SignBean {

    private int verifyCode;
    private String verifyMsg;
    private String subFilter;
    private String sealCode;
    private String sealName;
    private String sealB64;
    private String certB64;
    private int sealType;
    private CertBean certInfo;
    private SignatureBean signInfo;

    public int getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.verifyMsg = verifyMsg;
    }

    public String getSubFilter() {
        return subFilter;
    }

    public void setSubFilter(String subFilter) {
        this.subFilter = subFilter;
    }

    public String getSealCode() {
        return sealCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getSealB64() {
        return sealB64;
    }

    public void setSealB64(String sealB64) {
        this.sealB64 = sealB64;
    }

    public String getCertB64() {
        return certB64;
    }

    public void setCertB64(String certB64) {
        this.certB64 = certB64;
    }

    public int getSealType() {
        return sealType;
    }

    public void setSealType(int sealType) {
        this.sealType = sealType;
    }

    public CertBean getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(CertBean certInfo) {
        this.certInfo = certInfo;
    }

    public SignatureBean getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignatureBean signInfo) {
        this.signInfo = signInfo;
    }
}
