/*
 * Response data of the getSealInfo call, which looks up a seal by serial number. It holds the
 * seal's data, the provider's serial, its name, certificate user, owning app name and serial, all
 * kept as strings as received.
 */
package com.miretia.sealplatform.result;

public class SealDetailBO {

    private String sealData;
    private String providerSealSn;
    private String sealName;
    private String certificateUser;
    private String appName;
    private String sealSn;

    /**
     * This field is a boxed Integer, so it stays null when the response omits it; unboxing it into
     * an int without a check throws NullPointerException.
     */
    private Integer sealStatus;

    public String getSealSn() {
        return sealSn;
    }

    public void setSealSn(String sealSn) {
        this.sealSn = sealSn;
    }

    public String getSealData() {
        return sealData;
    }

    public void setSealData(String sealData) {
        this.sealData = sealData;
    }

    public String getProviderSealSn() {
        return providerSealSn;
    }

    public void setProviderSealSn(String providerSealSn) {
        this.providerSealSn = providerSealSn;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getCertificateUser() {
        return certificateUser;
    }

    public void setCertificateUser(String certificateUser) {
        this.certificateUser = certificateUser;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Integer getSealStatus() {
        return sealStatus;
    }

    public void setSealStatus(Integer sealStatus) {
        this.sealStatus = sealStatus;
    }
}
