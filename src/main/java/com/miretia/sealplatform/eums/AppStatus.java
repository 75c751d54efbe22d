/*
 * Maps an app's online state to integer codes, offline 0 and online 1, read through getStatus.
 */
package com.miretia.sealplatform.eums;

public enum AppStatus {

    STATUS_OFFLINE(0),
    STATUS_ONLINE(1),
    ;

    private int status;

    AppStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

}
