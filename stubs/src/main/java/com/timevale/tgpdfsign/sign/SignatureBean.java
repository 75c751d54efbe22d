package com.timevale.tgpdfsign.sign;

/**
 * Stand-in for the closed PDF library's signature facts: modified flag (1 when bytes follow the
 * signed range), sign date, the certificate's validity and the signature's name.
 */
public class SignatureBean {

    private int isModify;
    private String signDate;
    private String validStart;
    private String validEnd;
    private String signatureName;

    public int getIsModify() {
        return isModify;
    }

    public void setIsModify(int isModify) {
        this.isModify = isModify;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setVerify(String validStart, String validEnd) {
        this.validStart = validStart;
        this.validEnd = validEnd;
    }

    public String getSignatureName() {
        return signatureName;
    }

    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }
}
