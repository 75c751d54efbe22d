package com.timevale.gm;

import com.timevale.gm.seal.SESeal;

/**
 * Stand-in for the closed library's ASN.1 helper: reads a DER GM/T 0031 seal.
 */
public class ASN1Utils {

    public static SESeal getSeSeal(byte[] data) {
        return SESeal.getInstance(data);
    }
}
