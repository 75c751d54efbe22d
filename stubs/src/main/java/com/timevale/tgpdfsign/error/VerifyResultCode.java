package com.timevale.tgpdfsign.error;

/**
 * Stand-in for the closed PDF library's verify result codes, each with its message.
 */
public enum VerifyResultCode {

    SUCCESS(0, "验签成功"),
    SIGN_DATA_ERROR(7001, "签名数据无法解析"),
    DIGEST_NOT_MATCH(7002, "签名范围内的文档内容已被篡改"),
    SIGNATURE_INVALID(7003, "签名值验证失败"),
    FILE_IS_MODIFYED(7004, "文档签名后被追加修改"),
    ;

    private final int nCode;
    private final String msg;

    VerifyResultCode(int nCode, String msg) {
        this.nCode = nCode;
        this.msg = msg;
    }

    public int getNCode() {
        return nCode;
    }

    public String getMsg() {
        return msg;
    }
}
