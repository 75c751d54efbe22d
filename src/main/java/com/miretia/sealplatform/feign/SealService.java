package com.miretia.sealplatform.feign;

import com.miretia.sealplatform.bean.CloudDataSignBean;
import com.miretia.sealplatform.bean.DataSignBean;
import com.miretia.sealplatform.bean.SealDetailBean;
import com.miretia.sealplatform.bean.SignLogBean;
import com.miretia.sealplatform.result.BaseResponse;
import com.miretia.sealplatform.result.CloudDataSignDataBO;
import com.miretia.sealplatform.result.DataSignResultBO;
import com.miretia.sealplatform.result.SealDetailBO;
import com.miretia.sealplatform.result.SealDetailResult;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client for the seal platform's seal and signing endpoints; the base URL comes from whoever
 * builds the client, as OfdHashSigner does. Each method maps one HTTP call, and its answer is
 * wrapped in BaseResponse with the endpoint's data type.
 */
public interface SealService {

    @RequestLine("GET /seal-platform/seal/v1/rest/seal/getSealDetailBySealSn/{sealSn}")
    BaseResponse<SealDetailBO> getSealInfo(@Param("sealSn") String sealSn);

    /**
     * BaseResponse is declared without a type argument here, so the decoder has no concrete type
     * for the data field.
     */
    @RequestLine("POST /seal-platform/seal/v1/rest/sign/signLog/saveSignLog")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    BaseResponse saveLog(@RequestBody SignLogBean signLogBean);

    /**
     * Answers with CloudDataSignDataBO, whose only content is a Base64 signature.
     */
    @RequestLine("POST /seal-platform/seal/v1/rest/sign/sdk/rawSign")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    BaseResponse<CloudDataSignDataBO> rawSign(@RequestBody CloudDataSignBean dataSignBean);

    /**
     * Used by OfdHashSigner.sign, which sends Base64 file data and a seal code and reads
     * signatureB64 from the result.
     */
    @RequestLine("POST /seal-platform/seal/v1/rest/sign/sdk/originalDataP1Sign")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    BaseResponse<DataSignResultBO> originalDataP1Sign(@RequestBody DataSignBean dataSignBean);

    /**
     * 获取印章详细信息
     * @param sealDetailBean 请求参数
     * @return BaseResponse<SealDetailResult> 印章详细信息
     */
    @RequestLine("POST /seal-platform/seal/v1/rest/sign/sdk/getSealDetail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    BaseResponse<SealDetailResult> getSealDetail(@RequestBody SealDetailBean sealDetailBean);

}
