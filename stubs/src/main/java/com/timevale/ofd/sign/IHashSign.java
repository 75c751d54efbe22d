package com.timevale.ofd.sign;

import com.timevale.ofd.sign.error.OfdException;

/**
 * Stand-in for the closed OFD library's signer callback: signs the data with the named seal.
 */
public interface IHashSign {

    byte[] sign(byte[] data, String sealCode) throws OfdException;

    byte[] getSignCert(String sealCode) throws OfdException;
}
