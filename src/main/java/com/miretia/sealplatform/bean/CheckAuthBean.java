package com.miretia.sealplatform.bean;

/**
 * Request body for the check of whether an app may call an API type.
 */
public class CheckAuthBean {

    /**
     * The fields are boxed, so an unset one stays null and fastjson leaves it out of the JSON
     * instead of writing 0.
     */
    private Integer apiType;
    private String appId;
    private String appSecret;

    public Integer getApiType() {
        return apiType;
    }

    public void setApiType(Integer apiType) {
        this.apiType = apiType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
