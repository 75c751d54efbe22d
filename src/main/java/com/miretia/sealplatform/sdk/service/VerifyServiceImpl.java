/*
 * Verifies the signatures in PDF or OFD documents, given as a path or as bytes, and returns one
 * VerifySignResult per signature found. Both public methods check their input and then call a
 * private method, which asks localVerify for an intermediate VerifyPdfResult. For PDF, localVerify
 * uses PdfSigner. For OFD, it uses the OFD verify service and copies each signature into a
 * SignBean, so both formats reach the same mapping loop. When no signatures come back, the list
 * holds one failed entry that carries the intermediate result's code and message. fileType must
 * equal an enum constant name exactly.
 */
package com.miretia.sealplatform.sdk.service;

import com.timevale.ofd.verify.OfdSignVerifyService;
import com.timevale.ofd.verify.OfdSignVerifyServiceImpl;
import com.timevale.ofd.verify.model.SignResult;
import com.timevale.ofd.verify.result.VerifyOfdResult;
import com.timevale.tgpdfsign.error.ErrorMsg;
import com.timevale.tgpdfsign.sign.CertBean;
import com.timevale.tgpdfsign.sign.PdfSigner;
import com.timevale.tgpdfsign.sign.SignBean;
import com.timevale.tgpdfsign.sign.SignatureBean;
import com.miretia.sealplatform.constant.ErrorConstant;
import com.miretia.sealplatform.eums.FileTypeEnum;
import com.miretia.sealplatform.result.VerifyPdfResult;
import com.miretia.sealplatform.result.VerifySignResult;
import com.miretia.sealplatform.utils.entity.SubFilterConstant;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class VerifyServiceImpl implements VerifyService {

    @Override
    public List<VerifySignResult> verifySignedFile(String srcFile, String password, String fileType) {
        // A null path gives an empty list, not an error entry.
        if (srcFile == null) {
            return new ArrayList<>();
        }
        // Takes the text after the last dot; with no dot, lastIndexOf is -1 and the whole path
        // becomes the suffix. For example, "contract.pdf" with fileType "PDF" passes this
        // case-insensitive check, but localVerify compares fileType case-sensitively, so passing
        // "pdf" would still end in the unknown-type result.
        String suffix = srcFile.substring(srcFile.lastIndexOf(".") + 1);
        if (!suffix.equalsIgnoreCase(fileType)) {
            throw new RuntimeException("待验签的文件格式错误!fileType:" + suffix);
        }
        // Passing null bytes makes localVerify take the path branch.
        return verifySignedFile(srcFile, null, password, fileType);
    }

    @Override
    public List<VerifySignResult> verifySignedFile(byte[] fileBytes, String password, String fileType) {
        if (fileBytes == null) {
            return new ArrayList<>();
        }
        // The byte form has no suffix check, so fileType alone decides the format.
        return verifySignedFile(null, fileBytes, password, fileType);
    }

    /**
     * Turns each SignBean into a VerifySignResult in source order. When the signature list is
     * missing or empty, it returns a single failed entry instead.
     */
    private List<VerifySignResult> verifySignedFile(String srcFile, byte[] fileBytes, String password, String fileType) {
        VerifyPdfResult signInfoResult = localVerify(srcFile, fileBytes, password, fileType);
        if (null == signInfoResult) {
            return new ArrayList<>();
        }
        List<VerifySignResult> result = new ArrayList<>();
        Set<String> sealCodes = new HashSet<>();
        if (CollectionUtils.isNotEmpty(signInfoResult.getSignatures())) {
            for (SignBean signBean : signInfoResult.getSignatures()) {
                VerifySignResult r = new VerifySignResult();
                // A zero verify code means the signature verified; only then does the subFilter
                // decide between the standard-seal and other-seal handling.
                if (signBean.getVerifyCode() == 0) {
                    // 标准印章
                    if (SubFilterConstant.GB.equals(signBean.getSubFilter())) {
                        if (!sealCodes.contains(signBean.getSealCode())) {
                            // 同一印章签了多次的情况未处理
                        }
                        sealCodes.add(signBean.getSealCode());
                        // 获取证书信息
                        r.convert(signBean.getCertInfo());
                        r.setVerifyResult(signBean.getVerifyCode() == 0);
                        r.setVerifyCode(signBean.getVerifyCode());
                        String errMsg = ErrorMsg.getErrorMsg(signBean.getVerifyCode());
                        if (errMsg.equals("错误码无效")) {
                            // 错误码无对应信息时,使用验签返回的错误信息
                            errMsg = signBean.getVerifyMsg();
                        }
                        // In this branch the code is zero, so verifyResult is true and the message
                        // is always empty.
                        r.setVerifyMsg(!r.isVerifyResult() ? errMsg : "");
                    }
                    // 文档安全章
                    else {
                        // 获取证书信息
                        r.convert(signBean.getCertInfo());
                        r.setVerifyResult(signBean.getVerifyCode() == 0);
                        // A non-GB signature that verified still reports verifyResult true, but
                        // with the compliance error code and its message, so callers must check
                        // the code as well as the flag.
                        r.setVerifyCode(ErrorConstant.NON_COMPLIANCE_WITH_SPECIFICATIONS);
                        r.setVerifyMsg(ErrorConstant.getErrMsg(ErrorConstant.NON_COMPLIANCE_WITH_SPECIFICATIONS));
                    }
                }
                // 验证签名出错(验签失败)
                else {
                    // 获取证书信息
                    r.convert(signBean.getCertInfo());
                    // The code is non-zero here, so verifyResult is false and the message below is
                    // always set.
                    r.setVerifyResult(signBean.getVerifyCode() == 0);
                    r.setVerifyCode(signBean.getVerifyCode());
                    String errMsg = ErrorMsg.getErrorMsg(signBean.getVerifyCode());
                    if (errMsg.equals("错误码无效")) {
                        // 错误码无对应信息时,使用验签返回的错误信息
                        errMsg = signBean.getVerifyMsg();
                    }
                    r.setVerifyMsg(!r.isVerifyResult() ? errMsg : "");
                }
                result.add(r);
            }
        } else {
            // Reached when no signature was found, or when localVerify failed before producing
            // any; the entry carries whatever code and message the intermediate result holds.
            VerifySignResult verifySignResult = new VerifySignResult();
            verifySignResult.setVerifyResult(false);
            verifySignResult.setVerifyCode(signInfoResult.getErrCode());
            verifySignResult.setVerifyMsg(signInfoResult.getMsg());
            result.add(verifySignResult);
        }
        return result;
    }

    /**
     * 本地验签(PDF/OFD)
     *
     * @return VerifyPdfResult
     */
    private VerifyPdfResult localVerify(String srcFile, byte[] fileBytes, String password, String fileType) {
        VerifyPdfResult verifyPdfResult = null;
        // Compares against the enum constant names "PDF" and "OFD" exactly, so lower-case input
        // falls through to FILETYPE_UNKNOW.
        if (FileTypeEnum.PDF.name().equals(fileType)) {
            if (srcFile != null) {
                verifyPdfResult = localVerifyPdf(srcFile, password);
            } else {
                verifyPdfResult = localVerifyPdf(fileBytes, password);
            }
        } else if (FileTypeEnum.OFD.name().equals(fileType)) {
            // 实例化OFD验签对象
            OfdSignVerifyService ofdSignVerifyService = new OfdSignVerifyServiceImpl();
            VerifyOfdResult verifyOfdResult = null;
            // Only the OFD branch catches exceptions; any failure in the OFD verifier becomes a
            // VERIFY_OFD_ERROR result.
            try {
                if (srcFile != null) {
                    verifyOfdResult = ofdSignVerifyService.localVerifyOfd(srcFile);
                } else {
                    ByteArrayInputStream bi = new ByteArrayInputStream(fileBytes);
                    verifyOfdResult = ofdSignVerifyService.localVerifyOfd(bi);
                }
            } catch (Exception e) {
                return new VerifyPdfResult(ErrorConstant.VERIFY_OFD_ERROR);
            }
            if (null == verifyOfdResult) {
                // A null OFD result gives an empty VerifyPdfResult, which the caller turns into
                // its single failed entry.
                return new VerifyPdfResult();
            }
            if (null == verifyOfdResult.getSignatures()) {
                return new VerifyPdfResult(ErrorConstant.SEAL_SIGNATURES_NULL);
            }
            List<SignBean> signBeans = new ArrayList<>();
            // Counts signatures from zero so that setSignatureBean can name them "Signature0",
            // "Signature1", and so on, in the verifier's order.
            int i = 0;
            for (SignResult signature : verifyOfdResult.getSignatures()) {
                SignBean signBean = setSignBean(signature, i);
                signBeans.add(signBean);
                i++;
            }
            verifyPdfResult = new VerifyPdfResult();
            verifyPdfResult.setSignatures(signBeans);
        } else {
            return new VerifyPdfResult(ErrorConstant.FILETYPE_UNKNOW);
        }
        return verifyPdfResult;
    }

    private VerifyPdfResult localVerifyPdf(String file, String password) {
        // Lets PdfSigner open the file by path with the given password.
        return localVerifyPdf(PdfSigner.create(file, password));
    }

    private VerifyPdfResult localVerifyPdf(byte[] fileBytes, String password) {
        // The byte form hands PdfSigner the fixed name "stream" in place of a file path.
        return localVerifyPdf(PdfSigner.create("stream", fileBytes, password));
    }

    /**
     * A PDF that cannot be opened gives 1073 and one with no signature 5014, as in SignLocalClient.
     */
    private VerifyPdfResult localVerifyPdf(PdfSigner signer) {
        // A null signer means the document could not be opened for verification.
        if (null == signer) {
            return new VerifyPdfResult(ErrorConstant.INIT_VERIFY_SIGNED_READER_ERROR);
        }
        List<SignBean> signatures = signer.getAllSignInfo();
        if (CollectionUtils.isEmpty(signatures)) {
            return new VerifyPdfResult(ErrorConstant.SIGNED_VALIDATION);
        }
        VerifyPdfResult result = new VerifyPdfResult();
        result.setSignatures(signatures);
        return result;
    }

    /**
     * Copies one OFD verify result into a SignBean so that the mapping loop can treat it like a
     * PDF signature. subFilter is always set to GB, so every OFD signature with a zero code takes
     * the standard-seal branch.
     */
    private SignBean setSignBean(SignResult signature, int index) {
        SignBean signBean = new SignBean();
        // 设置印章信息
        signBean.setSealName(signature.getSeal().getSealName());
        signBean.setSealCode(signature.getSeal().getSealCode());
        signBean.setSealB64(signature.getSeal().getSealData());
        // 设置印章文件类型
        signBean.setSubFilter(SubFilterConstant.GB);
        // 获取证书原文
        signBean.setCertB64(signature.getCert().getCertBase64());
        // 错误标识
        signBean.setVerifyCode(signature.getErrCode());
        // 错误信息
        signBean.setVerifyMsg(signature.getErrMsg());
        // For this one verifier code, when the signature also reports modification, the message is
        // replaced with one saying the document changed after signing.
        if (signature.getErrCode() == 31250012 && signature.getSignature().isModify()){
            // 该错误码且文档被修改时,提示文档已被修改
            signBean.setVerifyMsg("文档自签名以后已被修改");
        }
        // 设置印章类型
        signBean.setSealType(signature.getSeal().getSealType());
        CertBean certBean = setCertBean(signature);
        signBean.setCertInfo(certBean);
        SignatureBean signatureBean = setSignatureBean(signature, certBean, index);
        signBean.setSignInfo(signatureBean);
        return signBean;
    }

    /**
     * Copies the certificate's common name, issuer common name, serial number and validity dates
     * into a CertBean; the issuer field takes only the issuer's CN.
     */
    private CertBean setCertBean(SignResult signature) {
        CertBean certBean = new CertBean();
        certBean.setCn(signature.getCert().getCn());
        certBean.setIssuer(signature.getCert().getIssuerCN());
        certBean.setSn(signature.getCert().getSn());
        certBean.setValidSDate(signature.getCert().getStartDate());
        certBean.setValidEDate(signature.getCert().getEndDate());
        return certBean;
    }

    private SignatureBean setSignatureBean(SignResult signature, CertBean certBean, int index) {
        SignatureBean signatureBean = new SignatureBean();
        // Turns the boolean modify flag into the 1 or 0 that SignatureBean stores.
        signatureBean.setIsModify(signature.getSignature().isModify() ? 1 : 0);
        signatureBean.setSignDate(signature.getSignature().getSignDate());
        // 有效期处理
        signatureBean.setVerify(certBean.getValidSDate(), certBean.getValidEDate());
        signatureBean.setSignatureName("Signature" + index);
        return signatureBean;
    }

}
