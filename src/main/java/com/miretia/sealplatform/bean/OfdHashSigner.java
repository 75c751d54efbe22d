/*
 * Implements the OFD signing library's IHashSign callback by sending the data to be signed to the
 * seal platform's originalDataP1Sign endpoint and returning the decoded signature. sign
 * Base64-encodes the bytes into a DataSignBean. It then asks sealServiceCallWithAuth for a Feign
 * client whose interceptor adds the app id and a signature computed over that bean's JSON with the
 * project secret. The endpoint's protocol and domain, the app id and the secret all come from the
 * SignLocalClient passed to the constructor.
 */
package com.miretia.sealplatform.bean;

import com.alibaba.fastjson.JSON;
import com.timevale.ofd.sign.IHashSign;
import com.timevale.ofd.sign.error.OfdException;
import com.timevale.tgtext.util.Base64;
import com.miretia.sealplatform.feign.SealService;
import com.miretia.sealplatform.feign.encoder.FeignEncoder;
import com.miretia.sealplatform.feign.interceptor.SignatureInterceptor;
import com.miretia.sealplatform.result.BaseResponse;
import com.miretia.sealplatform.result.DataSignResultBO;
import com.miretia.sealplatform.sdk.file.SignLocalClient;
import com.miretia.sealplatform.utils.SignatureUtils;

import feign.Feign;
import feign.Request;
import feign.Retryer;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;

import org.apache.commons.lang.StringUtils;

public class OfdHashSigner implements IHashSign {

    private SignLocalClient signLocalClient;

    public OfdHashSigner(SignLocalClient signLocalClient) {
        this.signLocalClient = signLocalClient;
    }

    @Override
    public byte[] sign(byte[] bytes, String sealCode) throws OfdException {
        try {

            // 1.构造参数
            DataSignBean dataSignBean = new DataSignBean();

            // The raw bytes travel as a Base64 string inside the JSON body; an empty array becomes
            // an empty string.
            dataSignBean.setFileData64(Base64.getEncoder().encodeToString(bytes));

            // The bean must be complete before the client is built on the next step, because the
            // request signature is computed from its JSON at that moment and fields set later
            // would not be covered.
            dataSignBean.setSealCode(sealCode);

            // 2.获取 feign 服务
            SealService sealServiceCall = sealServiceCallWithAuth(JSON.toJSONString(dataSignBean));

            // 3.发起签章请求
            BaseResponse<DataSignResultBO> result = sealServiceCall.originalDataP1Sign(dataSignBean);

            // A response with no data or a null or empty signatureB64 counts as a failure; the
            // server's message becomes the exception text, which the catch below wraps again.
            if ((result.getData()==null) || StringUtils.isEmpty(result.getData().getSignatureB64())) {
                throw new RuntimeException(result.getMessage());
            }

            // The platform returns the signature as Base64, so it is decoded back to the raw bytes
            // the library embeds.
            return Base64.getDecoder().decode(result.getData().getSignatureB64());

        }catch (Exception e) {
            // Network errors left after the client's retries, decoding errors and the
            // missing-signature case all surface as a RuntimeException with the cause attached, so
            // this method never throws OfdException itself.
            throw new RuntimeException("签署文件失败", e);
        }
    }

    @Override
    public byte[] getSignCert(String sealCode) throws OfdException {
        return new byte[0];
    }

    private SealService sealServiceCall(){

        SealService sealService = Feign.builder().decoder(new GsonDecoder())
                .encoder(new GsonEncoder())
                .options(new Request.Options(1000, 3500))
                .retryer(new Retryer.Default(5000, 5000, 3))
                .target(SealService.class, String.format("%s://%s", signLocalClient.getHttpConnectConfig().getProtocol(), signLocalClient.getProjectConfig().getDomainName()));

        return sealService;

    }

    /**
     * Builds a new client per call whose interceptor carries a signature fixed to one request
     * body. Connect timeout is 1000 ms and read timeout 3500 ms; Retryer.Default waits 5000 ms
     * between tries and stops after 3 attempts in total.
     */
    private SealService sealServiceCallWithAuth(final String param){

        // 0.拦截器
        SignatureInterceptor interceptor = new SignatureInterceptor();
        interceptor.setAppId(signLocalClient.getProjectConfig().getAppId());
        // SignatureUtils derives the value from the JSON string and the project secret; since the
        // interceptor keeps this one value, the client returned here should only send the body it
        // was built for.
        interceptor.setSignature(SignatureUtils.getSignature(param, signLocalClient.getProjectConfig().getSecret()));

        // 1.获取 feign 服务
        SealService sealService = Feign.builder().decoder(new GsonDecoder())
                .encoder(new FeignEncoder())
                .options(new Request.Options(1000, 3500))
                .retryer(new Retryer.Default(5000, 5000, 3))
                .requestInterceptor(interceptor)
                .target(SealService.class, String.format("%s://%s", signLocalClient.getHttpConnectConfig().getProtocol(), signLocalClient.getProjectConfig().getDomainName()));

        return sealService;
    }

}
