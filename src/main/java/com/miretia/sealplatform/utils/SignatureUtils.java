package com.miretia.sealplatform.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature: Base64 of the HmacSHA256 of the request text, keyed with the app secret.
 */
public class SignatureUtils {

    public static String getSignature(String param, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Both the key and the text are UTF-8 encoded. A null secret or param throws
            // NullPointerException, which the catch wraps.
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(param.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException("签名计算失败", e);
        }
    }
}
