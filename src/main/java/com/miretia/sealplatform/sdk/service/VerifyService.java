/*
 * Verifies the signatures in a file given as a path or as bytes, with fileType choosing PDF or OFD
 * handling.
 */
package com.miretia.sealplatform.sdk.service;

import com.miretia.sealplatform.result.VerifySignResult;

import java.util.List;

public interface VerifyService {
    List<VerifySignResult> verifySignedFile(String srcFile, String password, String fileType);

    List<VerifySignResult> verifySignedFile(byte[] fileBytes, String password, String fileType);

}
