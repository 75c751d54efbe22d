/*
 * Result of verifying the signatures in a PDF: the inherited error code, display flag and message,
 * plus the list of signatures found.
 */
package com.miretia.sealplatform.result;

import com.timevale.tgpdfsign.sign.SignBean;
import com.miretia.sealplatform.constant.ErrorConstant;

import java.util.List;

/**
 * 验证签名返回结果
 */
public class VerifyPdfResult extends BaseResult {

    private static final long serialVersionUID = -1357034954379842060L;
    /**
     * 签名
     */
    private List<SignBean> signatures;

    public VerifyPdfResult() {
    }

    /**
     * Sets all three error fields directly, for messages that differ from the ErrorConstant text.
     */
    public VerifyPdfResult(int errCode, boolean errShow, String msg) {
        this.errCode = errCode;
        this.errShow = errShow;
        this.msg = msg;
    }

    /**
     * Only the code is given; the display flag and message are looked up in ErrorConstant, so both
     * follow that table.
     */
    public VerifyPdfResult(int errCode) {
        this.errCode = errCode;
        this.errShow = ErrorConstant.getErrShow(errCode);
        this.msg = ErrorConstant.getErrMsg(errCode);
    }

    /**
     * Stays null until setSignatures is called, since the field has no initializer.
     */
    public List<SignBean> getSignatures() {
        return signatures;
    }

    public void setSignatures(List<SignBean> signatures) {
        this.signatures = signatures;
    }

}
