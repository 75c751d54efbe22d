/*
 * Signing policies Single, Multi, Edges and Key carry integer codes 1 to 4, read through val().
 */
package com.miretia.sealplatform.eums;

public enum SignPolicy {

    Single(1),
    Multi(2),
    Edges(3),
    Key(4),
    ;

    private int val;

    SignPolicy(int val) {
        this.val = val;
    }

    public int val() {
        return this.val;
    }
}
