package com.timevale.ofd.verify;

import com.timevale.ofd.sign.error.OfdException;
import com.timevale.ofd.verify.result.VerifyOfdResult;

import java.io.InputStream;

/**
 * Stand-in for the closed OFD library's verifier.
 */
public interface OfdSignVerifyService {

    VerifyOfdResult localVerifyOfd(String path) throws OfdException;

    VerifyOfdResult localVerifyOfd(InputStream in) throws OfdException;
}
