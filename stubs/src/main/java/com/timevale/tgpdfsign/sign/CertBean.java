package com.timevale.tgpdfsign.sign;

/**
 * Stand-in for the closed PDF library's certificate summary; dates are "yyyy-MM-dd HH:mm:ss".
 */
public class CertBean {

    private String cn;
    private String issuer;
    private String sn;
    private String validSDate;
    private String validEDate;

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getValidSDate() {
        return validSDate;
    }

    public void setValidSDate(String validSDate) {
        this.validSDate = validSDate;
    }

    public String getValidEDate() {
        return validEDate;
    }

    public void setValidEDate(String validEDate) {
        this.validEDate = validEDate;
    }
}
