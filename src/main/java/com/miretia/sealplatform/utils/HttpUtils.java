package com.miretia.sealplatform.utils;

/**
 * 备注：http请求工具类
 */
public class HttpUtils {
}
