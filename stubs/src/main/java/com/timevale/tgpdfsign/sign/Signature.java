package com.timevale.tgpdfsign.sign;

/**
 * Stand-in for the closed PDF library's stamp request: pages, centre in PDF points, keyword and
 * policy (SignPolicy value, 1 by default).
 */
public class Signature {

    private String posPage;
    private float posX;
    private float posY;
    private String keyword;
    private String sid;
    private boolean addSignTime;
    private int signType = SignPolicy.Single.val();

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isAddSignTime() {
        return addSignTime;
    }

    public void setAddSignTime(boolean addSignTime) {
        this.addSignTime = addSignTime;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }
}
