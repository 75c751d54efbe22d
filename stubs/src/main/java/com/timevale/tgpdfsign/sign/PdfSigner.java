package com.timevale.tgpdfsign.sign;

import java.util.List;

/**
 * Stand-in for the closed PDF verify engine; not written yet.
 */
public class PdfSigner {

    public static PdfSigner create(String path, String ownerPassword) {
        throw new UnsupportedOperationException();
    }

    public static PdfSigner create(String source, byte[] data, String ownerPassword) {
        throw new UnsupportedOperationException();
    }

    public List<SignBean> getAllSignInfo() {
        throw new UnsupportedOperationException();
    }
}
