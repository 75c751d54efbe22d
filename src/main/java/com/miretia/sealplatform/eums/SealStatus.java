/*
 * Maps seal states to integer codes, deleted 0, in use 1 and invalid 2, read through getStatus.
 */
package com.miretia.sealplatform.eums;

public enum SealStatus {

    STATUS_DEL(0),
    STATUS_USING(1),
    STATUS_INVALID(2),
    ;

    private int status;

    SealStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

}
