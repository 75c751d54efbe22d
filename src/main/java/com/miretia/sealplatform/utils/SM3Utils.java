/*
 * Computes SM3 digests of byte arrays, returned as raw bytes or as Base64 text. Each call builds a
 * fresh digest, so no state is shared between calls.
 */
package com.miretia.sealplatform.utils;

import com.timevale.SM3Digest;
import com.timevale.tgtext.util.Base64;

/**
 * 备注：sm3 输出
 */
public class SM3Utils {

    public static byte[] sm3Hash(byte[] sourceData) {
        SM3Digest digest = new SM3Digest();
        digest.update(sourceData);
        return digest.doFinal();
    }


     /**
      * 去除\n 回车输出
      */
    public static String SM3StringTrim (byte[] sourceData){

        SM3Digest initDigest = new SM3Digest();
        initDigest.update(sourceData);
        String encoded = Base64.getEncoder().encodeToString(initDigest.doFinal());
        // Removes any newline characters the encoder may insert, giving single-line text.
        // SM3String returns the encoded text unchanged.
        return  encoded.replace("\n", "");
    }
    /**
     * 未经去除回车输出
     */
    public static String SM3String(byte[] sourceData){

        SM3Digest initDigest = new SM3Digest();
        initDigest.update(sourceData);
        return Base64.getEncoder().encodeToString(initDigest.doFinal());
    }
}
