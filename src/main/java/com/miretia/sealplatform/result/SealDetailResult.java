/*
 * Response data of the SDK getSealDetail endpoint: seal picture and signing certificate as Base64,
 * OFD seal data, identifiers and size. It extends BaseResult, so the error code and message fields
 * come along with the seal fields.
 */
package com.miretia.sealplatform.result;

/**
 * 印章详细信息响应
 */
public class SealDetailResult extends BaseResult {

    /**
     * 签名印章的图片数据，Base64格式
     */
    private String picB64;
    /**
     * 印章id
     */
    private Long sesealId;
    /**
     * 印章名称
     */
    private String name;
    /**
     * 印章id
     */
    private Long sealId;
    /**
     * 印章数据，OFD印章数据
     */
    private String data;
    /**
     * 签名印章的证书，Base64格式，DER编码
     */
    private String certB64;
    /**
     * 证书id
     */
    private Long certId;
    /**
     * 印章宽，单位毫米
     */
    private int width;
    /**
     * 印章高，单位毫米
     */
    private int height;

    public String getPicB64() {
        return picB64;
    }

    public void setPicB64(String picB64) {
        this.picB64 = picB64;
    }

    /**
     * sesealId and sealId are separate Long fields, both null when absent, and are filled
     * independently from the response.
     */
    public Long getSesealId() {
        return sesealId;
    }

    public void setSesealId(Long sesealId) {
        this.sesealId = sesealId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSealId() {
        return sealId;
    }

    public void setSealId(Long sealId) {
        this.sealId = sealId;
    }

    /**
     * OFD seal data is kept as the string the server sent, with no decoding here.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Base64-decoding this value gives the DER bytes of the certificate.
     */
    public String getCertB64() {
        return certB64;
    }

    public void setCertB64(String certB64) {
        this.certB64 = certB64;
    }

    public Long getCertId() {
        return certId;
    }

    public void setCertId(Long certId) {
        this.certId = certId;
    }

    /**
     * width and height are primitive ints in millimetres, so a response without them reads as 0
     * rather than null.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
