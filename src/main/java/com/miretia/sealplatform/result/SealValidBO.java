/*
 * Seal validity answer: the seal code, an int status that reads 0 when unset, and the revocation
 * time kept as an unparsed string.
 */
package com.miretia.sealplatform.result;

public class SealValidBO {

    private String sealCode;
    private int sealStatus;
    private String revokeTime;

    public String getSealCode() {
        return sealCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }

    public int getSealStatus() {
        return sealStatus;
    }

    public void setSealStatus(int sealStatus) {
        this.sealStatus = sealStatus;
    }

    public String getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(String revokeTime) {
        this.revokeTime = revokeTime;
    }
}
