/*
 * Response data of originalDataP1Sign; OfdHashSigner treats a null or empty signatureB64 as
 * failure and Base64-decodes it otherwise.
 */
package com.miretia.sealplatform.result;

public class DataSignResultBO {

    private String signatureB64;

    public String getSignatureB64() {
        return signatureB64;
    }

    public void setSignatureB64(String signatureB64) {
        this.signatureB64 = signatureB64;
    }
}
