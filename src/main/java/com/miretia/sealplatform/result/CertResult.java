/*
 * Summary of a certificate for a verification response: name, serial, issuer, validity dates as
 * strings and a status code. VerifySignResult.convert(CertBean) sets the status to 0 when the
 * dates are valid, 1 when they are outside or unparseable, and 2 when the issuer name matches
 * neither accepted marker. The setters for the string fields return this so they can be chained.
 */
package com.miretia.sealplatform.result;

public class CertResult {
    /**
     * 证书状态
     */
    private int status;
    /**
     * 证书名称
     */
    private String cn;

    /**
     * 证书序列号
     */
    private String sn;

    /**
     * 开始时间
     */
    private String startDate;

    /**
     * 结束时间
     */
    private String endDate;

    /**
     * 颁发机构
     */
    private String issuerCN;

    public int getStatus() {
        return status;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot sit inside a setter chain.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCn() {
        return cn;
    }
    public CertResult setCn(String cn) {
        this.cn = cn;
        return this;
    }

    public String getSn() {
        return sn;
    }

    public CertResult setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public String getStartDate() {
        return startDate;
    }

    public CertResult setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public CertResult setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getIssuerCN() {
        return issuerCN;
    }

    public CertResult setIssuerCN(String issuerCN) {
        this.issuerCN = issuerCN;
        return this;
    }
}
