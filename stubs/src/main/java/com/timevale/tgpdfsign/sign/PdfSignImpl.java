package com.timevale.tgpdfsign.sign;

import esign.utils.exception.SuperException;

/**
 * Stand-in for the closed PDF signing engine; not written yet.
 */
public class PdfSignImpl {

    public void setSignRangeSize(int size) {
        throw new UnsupportedOperationException();
    }

    public void setReader(String path, String password) throws SuperException {
        throw new UnsupportedOperationException();
    }

    public void setOwnerPassword(byte[] password) {
        throw new UnsupportedOperationException();
    }

    public void setReaderByte(byte[] data) throws SuperException {
        throw new UnsupportedOperationException();
    }

    public int GetPageNum() {
        throw new UnsupportedOperationException();
    }

    public void setGbSignatureInfo(String sealB64, Signature signature) throws SuperException {
        throw new UnsupportedOperationException();
    }

    public void CreateSignStamperImg() throws SuperException {
        throw new UnsupportedOperationException();
    }

    public void createMulSignStamperImg() throws SuperException {
        throw new UnsupportedOperationException();
    }

    public byte[] GetFileContentBytes() throws SuperException {
        throw new UnsupportedOperationException();
    }

    public void AddSignData(String signB64, String dataB64) throws SuperException {
        throw new UnsupportedOperationException();
    }

    public byte[] GetOutputByte() {
        throw new UnsupportedOperationException();
    }

    public void closePDF() {
        throw new UnsupportedOperationException();
    }

    public String getFieldName() {
        throw new UnsupportedOperationException();
    }

    public String SearchKeyword(String key) throws SuperException {
        throw new UnsupportedOperationException();
    }
}
