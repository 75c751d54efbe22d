package com.miretia.sealplatform.result;

/**
 * The platform's answer to every call: success flag, code (0 = ok), message and data.
 */
public class BaseResponse<T> {

    private Boolean success;
    /**
     * code is a primitive, so a response that lacks it reads 0, the same value as success.
     */
    private int code;
    private String message;
    private T data;

    public Boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
