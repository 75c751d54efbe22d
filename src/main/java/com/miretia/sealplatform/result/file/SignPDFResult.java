/*
 * Holds the outcome of a PDF signing call: the code and message inherited from BaseResult, the
 * output bytes, a sign log id and a signed-document URL. The two-argument constructor sets only
 * the code and message and leaves the other fields null.
 */
package com.miretia.sealplatform.result.file;

import com.miretia.sealplatform.result.BaseResult;

public class SignPDFResult extends BaseResult {
    private static final long serialVersionUID = -6815377646792215605L;
    private byte[] outByte = null;

    public SignPDFResult() {
    }

    public SignPDFResult(int code, String errMsg) {
        this.setErrCode(code);
        this.setMsg(errMsg);
    }

    /**
     * Declared after the constructors, but as instance fields with no initializer they are still
     * null whenever a result is built.
     */
    private String signLogId;
    private String signdocUrl;

    public byte[] getOutByte() {
        return outByte;
    }

    public void setOutByte(byte[] outByte) {
        this.outByte = outByte;
    }

    public void setSignLogId(String signLogId) {
        this.signLogId = signLogId;
    }

    public String getSignLogId() {
        return signLogId;
    }

    public String getSigndocUrl() {
        return signdocUrl;
    }

    public void setSigndocUrl(String signdocUrl) {
        this.signdocUrl = signdocUrl;
    }

    @Override
    public String toString() {
        // Leaves out outByte, so logging a result never prints the document bytes; errCode, msg
        // and errShow are read directly from BaseResult.
        return "SignPDFResult [signLogId=" + signLogId + ", signdocUrl=" + signdocUrl + ", errCode=" + errCode
                + ", msg=" + msg + ", errShow=" + errShow + "]";
    }
}
