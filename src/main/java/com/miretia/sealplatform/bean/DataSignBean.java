package com.miretia.sealplatform.bean;

/**
 * Request body for originalDataP1Sign: the Base64 data to sign and the provider's seal code.
 */
public class DataSignBean {

    /**
     * Holds the whole data, Base64 encoded; CloudDataSignBean is the variant that sends only a
     * digest.
     */
    private String fileData64;
    private String sealCode;

    public String getFileData64() {
        return fileData64;
    }

    public void setFileData64(String fileData64) {
        this.fileData64 = fileData64;
    }

    public String getSealCode() {
        return sealCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }
}
