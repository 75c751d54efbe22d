/*
 * Holds the SubFilter names, as string constants, used to mark which signature format a PDF
 * signature uses.
 */
package com.miretia.sealplatform.utils.entity;

public class SubFilterConstant {

    /**
     * sm2 证书
     */
    public static final String SM2_DETACHED = "/adbe.pkcs7.detached" ;

    /**
     * sha1 证书
     */
    public static final String SM2_SHA1 = "/adbe.pkcs7.sha1" ;

    /**
     * gb 签章
     */
    public static final String GB = "/TG.Seal.Detached" ;
}
