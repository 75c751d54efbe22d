package com.miretia.sealplatform.sdk.config;

public class HttpConnectionConfig {

    /**
     * 验证授权、印章是否被授权url
     */
    private static final String checkApiAuthorityUrl = "/seal-platform/isp/v1/rest/developer/app/checkApiAuthority";
    /**
     * 校验开发者应用授权印章状态url
     */
    private static final String checkDeveloperAppAuthSealStatusUrl = "/seal-platform/isp/v1/rest/developerAppAuthSeal/checkDeveloperAppAuthSealStatus";

    /***
     * 获取印章信息url
     */
    private static final String getSealInfoUrl = "/seal-platform/seal/v1/rest/seal/getSealDetailBySealSn/{sealSn}";

    /**
     * 保存日志记录的资源路径
     */
    private static final String saveLogUrl = "/seal-platform/seal/v1/rest/sign/signLog/saveSignLog";

    /**
     * 调用签名服务路径
     */
    private static final String rawSignUrl = "/seal-platform/seal/v1/rest/sign/sdk/rawSign";

    /**
     * 调用签名服务路径
     */
    private static final String originalDataP1SignUrl = "/seal-platform/seal/v1/rest/sign/sdk/originalDataP1Sign";

    private String protocol;

    private String domain;

    /**
     * Only stored and returned here; its unit is decided by whatever code reads it.
     */
    private int connectionTimeOut;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    public String getCheckApiAuthorityUrl() {
        return getProtocol() + getDomain() + checkApiAuthorityUrl;
    }

    public String getCheckDeveloperAppAuthSealStatusUrl() {
        return getProtocol() + getDomain() + checkDeveloperAppAuthSealStatusUrl;
    }

    public String getGetSealInfoUrl() {
        return getProtocol() + getDomain() + getSealInfoUrl;
    }

    public String getOriginalDataP1SignUrl() {
        return getProtocol() + getDomain() + originalDataP1SignUrl;
    }

    public String getRawSignUrl() {
        return getProtocol() + getDomain() + rawSignUrl;
    }

    public String getSaveLogUrl() {
        return getProtocol() + getDomain() + saveLogUrl;
    }
}
