package com.timevale.ofd.verify.result;

import com.timevale.ofd.verify.model.SignResult;

import java.util.List;

/**
 * Stand-in for the closed OFD library's verify result; signatures is null for an unsigned file.
 */
public class VerifyOfdResult {

    private final List<SignResult> signatures;

    public VerifyOfdResult(List<SignResult> signatures) {
        this.signatures = signatures;
    }

    public List<SignResult> getSignatures() {
        return signatures;
    }
}
