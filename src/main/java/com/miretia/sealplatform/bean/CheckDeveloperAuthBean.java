/*
 * Carries an app id and a seal serial number as the JSON body of the developer app authorization
 * status check.
 */
package com.miretia.sealplatform.bean;

public class CheckDeveloperAuthBean {

    private String appId;
    private String sealSn;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setSealSn(String sealSn) {
        this.sealSn = sealSn;
    }

    public String getSealSn() {
        return sealSn;
    }
}
