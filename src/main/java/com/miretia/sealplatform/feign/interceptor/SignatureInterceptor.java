/*
 * Feign request interceptor that adds "appId" and "signature" headers to each request of the
 * client it is registered with. The values are set once through the setters before the client
 * sends anything.
 */
package com.miretia.sealplatform.feign.interceptor;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.apache.commons.lang3.StringUtils;

public class SignatureInterceptor implements RequestInterceptor {

    private String appId;
    private String signature;

    public SignatureInterceptor() {
    }

    /**
     * A null, empty or whitespace-only value is skipped, so the request then goes out without that
     * header instead of with a blank one.
     */
    public void apply(RequestTemplate requestTemplate) {
        if (!StringUtils.isBlank(this.appId)) {
            requestTemplate.header("appId", this.appId);
        }

        if (!StringUtils.isBlank(this.signature)) {
            requestTemplate.header("signature", this.signature);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
