package com.timevale.ofd.verify;

import com.timevale.ofd.sign.error.OfdException;
import com.timevale.ofd.verify.result.VerifyOfdResult;

import java.io.InputStream;

/**
 * Stand-in for the closed OFD verify engine; not written yet.
 */
public class OfdSignVerifyServiceImpl implements OfdSignVerifyService {

    @Override
    public VerifyOfdResult localVerifyOfd(String path) throws OfdException {
        throw new UnsupportedOperationException();
    }

    @Override
    public VerifyOfdResult localVerifyOfd(InputStream in) throws OfdException {
        throw new UnsupportedOperationException();
    }
}
