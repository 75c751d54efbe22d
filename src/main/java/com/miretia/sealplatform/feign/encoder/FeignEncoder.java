package com.miretia.sealplatform.feign.encoder;

import com.alibaba.fastjson.JSON;

import feign.RequestTemplate;
import feign.codec.Encoder;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Writes the body as fastjson text, the same string that the signature header is computed over.
 */
public class FeignEncoder implements Encoder {

    @Override
    public void encode(Object object, Type bodyType, RequestTemplate template) {
        // The bytes must be exactly the text the HMAC header was computed over, so the encoding is
        // fixed to UTF-8.
        template.body(JSON.toJSONString(object).getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }
}
