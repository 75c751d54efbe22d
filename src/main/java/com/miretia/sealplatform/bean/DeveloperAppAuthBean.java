package com.miretia.sealplatform.bean;

/**
 * The platform's answer on an app: its name, whether the API type is approved, and its status.
 */
public class DeveloperAppAuthBean {

    private String appName;
    /**
     * These fields are boxed, so an answer without them leaves null, and unboxing approved or
     * appStatus directly would throw.
     */
    private Boolean approved;
    private Integer appStatus;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Integer getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(Integer appStatus) {
        this.appStatus = appStatus;
    }
}
