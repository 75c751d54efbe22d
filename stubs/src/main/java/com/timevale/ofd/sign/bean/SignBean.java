package com.timevale.ofd.sign.bean;

/**
 * Stand-in for the closed OFD library's stamp request: pages, centre in mm from the page's
 * top-left corner, stamp size in mm, the seal, its signing certificate and the sign type.
 */
public class SignBean {

    private String posPage;
    private float posX;
    private float posY;
    private String userId;
    private int width;
    private int height;
    private byte[] cert;
    private byte[] seseal;
    private int signType;

    public String getPosPage() {
        return posPage;
    }

    public void setPosPage(String posPage) {
        this.posPage = posPage;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public byte[] getCert() {
        return cert;
    }

    public void setCert(byte[] cert) {
        this.cert = cert;
    }

    public byte[] getSeseal() {
        return seseal;
    }

    public void setSeseal(byte[] seseal) {
        this.seseal = seseal;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }
}
