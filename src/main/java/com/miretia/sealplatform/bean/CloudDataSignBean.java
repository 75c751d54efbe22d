package com.miretia.sealplatform.bean;

/**
 * Request body for rawSign: the Base64 digest and the provider's seal code.
 */
public class CloudDataSignBean {

    /**
     * Holds a digest the caller has already computed, Base64 encoded, not the full data.
     */
    private String dataB64;
    private String sealCode;

    public String getDataB64() {
        return dataB64;
    }

    public void setDataB64(String dataB64) {
        this.dataB64 = dataB64;
    }

    public String getSealCode() {
        return sealCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }
}
