/*
 * Turns numeric error codes into user-facing message text and into a flag saying whether that
 * message should pop up. The int constants are the codes callers pass around. The three string
 * constants name the fields that carry a code, its message and its flag. A single static
 * initializer fills two private maps when the class is first initialized; getErrMsg and getErrShow
 * then only read them. Each getter falls back to a fixed value when a code was never registered:
 * the unknown-error text for messages, and true for the pop-up flag.
 */
package com.miretia.sealplatform.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码及错误信息
 */
public final class ErrorConstant {

    /**
     * 错误码字段
     */
    public static final String PARAM_ERRCODE = "errCode";
    /**
     * 错误原因
     */
    public static final String PARAM_ERRMSG = "msg";

    /**
     * 错误是否可以展示
     */
    public static final String PARAM_ERRSHOW = "errShow";


    /**************************  支撑系统状态   *****************************/
    /**
     * 请求、操作成功
     */
    public static final int SUCCESS = 0;

    /**
     * 访问本地数据库
     */
    public static final int DATABASE_ESIGN = 1;

    /**
     * 访问本地数据库-admin
     */
    public static final int DATABASE_ESIGN_ADMIN = 3;

    /**
     * 访问备份数据库
     */
    public static final int DATABASE_TSEAL = 2;

    /**
     * 验证码消息发送成功
     */
    public static final int SEND_SUCCESS = 4;

    /**************************  Customer段错误  *****************************/
    /**
     * 用户邮箱不能为空
     */
    public static final int PARAM_EMAIL_NULL = 1001;
    /**
     * 请求参数为空
     */
    public static final int PARAM_NULLPOINTER = 1002;
    /**
     * 请求参数非法
     */
    public static final int PARAM_INVALIDATE = 1003;
    /**
     * 验证码发送失败
     */
    public static final int SEND_EMAIL_ERR = 1004;
    /**
     * 邮箱未被注册
     */
    public static final int EMAIL_ISNOTEXIST = 1005;
    /**
     * 账户已经存在
     */
    public static final int ACCOUNT_ISEXIST = 1006;
    /**
     * 账户不存在
     */
    public static final int ACCOUNT_ISNOTEXIST = 1007;
    /**
     * 账户不能为空
     */
    public static final int ACCOUNT_NULLPOINTER = 1008;
    /**
     * 用户更新失败
     */
    public static final int ACCOUNT_UPDATE_ERR = 1009;
    /**
     * 验证码错误
     */
    public static final int CODE_INVALIDATE = 1010;
    /**
     * 文件不存在
     */
    public static final int FILE_NOTEXIST = 1011;

    /**
     * 文件超出最大限制
     */
    public static final int FILE_OVER_LENGTH = 1012;


    /**
     * 个人不能为空
     */
    public static final int PERSON_NULLPOINTER = 1013;
    /**
     * 个人信息更新失败
     */
    public static final int PERSON_UPDATE_ERR = 1014;
    /**
     * 企业不能为空
     */
    public static final int ORGANIZE_NULLPOINTER = 1015;
    /**
     * 企业信息更新失败
     */
    public static final int ORGANIZE_UPDATE_ERR = 1016;


    /**
     * 无权访问
     */
    public static final int ACCESS_DENIED = 1017;


    /**
     * 图片数据非法
     */
    public static final int IMAGE_DATA_ERR = 1018;
    /**
     * 图片压缩失败
     */
    public static final int IMAGE_COMPRESS_ERR = 1019;

    /**
     * 证书已存在
     */
    public static final int CERT_EXIST = 1020;

    /**************************  短信  *****************************/
    /**
     * 手机号不能为空
     */
    public static final int PARAM_MOBILE_NULL = 1022;

    /**
     * 验证码发送失败
     */
    public static final int SEND_MOBILE_ERR = 1023;


    /**
     * 接收者不存在
     */
    public static final int RECEIVER_IS_NOTEXIST = 1024;


    /**************************  登录相关  *****************************/

    /**
     * 请求参数为空
     */
    public static final int PARAM_NULL = 1025;

    /**
     * 用户名为空
     */
    public static final int PARAM_USER_NULL = 1026;

    /**
     * 密码为空
     */
    public static final int PARAM_PASSWORD_NULL = 1027;

    /**
     * 用户不存在
     */
    public static final int USER_NOTEXIST = 1028;

    /**
     * 用户密码验证没有通过
     */
    public static final int PASSWD_NOT_PASSED = 1029;


    /**
     * token过期
     */
    public static final int PARAM_TOKEN_EXPIRE = 1030;

    /**
     * token不存在
     */
    public static final int PARAM_TOKEN_NOTEXIST = 1031;

    /**
     * 随机数不存在
     */
    public static final int PARAM_RANDOM_NOTEXIST = 1032;

    /**
     * 禁止访问
     */
    public static final int ACCOUNT_ACCESS_DENY = 1033;

    /**
     * authcode为空
     */
    public static final int PARAM_AUTHCODE_NULL = 1034;

    /**
     * authcode验证失败
     */
    public static final int AUTHCODE_NOT_PASSWORD = 1035;

    /**
     * 第三方应用为空
     */
    public static final int PARAM_THIRDTOKEN_NULL = 1036;

    /**
     * 第三方应用验证失败
     */
    public static final int PARAM_THIRDSIGN_NULL = 1037;


    /**
     * 项目信息不匹配,访问拒绝
     */
    public static final int PRJ_AUTH_DENY = 1038;

    /**
     * withoauth2应用数据库异常
     */
    public static final int AUTH2_EXCEPTION = 1039;


    /**
     * 对不起,你没有权限进行访问
     */
    public static final int TOKEN_DENY = 1040;


    /**
     * 访问token非法
     */
    public static final int PARAM_TOKEN_INVALID = 1041;

    /**
     * 证书信息为空
     */
    public static final int CRET_USERNAME_NULL = 1042;


    /**
     * 签名结果Null,请检查签名证书是否成功安装
     */
    public static final int CRET_PASSWORD_NULL = 1043;


    /**************************  账户  *****************************/
    /**
     * 用户不可用
     */
    public static final int ACCOUNT_UNAVAILABLE = 1044;


    /**************************  APP签名服务器内部错误  *****************************/

    /**
     * 初始化待签章文件失败
     */
    public static final int INIT_SIGN_READER_ERROR = 1045;

    /**
     * 初始化待签章文件流失败
     */
    public static final int INIT_SIGN_READERBYTES_ERROR = 1046;

    /**
     * 设置签名信息失败
     */
    public static final int SET_SIGNATURETOFILE_ERR = 1047;

    /**
     * 文件添加签名相关信息失败
     */
    public static final int ADD_SIGNATURETOFILE_ERR = 1048;

    /**
     * 摘要签名失败
     */
    public static final int SIGN_HASH_ERROR = 1049;


    /**
     * 添加签名结果到文件失败
     */
    public static final int ADD_SIGN_RESULT_ERROR = 1050;

    /**
     * 关键字定位失败
     */
    public static final int KEYWORDS_NOTFOUND = 1051;
    /**
     * PDF文件最大页数限制
     */
    public static final int PDF_OVER_PAGES = 1052;
    /**
     * 账号不能为空
     */
    public static final int APPKEY_NOT_ALLOW_NULL = 1053;

    /**
     * 签名日志保存失败
     */
    public static final int SIGN_LOG_SAVE_ERROR = 1054;

    /**
     * 文档签名域名为空或个数为0
     */
    public static final int PDFSIGNINGFIELDEMPTY = 1055;

    /**
     * 账户创建失败
     */
    public static final int ACCOUNT_CREATE_ERR = 1056;

    /**
     * 文件类型不对
     */
    public static final int FILETYPE_UNKNOW = 1057;



    /**************************  APP签名错误  默认中间*   *****************************/
    /**
     * service层错误
     */
    public static final int SERVER_ERR = 1071;

    /**
     * 不支持骑缝签
     */
    public static final int QF_SIGN_NOT_SUPPORT = 1072;

    /**
     * 初始化验签文件失败
     */
    public static final int INIT_VERIFY_SIGNED_READER_ERROR = 1073;


    /**************************  工程管理 *****************************/
    /**
     * 印章状态无效
     */
    public static final int SEAL_UNAVAILABLE = 1075;


    /**************************  根证书管理  *************************/
    /**
     * 页码为空
     */
    public static final int PAGENUM_NULLPOINTER = 2001;

    /**
     * 请求签名关键字为空
     */
    public static final int KEY_NULLPOINTER = 2003;

    /**
     * 证书不存在
     */
    public static final int CERT_NOT_EXIST = 2011;


    /**
     * 非PDF文件
     */
    public static final int NOT_FILE = 2012;

    /**
     * 印章签名失败
     */
    public static final int SERVER_CERT_SIGN_ERR = 2013;

    /**
     * 请求参数信息不足
     */
    public static final int INFO_NOT_ENOUGH = 2014;

    /**
     * 印章制作失败
     */
    public static final int MODEL_SEAL_FILED = 2015;

    /**
     * 仅允许有一个印章
     */
    public static final int ONLY_ONE_SEAL = 2016;

    /**
     * 仅限于云端或者草稿文档进行删除/更改印章
     */
    public static final int ONLY_CLOUD_OR_DRAFT = 2017;

    /**
     * 无权访问文档
     */
    public static final int NOT_OWN_DOC = 2018;


    /**
     * 只有草稿文档才支持删除/修改印章
     */
    public static final int ONLY_DRAFT = 2019;

    /**
     * 证书不存在
     */
    public static final int NO_CERT = 2020;

    /**
     * 印章文档不存在
     */
    public static final int NO_SEAL = 2021;

    /**
     * 签署后文档不存在
     */
    public static final int Doc_SVAEPATH_NULLPOINTER = 2025;


    /**
     * PDF文档验证签名失败
     */
    public static final int VERIFY_SIGNDATA_ERR = 2026;

    /**
     * PDF文档验证签名异常
     */
    public static final int VERIFY_SIGNDATA_EXCEPTION = 2027;

    /**************************  下载文件相关 *****************************/
    /**
     * 请求参数为空
     */
    public static final int CERT_BASE64_NULLPOINTER = 3001;

    /**
     * 证书序列号为空
     */
    public static final int CERT_SN_NULLPOINTER = 3002;

    /**
     * 1代签 2 绑定
     */
    public static final int NOTIFY_SIGN_OPRATE_TYPE_NO = 3021;

    /**
     * 合同编号为空
     */
    public static final int NOTIFY_SIGN_SIGN_CUSTOMNUM_NO = 3022;

    /**
     * 回调地址为空
     */
    public static final int NOTIFY_URL_NO = 3023;

    /**
     * 回调状态更新失败
     */
    public static final int NOTIFY_UPDATE_STATUS_FAIL = 3024;

    /**
     * 电子印章不符合统一电子印章规范
     */
    public static final int NON_COMPLIANCE_WITH_SPECIFICATIONS = 3025;



    /**************************  Audit 相关 *****************************/
    /**
     * 重复提交
     */
    public static final int AUDIT_EXIST_SAME_APPLICATION = 3501;


    /***********************  签名服务*******************************</>*/
    /**
     * 设置签名信息失败
     */
    public static final int SET_SIGNATURE_ERR = 4001;

    /**
     * 文件设置签名信息失败
     */
    public static final int SETSIGNATURETOFILE_ERR = 4002;

    /**
     * 向文件添加签名及HASH值失败
     */
    public static final int ADDSIGNATURETOFILE_ERR = 4003;

    /**
     * 证书不存在
     */
    public static final int CERT_NOTEXIST = 4004;

    /**
     * 证书密码错误
     */
    public static final int PASSWORD_ERR = 4005;

    /**
     * 印章不存在
     */
    public static final int SESEAL_NOTEXIST = 4006;

    /**
     * 证书不可用
     */
    public static final int CERT_UNAVAILABLE = 4007;


    /**
     * 证书已过期
     */
    public static final int CERT_EXPIRES = 4008;


    /**
     * 摘要签名失败
     */
    public static final int SIGN_HASH_FAILED = 4009;


    /**
     * 制作临时印章失败
     */
    public static final int MAKE_TEMP_SEAL_FAILED = 4025;

    /**
     * 文档签名失败
     */
    public static final int SIGN_PDF_FAILED = 4010;

    /**
     * 获取印章图片列表失败
     */
    public static final int GET_SEALIST_FAILED = 4011;


    /**
     * 获取印章信息失败
     */
    public static final int GET_SEALINFO_FAILED = 4012;


    /**
     * 制作模版印章失败
     */
    public static final int TEMPLATE_SEAL_SAVE_ERR = 4013;

    /**
     * 获取签名信息接口失败
     */
    public static final int GET_INFO_ERR = 4014;

    /**
     * 文件流为空
     */
    public static final int STREAM_NULLPOINTER = 4015;

    /**
     * OFD文件签名失败
     */
    public static final int SIGN_OFD_FAILED = 4016;

    /**
     * 页码格式错误
     */
    public static final int SIGN_PAGE_ERROR = 4017;

    /**
     * 签名类型错误
     */
    public static final int SIGN_TYPE_ERROR = 4018;

    /**
     * 所签数据不能为空
     */
    public static final int SIGN_DATA_EMPTY = 4019;


    /**
     * 该应用目前仅支持数字证书印章类型 暂未申请产品权限
     */
    public static final int NOT_APPLY_AUTH_SDK = 4020;

    /**
     * 不支持该类型秒签
     */
    public static final int SIGN_TYPE_NOT_SUPPORT_ERROR = 4021;

    /**
     * 验证OFD文件失败
     */
    public static final int VERIFY_OFD_ERROR = 4022;

    /**
     * 印章状态无效
     */
    public static final int SEAL_STATUS_ERROR = 4023;

    /**
     * 文档验证失败，未解析到签名信息
     */
    public static final int SEAL_SIGNATURES_NULL = 4024;


    /**************************  签名服务 *****************************/
    /**
     * 请求错误
     */
    public static final int REQUEST_ERR = 9999;

    /**************************  sealSdk *****************************/

    /**
     * 单页签仅允许传入单页页码
     */
    public static final int SINGLE_PAGE_FORMAT_ERR = 5001;

    /**
     * 单页签/骑缝章 页码不存在/不合法的页码
     */
    public static final int SINGLE_PAGE_NOT_EXIST = 5002;

    /**
     * 部分页码超出当前文档最大页数
     */
    public static final int SIGN_PAGE_NOT_EXIST = 5003;


    /**
     * 当前文档只有一页，不支持盖骑缝章
     */
    public static final int Edges_TOTAL_ONE_ERR = 5004;

    /**
     * 当前页数 只有一页，不支持盖骑缝章
     */
    public static final int Edges_PAGE_ONE_ERR = 5005;


    /**
     * 关键字不能为空
     */
    public static final int KEY_NULL_ERR = 5006;

    /**
     * sealSn 不能为空
     */
    public static final int SEAL_SN_NULL = 5007;


    /**
     * PDF密码为空
     */
    public static final int PDF_PWD_NULL = 5008;

    /**
     * PDF 文档密码错误
     */
    public static final int PDF_PWD_ERR = 5009;


    /**
     * 该应用未上线，该接口暂不能使用
     */
    public static final int APP_STATUS_ERR = 5010;


    /**
     * 应用权限信息获取调用失败
     */
    public static final int APP_AUTH_INFO_CALL_ERR = 5011;

    /**
     * 开发商授权认证信息调用失败
     */
    public static final int DEV_AUTH_CHECk_CALL_ERR = 5012;


    /**
     * 当前应用无权限使用该印章
     */
    public static final int DEVELOPER_AUTH_ERR = 5013;
    /**
     * 文件未发现签章或签章格式错误，请检查后重新上传
     */
    public static final int SIGNED_VALIDATION = 5014;
    /**
     * 设置签章信息或者文件中添加签章相关信息失败
     */
    public static final int PREP_SIGN_VALID = 5015;
    /**
     * 骑缝签不支持签署添加日期
     */
    public static final int EDGES_SIGN_TIME_VALID = 5016;
    /**
     * 当前签署类型页码不能为空
     */
    public static final int SIGN_PAGE_NULL = 5017;


    /**
     * 错误信息MAP
     */
    private static Map<Integer, String> errmsgMap = new HashMap<Integer, String>();
    /**
     * 错误是否显示
     */
    private static Map<Integer, Boolean> errshowMap = new HashMap<Integer, Boolean>();

    static {
        // Both maps are created by their own field initializers, which run before this block
        // because static initialization follows textual order. This block must therefore stay
        // below those declarations; referencing the maps by simple name before them would not
        // compile. The class-initialization lock makes the filled maps visible to every thread
        // that later calls the getters. Keys are the int values, autoboxed to Integer, and
        // HashMap.put replaces an existing entry. So if two constants ever shared a value, or one
        // code were put twice, the last put would win. As written, each code value is put once.
        errmsgMap.put(PARAM_EMAIL_NULL, "邮箱必填");
        errmsgMap.put(PARAM_NULLPOINTER, "参数必填");
        errmsgMap.put(SEND_EMAIL_ERR, "发送邮件失败");
        errmsgMap.put(ACCOUNT_ISEXIST, "账户已经存在");
        errmsgMap.put(ACCOUNT_ISNOTEXIST, "账户不存在");
        errmsgMap.put(ACCOUNT_NULLPOINTER, "账户不能为空");
        errmsgMap.put(ACCOUNT_UPDATE_ERR, "账户更新失败");
        errmsgMap.put(EMAIL_ISNOTEXIST, "邮箱未注册");
        errmsgMap.put(PARAM_INVALIDATE, "参数无效");
        errmsgMap.put(CODE_INVALIDATE, "验证码错误");
        errmsgMap.put(FILE_NOTEXIST, "文件不存在");
        // The 300-page figure exists only inside this message string. The constant PDF_OVER_PAGES
        // is just the code 1052, so changing the limit in the text means editing this literal.
        errmsgMap.put(PDF_OVER_PAGES, "文件页数不能超过300页");
        // CERT_SN_NULLPOINTER (3002) is registered, but CERT_BASE64_NULLPOINTER (3001) and the
        // NOTIFY codes 3021 to 3024 are not. For example, getErrMsg(3001) finds no key and returns
        // the unknown-error text.
        errmsgMap.put(CERT_SN_NULLPOINTER, "证书序列号必填");
        errmsgMap.put(SIGN_DATA_EMPTY, "数据签内容为空");
        errmsgMap.put(APPKEY_NOT_ALLOW_NULL, "账号(appKey)不能为空");
        errmsgMap.put(ACCOUNT_CREATE_ERR, "账户创建失败");
        errmsgMap.put(FILE_OVER_LENGTH, "文件超出最大限制");
        errmsgMap.put(PERSON_NULLPOINTER, "个人不能为空");
        errmsgMap.put(PERSON_UPDATE_ERR, "个人信息更新失败");
        errmsgMap.put(ORGANIZE_NULLPOINTER, "企业不能为空");
        errmsgMap.put(ORGANIZE_UPDATE_ERR, "企业信息更新失败");
        errmsgMap.put(ACCESS_DENIED, "无权访问");
        // CERT_NOT_EXIST (2011), CERT_NOTEXIST (4004) and NO_CERT (2020) are three distinct
        // numbers. Only 2011 and 4004 are put, each with different wording, so the text a caller
        // gets depends on which of these constants it passes.
        errmsgMap.put(CERT_NOT_EXIST, "证书不存在");
        errmsgMap.put(IMAGE_DATA_ERR, "图片文件数据错误");
        errmsgMap.put(IMAGE_COMPRESS_ERR, "图片压缩失败");
        errmsgMap.put(CERT_EXIST, "该账户已创建云证书");
        errmsgMap.put(SERVER_CERT_SIGN_ERR, "印章签名失败");
        errmsgMap.put(RECEIVER_IS_NOTEXIST, "未指定接收者");
        errmsgMap.put(SET_SIGNATURE_ERR, "设置签名信息失败");
        errmsgMap.put(SETSIGNATURETOFILE_ERR, "文件设置签名信息失败");
        errmsgMap.put(ADDSIGNATURETOFILE_ERR, "文件添加签名及HASH值失败");
        errmsgMap.put(SESEAL_NOTEXIST, "当前印章不存在");
        errmsgMap.put(CERT_UNAVAILABLE, "你的证书为无效状态，请联系管理员");
        errmsgMap.put(CERT_EXPIRES, "证书已过期");
        errmsgMap.put(PASSWORD_ERR, "密码验证错误");
        // ACCOUNT_UNAVAILABLE is 1044. It is looked up only by that value; where it is declared
        // among the other account codes has no effect.
        errmsgMap.put(ACCOUNT_UNAVAILABLE, "账号为无效状态，请联系管理员");
        errmsgMap.put(INIT_SIGN_READER_ERROR, "初始化待签章文件失败");
        errmsgMap.put(INIT_VERIFY_SIGNED_READER_ERROR, "初始化验签文件失败");
        errmsgMap.put(INIT_SIGN_READERBYTES_ERROR, "初始化待签章文件流失败");
        errmsgMap.put(SET_SIGNATURETOFILE_ERR, "设置签章信息失败");
        errmsgMap.put(ADD_SIGNATURETOFILE_ERR, "文件添加签章相关信息失败");
        errmsgMap.put(SIGN_HASH_ERROR, "摘要签名失败");
        errmsgMap.put(ADD_SIGN_RESULT_ERROR, "添加签名结果到文件失败");
        errmsgMap.put(KEYWORDS_NOTFOUND, "当前关键字不存在");
        errmsgMap.put(PDFSIGNINGFIELDEMPTY, "签名域名创建失败");
        errmsgMap.put(PAGENUM_NULLPOINTER, "页码必填");
        errmsgMap.put(KEY_NULLPOINTER, "关键字签章需要关键字");
        errmsgMap.put(PARAM_NULL, "参数为空");
        errmsgMap.put(PARAM_USER_NULL, "用户名必填");
        errmsgMap.put(PARAM_PASSWORD_NULL, "密码必填");
        errmsgMap.put(PARAM_TOKEN_INVALID, "TOKEN无效");
        errmsgMap.put(PASSWD_NOT_PASSED, "用户名密码验证不通过");
        errmsgMap.put(PARAM_TOKEN_EXPIRE, "TOKEN过期");
        errmsgMap.put(PRJ_AUTH_DENY, "项目信息不匹配，无权访问");
        errmsgMap.put(TOKEN_DENY, "对不起，你没有权限进行访问");
        // USER_NOTEXIST (1028) and ACCOUNT_ISNOTEXIST (1007) both describe a missing account but
        // map to different texts. Pick the constant whose wording fits the caller.
        errmsgMap.put(USER_NOTEXIST, "此账号不存在，请联系管理员");
        errmsgMap.put(PARAM_MOBILE_NULL, "手机号必填");
        errmsgMap.put(CERT_NOTEXIST, "你的证书尚未在系统中注册，请联系管理员");
        errmsgMap.put(PARAM_RANDOM_NOTEXIST, "随机数过期或者不存在，请调用获取随机数接口");
        errmsgMap.put(ACCOUNT_ACCESS_DENY, "暂时不支持企业用户登录，敬请期待");
        errmsgMap.put(PARAM_TOKEN_NOTEXIST, "TOKEN不存在");
        // Success codes are registered like errors, so getErrMsg(0) returns the success text
        // rather than the fallback. SEND_SUCCESS (4) gets its own entry a few puts below. The
        // database codes 1, 2 and 3 are never put, so getErrMsg on them returns the unknown-error
        // text.
        errmsgMap.put(SUCCESS, "成功");
        errmsgMap.put(PARAM_AUTHCODE_NULL, "验证码为空");
        errmsgMap.put(AUTHCODE_NOT_PASSWORD, "验证码验证不成功");
        errmsgMap.put(AUTH2_EXCEPTION, "OAUTH2登录异常-数据库连接失败");
        errmsgMap.put(SEND_SUCCESS, "发送成功");
        errmsgMap.put(PARAM_THIRDTOKEN_NULL, "第三方应用token为空");
        errmsgMap.put(PARAM_THIRDSIGN_NULL, "获取第三方应用标识失败");
        errmsgMap.put(CRET_USERNAME_NULL, "证书信息为空");
        // CRET_PASSWORD_NULL (1043) maps to text about an empty signature result. The returned
        // message follows this map entry, not the constant's name.
        errmsgMap.put(CRET_PASSWORD_NULL, "签名结果为空，请检查签名证书是否成功安装");
        errmsgMap.put(SIGN_HASH_FAILED, "摘要签署失败");
        // The trailing period and space are part of the stored string, and getErrMsg returns them
        // unchanged.
        errmsgMap.put(SIGN_PDF_FAILED, "文档签署失败. ");
        errmsgMap.put(GET_SEALIST_FAILED, "获取印章列表失败");
        errmsgMap.put(MAKE_TEMP_SEAL_FAILED, "制作临时印章失败");
        errmsgMap.put(SIGN_LOG_SAVE_ERROR, "签署日志保存失败");
        errmsgMap.put(GET_SEALINFO_FAILED, "获取印章信息失败");
        errmsgMap.put(TEMPLATE_SEAL_SAVE_ERR, "制作模板印章失败");
        errmsgMap.put(GET_INFO_ERR, "获取信息失败");
        errmsgMap.put(STREAM_NULLPOINTER, "文件流必填");
        errmsgMap.put(Doc_SVAEPATH_NULLPOINTER, "签署后文档不存在");
        errmsgMap.put(VERIFY_SIGNDATA_ERR, "验证签名结果失败");
        // REQUEST_ERR is 9999, outside the four-digit ranges of its neighbours. Lookup depends
        // only on the exact value, so no range rule applies to it.
        errmsgMap.put(REQUEST_ERR, "请求错误，请稍后重试");
        errmsgMap.put(SERVER_ERR, "服务器请求失败，请稍后重试");
        // After this put, the block switches briefly to errshowMap for PARAM_NULLPOINTER, then
        // returns to messages. Each put targets its own map by key, so interleaving the two maps
        // changes nothing for lookups.
        errmsgMap.put(QF_SIGN_NOT_SUPPORT, "不支持骑缝签");

        //不弹窗
        errshowMap.put(PARAM_NULLPOINTER, false);

        // The OFD signing and verification codes 4016 and 4022 get messages here, apart from the
        // other 40xx entries. Because a hash map ignores insertion order, grouping puts by topic
        // is only for reading.
        errmsgMap.put(SIGN_OFD_FAILED, "签署OFD文件失败");
        errmsgMap.put(VERIFY_OFD_ERROR, "验签OFD文件失败");
        errmsgMap.put(SIGN_PAGE_ERROR, "页码格式错误");
        errmsgMap.put(SIGN_PAGE_NOT_EXIST, "部分页码超出当前文档最大页数");
        errmsgMap.put(SIGN_TYPE_ERROR, "签署类型错误");
        errmsgMap.put(NOT_APPLY_AUTH_SDK, "当前应用无该接口权限");
        // This is the only message for a 30xx code in the block besides 3002. The other 30xx codes
        // return the fallback text.
        errmsgMap.put(NON_COMPLIANCE_WITH_SPECIFICATIONS, "当前签名使用的电子印章不符合国家政务服务平台统一电子印章规范");
        // Only six codes ever get a display flag, and every one is false: PARAM_NULLPOINTER (put
        // just above) and the five here. Traced: getErrShow(1003) finds PARAM_INVALIDATE and
        // returns false. getErrShow(1001) finds no flag for PARAM_EMAIL_NULL and returns true,
        // even though that code has a message.
        errshowMap.put(EMAIL_ISNOTEXIST, false);
        errshowMap.put(PARAM_INVALIDATE, false);
        errshowMap.put(ACCOUNT_NULLPOINTER, false);
        errshowMap.put(PERSON_NULLPOINTER, false);
        // The false flag goes to ORGANIZE_UPDATE_ERR (1016), not ORGANIZE_NULLPOINTER (1015). So
        // getErrShow(1015) returns true and getErrShow(1016) returns false.
        errshowMap.put(ORGANIZE_UPDATE_ERR, false);
        // These three 40xx codes (4021, 4023, 4024) sit after the flag entries. That placement
        // matters only for reading, since each is keyed by value.
        errmsgMap.put(SIGN_TYPE_NOT_SUPPORT_ERROR, "不支持该类型秒签");
        errmsgMap.put(SEAL_STATUS_ERROR, "印章状态已失效");
        errmsgMap.put(SEAL_SIGNATURES_NULL, "文档验签未获取到签名信息");
        // SEAL_UNAVAILABLE (1075) and SEAL_STATUS_ERROR (4023) are separate codes with different
        // wording. A caller that switches from one to the other changes both the number and the
        // text returned.
        errmsgMap.put(SEAL_UNAVAILABLE, "印章状态无效");
        /********************************************工程接口错误码*******************************************************/
        errmsgMap.put(SINGLE_PAGE_FORMAT_ERR, "单页签仅允许传入单页页码");
        // The text stored for SINGLE_PAGE_NOT_EXIST is shorter than that constant's own
        // description. getErrMsg returns this stored string.
        errmsgMap.put(SINGLE_PAGE_NOT_EXIST, "当前文档无对应页码");
        errmsgMap.put(Edges_TOTAL_ONE_ERR, "当前页数文档不支持盖骑缝章");
        errmsgMap.put(Edges_PAGE_ONE_ERR, "当前指定页数不支持盖骑缝章");
        errmsgMap.put(KEY_NULL_ERR, "关键字不可为空");
        errmsgMap.put(SEAL_SN_NULL, "请输入sealSn");
        // PDF_PWD_NULL (5008) and PDF_PWD_ERR (5009) separate a missing document password from a
        // wrong one. Each gets its own text.
        errmsgMap.put(PDF_PWD_NULL, "当前文档为加密文件,请传入文档密码");
        errmsgMap.put(PDF_PWD_ERR, "文档密码错误");
        errmsgMap.put(APP_STATUS_ERR, "当前应用未上线，不可调用线上接口");
        errmsgMap.put(APP_AUTH_INFO_CALL_ERR, "应用权限信息获取调用失败");
        errmsgMap.put(DEV_AUTH_CHECk_CALL_ERR, "开发商授权信息调用失败");
        errmsgMap.put(DEVELOPER_AUTH_ERR, "当前应用无权限使用该印章");
        errmsgMap.put(SIGNED_VALIDATION, "文件未发现签章或签章格式错误，请检查后重新上传");
        errmsgMap.put(PREP_SIGN_VALID, "设置签章信息或者文件中添加签章相关信息失败");
        errmsgMap.put(EDGES_SIGN_TIME_VALID, "骑缝签不支持签署添加日期");
        // This is the last registration. A new code needs both a constant and a put in this block;
        // otherwise getErrMsg returns the fallback and getErrShow returns true for it.
        errmsgMap.put(SIGN_PAGE_NULL, "当前签署类型页码不能为空");
    }

    /**
     * 私有化构造方法，防止通过new创建对象
     */
    private ErrorConstant() {

    }

    /**
     * 获取错误描述，默认为未知错误
     *
     * @param errCode 错误码
     * @return 错误描述
     */
    public static String getErrMsg(int errCode) {
        // containsKey is checked first so that an unregistered code takes the fallback branch
        // instead of returning null from get. errCode is autoboxed to Integer for both the check
        // and the get.
        if (null != errmsgMap && errmsgMap.containsKey(errCode)) {
            // Returns the stored text for a registered code. For example, 1045 returns the message
            // put for INIT_SIGN_READER_ERROR.
            return errmsgMap.get(errCode);
        } else {
            // Reached for any int not put above: unlisted constants such as 1057
            // (FILETYPE_UNKNOW), 2016 (ONLY_ONE_SEAL) or 3501 (AUDIT_EXIST_SAME_APPLICATION), and
            // also negative or arbitrary values. The result is never null.
            return "未知错误";
        }
    }

    /**
     * 获取错误描述是否弹窗显示，默认显示
     *
     * @param errCode 错误码
     * @return 是否显示
     */
    public static boolean getErrShow(int errCode) {
        // Uses the same containsKey-then-get lookup as getErrMsg, but against the flag map and
        // with the opposite default.
        if (null != errshowMap && errshowMap.containsKey(errCode)) {
            // The stored Boolean is unboxed to the primitive return. Every value put in the
            // initializer is false, so this branch returns false for each of the six flagged
            // codes.
            return errshowMap.get(errCode);
        } else {
            // The default is to show the message. This covers every code without a flag,
            // registered message or not, including SUCCESS (0) and unknown values such as 1057.
            return true;
        }
    }

    /**
     * 程序入口
     *
     * @param args 命令行参数
     */
    public static void main(String[] args) {
        // Referencing the class here runs the static initializer first. The printed line is then
        // the registered text for 1045, confirming that the initializer ran and the message lookup
        // returned a registered entry.
        System.out.println(getErrMsg(INIT_SIGN_READER_ERROR));
    }
}
