/*
 * Feign client for two POST endpoints of the developer API; both send JSON and expect a JSON
 * BaseResponse. The parameters carry no Feign annotation, so Feign's default contract sends each
 * as the request body through the client's encoder.
 */
package com.miretia.sealplatform.feign;

import com.miretia.sealplatform.bean.CheckAuthBean;
import com.miretia.sealplatform.bean.CheckDeveloperAuthBean;
import com.miretia.sealplatform.bean.DeveloperAppAuthBean;
import com.miretia.sealplatform.result.BaseResponse;

import feign.Headers;
import feign.RequestLine;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * 开发者相关接口
 */
public interface DeveloperService {

    /**
     * 检测授权模式AppId是否有权限使用此电子印章
     */
    @RequestLine("POST /seal-platform/isp/v1/rest/developer/app/checkApiAuthority")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    BaseResponse<DeveloperAppAuthBean> checkInterfaceAuthority(@RequestBody CheckAuthBean bean);


    /**
     * Sends the app id and seal serial number from the bean; the server's Boolean verdict arrives
     * in the response's data field.
     */
    @RequestLine("POST /seal-platform/isp/v1/rest/developerAppAuthSeal/checkDeveloperAppAuthSealStatus")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    BaseResponse<Boolean> checkDeveloperAppAuthSealStatus(@RequestBody CheckDeveloperAuthBean bean);

}
