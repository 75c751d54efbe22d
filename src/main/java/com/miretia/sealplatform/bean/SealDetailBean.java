/*
 * Request body naming, by serial number, the seal whose details getSealDetail returns.
 */
package com.miretia.sealplatform.bean;

public class SealDetailBean {

    private String sealSn;

    public String getSealSn() {
        return sealSn;
    }

    public void setSealSn(String sealSn) {
        this.sealSn = sealSn;
    }
}
