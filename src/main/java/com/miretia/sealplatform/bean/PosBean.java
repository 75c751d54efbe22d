/*
 * Describes where one seal is placed: a page expression with x and y, or a keyword and which of
 * its hits, plus a sign-time flag and a list of further positions.
 */
package com.miretia.sealplatform.bean;

import java.util.List;

/**
 * Where a seal goes: the page expression, the position, or a keyword and which of its hits.
 */
public class PosBean {

    private String posPage;
    private float posX;
    private float posY;
    private String key;
    /**
     * Chooses among the keyword's hits; in the tests, 0 stamps every hit of the keyword and 2
     * stamps only the second one.
     */
    private int keyIndex;
    private boolean addSignTime;
    /**
     * The tests sign with two listed positions here and get two signatures back.
     */
    private List<PosBean> posBeanList;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public boolean isAddSignTime() {
        return addSignTime;
    }

    public void setAddSignTime(boolean addSignTime) {
        this.addSignTime = addSignTime;
    }

    public List<PosBean> getPosBeanList() {
        return posBeanList;
    }

    public void setPosBeanList(List<PosBean> posBeanList) {
        this.posBeanList = posBeanList;
    }
}
