package com.timevale.tgpdfsign.error;

/**
 * Stand-in for the closed PDF library's message lookup; "错误码无效" for a code it does not know.
 */
public class ErrorMsg {

    public static String getErrorMsg(int code) {
        for (VerifyResultCode resultCode : VerifyResultCode.values()) {
            if (resultCode.getNCode() == code) {
                return resultCode.getMsg();
            }
        }
        return "错误码无效";
    }
}
