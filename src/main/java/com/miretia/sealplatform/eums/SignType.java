/*
 * Signing types with integer codes 1 to 4, each paired with the SignPolicy of the same name and
 * code.
 */
package com.miretia.sealplatform.eums;

public enum SignType {

    Single(1, SignPolicy.Single),
    Multi(2, SignPolicy.Multi),
    Edges(3, SignPolicy.Edges),
    Key(4, SignPolicy.Key),
    ;

    private int val;

    private SignPolicy policy;

    SignType(int val, SignPolicy policy) {
        this.val = val;
        this.policy = policy;
    }

    public int val() {
        return this.val;
    }

    public SignPolicy policy() {
        return this.policy;
    }

    /**
     * This is a linear search over all constants; an unknown code such as 9 falls back to Single
     * instead of failing.
     */
    public static SignType from(int val) {

        for (SignType type : SignType.values()) {
            if (type.val() == val) {
                return type;
            }
        }
        return Single;
    }
}
