package com.timevale.tgtext.text.pdf;

/**
 * Stand-in for the closed library's PDF name; only the seal SubFilter is used.
 */
public class PdfName {

    public static final PdfName TG_SEAL_DETACHED = new PdfName("TG.Seal.Detached");

    private final String name;

    public PdfName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "/" + name;
    }
}
