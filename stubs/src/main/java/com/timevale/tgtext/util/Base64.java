package com.timevale.tgtext.util;

/**
 * Stand-in for the closed library's Base64 helper; the JDK's basic Base64 coders.
 */
public class Base64 {

    public static java.util.Base64.Encoder getEncoder() {
        return java.util.Base64.getEncoder();
    }

    public static java.util.Base64.Decoder getDecoder() {
        return java.util.Base64.getDecoder();
    }
}
