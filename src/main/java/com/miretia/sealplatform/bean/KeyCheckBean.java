package com.miretia.sealplatform.bean;

import java.util.List;

/**
 * Result of a keyword search: a code (0 found) and the chosen hits as {page, x, y}.
 */
public class KeyCheckBean {

    private int code;
    /**
     * Each entry has three strings in the order page, x, y, so callers must parse the numbers
     * themselves.
     */
    private List<String[]> locations;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String[]> getLocations() {
        return locations;
    }

    public void setLocations(List<String[]> locations) {
        this.locations = locations;
    }
}
