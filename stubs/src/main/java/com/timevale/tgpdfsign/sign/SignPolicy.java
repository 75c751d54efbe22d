package com.timevale.tgpdfsign.sign;

/**
 * Stand-in for the closed PDF library's stamp policies.
 */
public enum SignPolicy {

    Single(1),
    Multi(2),
    Edges(3),
    Key(4),
    ;

    private final int val;

    SignPolicy(int val) {
        this.val = val;
    }

    public int val() {
        return this.val;
    }
}
