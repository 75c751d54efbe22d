package com.timevale.ofd.sign;

import com.timevale.ofd.sign.bean.MultipleSignBean;
import com.timevale.ofd.sign.bean.SignBean;
import com.timevale.ofd.sign.error.OfdException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the closed OFD signing engine; not written yet.
 */
public class OfdSigner {

    public static OfdSigner create(InputStream in) throws OfdException {
        throw new UnsupportedOperationException();
    }

    public static OfdSigner create(String path) throws OfdException {
        throw new UnsupportedOperationException();
    }

    public int getTotalPageNum() {
        throw new UnsupportedOperationException();
    }

    public void setSigntureInfo(SignBean signBean) {
        throw new UnsupportedOperationException();
    }

    public void setSigntureInfoList(MultipleSignBean signBeans) {
        throw new UnsupportedOperationException();
    }

    public void setHashSigner(IHashSign hashSigner) {
        throw new UnsupportedOperationException();
    }

    public void createSignStamper() throws OfdException {
        throw new UnsupportedOperationException();
    }

    public void setSignedOfdStream(OutputStream out) {
        throw new UnsupportedOperationException();
    }

    public void closeOfd() throws OfdException {
        throw new UnsupportedOperationException();
    }
}
