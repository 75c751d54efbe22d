package com.miretia.sealplatform.result;

import java.io.Serializable;

/**
 * Common part of every SDK result: the error code, whether it may be shown, and its message.
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 0 means success. The tests read failures such as a bad page expression from this code
     * instead of catching exceptions.
     */
    protected int errCode;
    protected boolean errShow;
    protected String msg;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean isErrShow() {
        return errShow;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
