package com.miretia.sealplatform.sdk.config;

/**
 * The calling application's credentials on the seal platform and the platform's address.
 */
public class ProjectConfig {

    private String appId;

    /**
     * The HMAC key for request signatures; SignatureUtils encodes it as UTF-8 before use.
     */
    private String secret;

    /**
     * Host and port of the seal platform, such as "localhost:8090", with no protocol.
     */
    private String domainName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
