/*
 * Declares the local signing and verifying operations of the SDK for PDF and OFD documents. Each
 * format has a path-based overload (source and destination paths) and an in-memory overload
 * (content bytes), and each takes a seal serial number, a sign type, a PosBean position and a
 * password. Verification returns a list of VerifySignResult entries, and getSealDetail looks up a
 * seal by its serial number.
 */
package com.miretia.sealplatform.sdk.file;

import com.miretia.sealplatform.bean.PosBean;
import com.miretia.sealplatform.result.SealDetailResult;
import com.miretia.sealplatform.result.VerifySignResult;
import com.miretia.sealplatform.result.file.SignOFDResult;
import com.miretia.sealplatform.result.file.SignPDFResult;

import java.util.List;

public interface SignLocal {

    SignPDFResult localSignPDF(String srcFilePath, String destFilePath, String sealSn, int signType, PosBean posBean,
                               String password);

    SignPDFResult localSignPDF(byte[] content, String sealSn, int signType, PosBean posBean, String password);

    /**
     * The file-path and byte-array overloads mirror VerifyService, which takes an extra fileType
     * to choose between PDF and OFD.
     */
    List<VerifySignResult> verifySignedFile(String filePath, String password);

    List<VerifySignResult> verifySignedFile(byte[] fileData, String password);

    SignOFDResult localSignOFD(String srcFilePath, String destFilePath, String sealSn, int signType, PosBean posBean,
                               String password);

    SignOFDResult localSignOFD(byte[] content, String sealSn, int signType, PosBean posBean, String password);

    List<VerifySignResult> verifyOFDSignedFile(String filePath, String password);

    List<VerifySignResult> verifyOFDSignedFile(byte[] fileData, String password);

    SealDetailResult getSealDetail(String sealSn);


}
