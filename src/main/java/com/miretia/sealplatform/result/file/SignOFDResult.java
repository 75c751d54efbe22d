/*
 * Holds the outcome of an OFD signing call: the code and message inherited from BaseResult, the
 * output bytes and a sign log id. The two-argument constructor sets only the code and message, so
 * outByte and signLogId stay null.
 */
package com.miretia.sealplatform.result.file;

import com.miretia.sealplatform.result.BaseResult;

public class SignOFDResult extends BaseResult {
    private static final long serialVersionUID = -6815377646792215606L;
    /**
     * Starts as null and stays null until setOutByte is called, so a result built from a code and
     * message alone carries no bytes.
     */
    private byte[] outByte = null;
    private String signLogId;

    public SignOFDResult() {
    }

    public SignOFDResult(int code, String errMsg) {
        this.setErrCode(code);
        this.setMsg(errMsg);
    }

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
}
