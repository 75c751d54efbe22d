/*
 * Holds a developer app's authorization record for a seal; only the two integer status codes,
 * authStatus and status, can be set and read through its methods.
 */
package com.miretia.sealplatform.bean;

public class DeveloperAuthBean {

    private int appId;
    private String sealSn;
    private int sealId;
    private int authStatus;
    private int status;

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
}
