/*
 * Signs and verifies PDF and OFD documents on the local machine, and asks a remote service for app
 * authorization, seal data, raw signatures and sign-log storage. Each signing entry point runs in
 * the same order: fetch the app's authorization for the API type, run prep (input checks, app
 * status, seal permission), fetch and check the seal, sign, then save a sign log. PDF signing
 * takes an SM3 digest of the prepared content, sends it to the remote rawSign call and embeds the
 * returned signature. OFD signing hands the OFD library an OfdHashSigner built around this client.
 * Every remote client is a Feign proxy built per call from projectConfig and httpConnectConfig, so
 * both must be set before any public method runs.
 */
package com.miretia.sealplatform.sdk.file;

import com.alibaba.fastjson.JSON;
import com.timevale.gm.ASN1Utils;
import com.timevale.gm.seal.SESPictureInfo;
import com.timevale.gm.seal.SESeal;
import com.timevale.ofd.sign.IHashSign;
import com.timevale.ofd.sign.OfdSigner;
import com.timevale.ofd.sign.bean.MultipleSignBean;
import com.timevale.tgpdfsign.error.ErrorMsg;
import com.timevale.tgpdfsign.error.VerifyResultCode;
import com.timevale.tgpdfsign.sign.PdfSignImpl;
import com.timevale.tgpdfsign.sign.PdfSigner;
import com.timevale.tgpdfsign.sign.SignBean;
import com.timevale.tgpdfsign.sign.SignPolicy;
import com.timevale.tgpdfsign.sign.Signature;
import com.timevale.tgtext.text.pdf.PdfName;
import com.timevale.tgtext.util.Base64;
import com.timevale.tgtext.util.StringUtil;
import com.miretia.sealplatform.bean.CheckAuthBean;
import com.miretia.sealplatform.bean.CheckDeveloperAuthBean;
import com.miretia.sealplatform.bean.CloudDataSignBean;
import com.miretia.sealplatform.bean.DeveloperAppAuthBean;
import com.miretia.sealplatform.bean.KeyCheckBean;
import com.miretia.sealplatform.bean.OfdHashSigner;
import com.miretia.sealplatform.bean.PosBean;
import com.miretia.sealplatform.bean.Range;
import com.miretia.sealplatform.bean.SealDetailBean;
import com.miretia.sealplatform.bean.SignLogBean;
import com.miretia.sealplatform.constant.ErrorConstant;
import com.miretia.sealplatform.eums.AppStatus;
import com.miretia.sealplatform.eums.FileTypeEnum;
import com.miretia.sealplatform.eums.SealStatus;
import com.miretia.sealplatform.eums.SignType;
import com.miretia.sealplatform.feign.DeveloperService;
import com.miretia.sealplatform.feign.SealService;
import com.miretia.sealplatform.feign.encoder.FeignEncoder;
import com.miretia.sealplatform.feign.interceptor.SignatureInterceptor;
import com.miretia.sealplatform.result.BaseResponse;
import com.miretia.sealplatform.result.CloudDataSignDataBO;
import com.miretia.sealplatform.result.SealDetailBO;
import com.miretia.sealplatform.result.SealDetailResult;
import com.miretia.sealplatform.result.VerifyPdfResult;
import com.miretia.sealplatform.result.VerifySignResult;
import com.miretia.sealplatform.result.file.SignOFDResult;
import com.miretia.sealplatform.result.file.SignPDFResult;
import com.miretia.sealplatform.sdk.config.HttpConnectionConfig;
import com.miretia.sealplatform.sdk.config.ProjectConfig;
import com.miretia.sealplatform.sdk.service.VerifyService;
import com.miretia.sealplatform.sdk.service.VerifyServiceImpl;
import com.miretia.sealplatform.utils.SM3Utils;
import com.miretia.sealplatform.utils.SignatureUtils;

import esign.utils.exception.SuperException;

import feign.Feign;
import feign.Request;
import feign.Retryer;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.DEROctetString;

/**
 * One shared instance comes from getInstance. The PDF signing helpers lock on the instance, while
 * OFD signing locks on a class-wide monitor, so within one process each format signs one document
 * at a time.
 */
public class SignLocalClient implements SignLocal {

    /**
     * Name given to PdfSigner.create when the PDF being verified comes as bytes rather than as a
     * path.
     */
    private static final String STREAM = "stream";

    private PdfSignImpl signImpl = new PdfSignImpl();

    private byte[] outByte;
    private String key = null;

    /**
     * Supplies the appId, the secret and the domain name that every remote call uses. If it is
     * unset, appAuthInfo fails on the first call of any public method.
     */
    private ProjectConfig projectConfig;
    private HttpConnectionConfig httpConnectConfig;

    public ProjectConfig getProjectConfig() {
        return projectConfig;
    }

    public void setProjectConfig(ProjectConfig projectConfig) {
        this.projectConfig = projectConfig;
    }

    public HttpConnectionConfig getHttpConnectConfig() {
        return httpConnectConfig;
    }

    public void setHttpConnectConfig(HttpConnectionConfig httpConnectConfig) {
        this.httpConnectConfig = httpConnectConfig;
    }

    /**
     * Class-wide monitor, shared across instances, so only one OFD signing, and for path input
     * only one write to the destination file, runs at a time.
     */
    private final static Object lock = new Object();

    // pdf签署
    private static final int PDF_SIGN_API_Type = 3;
    // pdf验签
    private static final int PDF_VERIFY_API_Type = 4;
    // ofd签署
    private static final int OFD_SIGN_API_Type = 5;
    // ofd验签
    private static final int OFD_VERIFY_API_Type = 6;

    /**
     * Lazy holder idiom: the JVM initializes FactoryHolder on the first call, which gives one
     * instance created thread-safely without explicit locking.
     */
    public static SignLocalClient getInstance() {
        return FactoryHolder.SIGN_LOCAL_CLIENT;
    }

    private static class FactoryHolder {
        public final static SignLocalClient SIGN_LOCAL_CLIENT = new SignLocalClient();
    }

    /**
     * Signs a PDF read from srcPdfFile and writes the signed file to desPdfFile. A failed check
     * returns an error result with its code. Any Exception or Error, including the
     * RuntimeException that signGBPdf rethrows and failed remote calls, becomes
     * INIT_SIGN_READER_ERROR carrying the exception's message.
     */
    @Override
    public SignPDFResult localSignPDF(String srcPdfFile, String desPdfFile, String sealSn, int signType,
                                      PosBean signPos, String password) {
        SignPDFResult signRes = null;
        try {
            // An unsuccessful authorization response makes appAuthInfo throw, and the catch below
            // turns that into INIT_SIGN_READER_ERROR.
            DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                    PDF_SIGN_API_Type);

            // 初始化检查参数
            int prepRes = prep(srcPdfFile, desPdfFile, null, sealSn, developerAppAuthBean);
            if (prepRes != 0) {
                return new SignPDFResult(prepRes, ErrorConstant.getErrMsg(prepRes));
            }

            // 2. 通过证书追溯码从远程数据库获取本地印章
            SealService sealService = sealServiceCall();

            // The seal is fetched through the unsigned client, which sends no interceptor
            // signature, and is looked up by the serial number that prep has just checked for
            // permission.
            BaseResponse<SealDetailBO> sealInfo = sealService.getSealInfo(sealSn);
            // 验证印章
            int sealCheckRes = sealDetailCheck(sealInfo);
            if (sealCheckRes != 0) {
                return new SignPDFResult(sealCheckRes, ErrorConstant.getErrMsg(sealCheckRes));
            }

            SealDetailBO sealDetailBO = sealInfo.getData();
            // The app name is copied into the seal detail so that the later sign log records which
            // app did the signing.
            sealDetailBO.setAppName(developerAppAuthBean.getAppName());

            String sealData = sealDetailBO.getSealData();

            // sealData is the Base64 seal structure. The PDF library uses it to build the stamp
            // image, and sealDetailBO supplies the provider seal code for the remote signature.
            signRes = signGBPdf(srcPdfFile, desPdfFile, password, signPos, signType, sealData, sealDetailBO);

        } catch (Exception e) {
            e.printStackTrace();
            return new SignPDFResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            return new SignPDFResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        }
        return signRes;
    }

    /**
     * Byte-array variant of the PDF signing flow. The signed document comes back in the result's
     * outByte instead of being written to disk, and exceptions are converted to results without
     * printing a stack trace.
     */
    @Override
    public SignPDFResult localSignPDF(byte[] srcBytes, String sealSn, int signType, PosBean signPos, String password) {

        SignPDFResult signRes = null;
        try {

            DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                    PDF_SIGN_API_Type);

            // 初始化检查参数
            int prepRes = prep(null, null, srcBytes, sealSn, developerAppAuthBean);
            if (prepRes != 0) {
                return new SignPDFResult(prepRes, ErrorConstant.getErrMsg(prepRes));
            }

            // 2. 通过证书追溯码从远程数据库获取本地印章
            SealService sealService = sealServiceCall();

            BaseResponse<SealDetailBO> sealInfo = sealService.getSealInfo(sealSn);
            // 验证印章
            int sealCheckRes = sealDetailCheck(sealInfo);
            if (sealCheckRes != 0) {
                return new SignPDFResult(sealCheckRes, ErrorConstant.getErrMsg(sealCheckRes));
            }

            SealDetailBO sealDetailBO = sealInfo.getData();
            sealDetailBO.setAppName(developerAppAuthBean.getAppName());
            String sealData = sealDetailBO.getSealData();
            signRes = signGBPdf(srcBytes, password, signPos, signType, sealData, sealDetailBO);

        } catch (Exception e) {
            return new SignPDFResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        } catch (Error e) {
            return new SignPDFResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        }
        return signRes;

    }

    /**
     * SESEAL_NOTEXIST covers an unsuccessful response, missing data or blank seal data.
     * SEAL_STATUS_ERROR covers a status that is present but is not the in-use status. A null
     * status passes, and 0 means the seal can be used.
     */
    private int sealDetailCheck(BaseResponse<SealDetailBO> sealInfo) {
        int res = 0;
        if (!sealInfo.getSuccess() || sealInfo.getData() == null || StringUtils.isBlank(sealInfo.getData().getSealData())) {
            res = ErrorConstant.SESEAL_NOTEXIST;
            return res;
        }
        Integer sealStatus = sealInfo.getData().getSealStatus();
        if (sealStatus != null && sealStatus != SealStatus.STATUS_USING.getStatus()) {
            res = ErrorConstant.SEAL_STATUS_ERROR;
        }

        return res;
    }

    /**
     * Copies page, coordinates, keyword and the add-sign-time flag from the position. signType is
     * applied only when it lies in 1..4; outside that range the Signature keeps whatever type it
     * starts with. The sid is set to an empty string.
     */
    private Signature signatureInfo(PosBean posBean, int signType) {
        Signature signature = new Signature();
        signature.setPosPage(posBean.getPosPage());
        signature.setPosX(posBean.getPosX());
        signature.setPosY(posBean.getPosY());
        signature.setKeyword(posBean.getKey());
        signature.setSid("");
        signature.setAddSignTime(posBean.isAddSignTime());
        if (signType > 0 && signType <= 4) {
            signature.setSignType(signType);
        }
        return signature;
    }


    /**
     * Checks run in a fixed order and stop at the first failure. Example: srcPdfFile "a.pdf" with
     * a blank desPdfFile and no bytes returns PARAM_NULLPOINTER from the second check. The byte
     * variants pass a null path, so that second check does not apply to them.
     */
    private int prep(String srcPdfFile, String desPdfFile, byte[] srcBytes, String sealSn, DeveloperAppAuthBean appAuthBean) {
        int res = 0;

        // Input is missing only when there is neither a non-blank path nor a non-empty byte array.
        if (StringUtils.isBlank(srcPdfFile) && ObjectUtils.isEmpty(srcBytes)) {
            return ErrorConstant.PARAM_NULLPOINTER;
        }
        if (!StringUtils.isBlank(srcPdfFile) && StringUtils.isBlank(desPdfFile) && ObjectUtils.isEmpty(srcBytes)) {
            return ErrorConstant.PARAM_NULLPOINTER;
        }
        if (StringUtils.isBlank(sealSn)) {
            return ErrorConstant.SEAL_SN_NULL;
        }

        // 检查appid和secrectKey
        res = appAuthCheck(appAuthBean);
        // The remote seal-permission check runs only after the app itself passes, so a rejected
        // app costs one request fewer and reports its own error code.
        if (res == 0) {
            res = sealAuthValidateWithAuth(sealSn);
        }
        return res;
    }


    private int sealAuthValidate(String sealSn) {
        CheckDeveloperAuthBean checkDeveloperAuthBean = new CheckDeveloperAuthBean();
        checkDeveloperAuthBean.setAppId(projectConfig.getAppId());
        checkDeveloperAuthBean.setSealSn(sealSn);
        DeveloperService developerServiceCall = developerServiceCall();
        BaseResponse<Boolean> response = developerServiceCall.checkDeveloperAppAuthSealStatus(checkDeveloperAuthBean);
        if (!response.getSuccess() || Objects.isNull(response.getData()) || !response.getData()) {
            return ErrorConstant.DEVELOPER_AUTH_ERR;
        }
        return 0;

    }

    /**
     * Sends only the seal serial number. The interceptor signature is computed from this exact
     * JSON, so the bean must not change between toJSONString and the call. An unsuccessful
     * response, null data or false all map to DEVELOPER_AUTH_ERR.
     */
    private int sealAuthValidateWithAuth(String sealSn) {
        CheckDeveloperAuthBean checkDeveloperAuthBean = new CheckDeveloperAuthBean();
        checkDeveloperAuthBean.setSealSn(sealSn);
        String paramStr = JSON.toJSONString(checkDeveloperAuthBean);
        DeveloperService developerServiceCall = developerServiceCallWithAuth(paramStr);
        BaseResponse<Boolean> response = developerServiceCall.checkDeveloperAppAuthSealStatus(checkDeveloperAuthBean);
        if (!response.getSuccess() || Objects.isNull(response.getData()) || !response.getData()) {
            return ErrorConstant.DEVELOPER_AUTH_ERR;
        }
        return 0;

    }


    /**
     * Path variant of PDF signing, synchronized on the instance. Steps: open the file with the
     * password, check the position against the page count, build the stamp, digest the content,
     * get the remote signature, embed it, take the output bytes, close, save the log, then write
     * desPath. A failed log save returns SIGN_LOG_SAVE_ERROR before saveFile, so nothing is
     * written in that case.
     */
    private synchronized SignPDFResult signGBPdf(String srcPdfFile, String desPath, String password, PosBean posBean,
                                                 int signType, String seseal, SealDetailBO sealDetailBO) {

        SignPDFResult signPDFRes = null;
        PdfSignImpl signImpl = null;
        try {

            signImpl = new PdfSignImpl();
            // Sets the signature range size on the PDF library to 80 * 1024 = 81920 bytes.
            signImpl.setSignRangeSize(80 * 1024);
            // The path reader takes the password directly. The byte variant sets the owner
            // password separately before loading the bytes.
            signImpl.setReader(srcPdfFile, password);

            // 校验入参
            int res = checkInParams(posBean, signType, signImpl.GetPageNum(), FileTypeEnum.PDF.name(), srcPdfFile, password);
            if (res != 0) {
                return new SignPDFResult(res, ErrorConstant.getErrMsg(res));
            }
            // Built only after the page checks pass. prepSign may change its type and coordinates
            // later for keyword signing.
            Signature signature = signatureInfo(posBean, signType);
            // 校验印章并创建印章印模及盖章位置坐标
            int prepSignCheck = prepSign(signImpl, posBean, seseal, signature, srcPdfFile, null, password);
            if (prepSignCheck != 0) {
                return new SignPDFResult(prepSignCheck, ErrorConstant.getErrMsg(prepSignCheck));
            }
            // The digest is taken over the content the library prepared once the stamp exists. The
            // same string goes to rawSign and to AddSignData, so the embedded signature matches
            // what the service signed.
            String dataB64 = SM3Utils.SM3String(signImpl.GetFileContentBytes());

            // 调用签名服务签名
            String signData = gbSignData(sealDetailBO, dataB64);

            signImpl.AddSignData(signData, dataB64);

            // The output bytes are taken before closePDF, and only these bytes are written to disk
            // later.
            byte[] fileBytes = signImpl.GetOutputByte();

            // Closed before the log call. savePdfSignLog still reads the field name from this
            // closed signImpl.
            signImpl.closePDF();
            // save log
            SignLogBean signLogRes = savePdfSignLog(sealDetailBO, signImpl);

            // saveLogRes stays 0 unless the service reported success for the saveLog call.
            if (signLogRes.getSaveLogRes() == 0) {
                return new SignPDFResult(ErrorConstant.SIGN_LOG_SAVE_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_LOG_SAVE_ERROR));
            }
            // A write error is thrown on, so no success result comes back unless desPath was
            // written.
            saveFile(fileBytes, desPath);
            signPDFRes = new SignPDFResult(0, ErrorConstant.getErrMsg(0));
            signPDFRes.setSignLogId(signLogRes.getTaskId());
            // Clearing the local reference on the success path keeps the finally block from
            // calling closePDF a second time.
            signImpl = null;
        } catch (Exception e) {
            // SuperException返回其错误码，其余异常向上抛出
            e.printStackTrace();
            // Library or service errors raised as SuperException keep their own code in the
            // returned result.
            if (e instanceof SuperException) {
                return new SignPDFResult(((SuperException) e).getCode(), e.getMessage());
            }

            // Every other failure is rethrown. localSignPDF catches it and reports
            // INIT_SIGN_READER_ERROR with this message.
            throw new RuntimeException("pdf文档签署失败!details:" + e.getMessage());
        } finally {
            // The document is closed on every early return and failure as well.
            if (null != signImpl) {
                signImpl.closePDF();
            }
        }
        return signPDFRes;


    }

    /**
     * Signs PDF bytes in memory and returns the signed file in outByte rather than writing it. A
     * null password opens the document as unprotected.
     */
    private synchronized SignPDFResult signGBPdf(byte[] srcBytes, String password, PosBean posBean,
                                                 int signType, String seseal, SealDetailBO sealDetailBO) {

        SignPDFResult signPDFRes = null;
        PdfSignImpl signImpl = null;
        try {

            signImpl = new PdfSignImpl();
            signImpl.setSignRangeSize(80 * 1024);
            // The byte reader takes no password argument, so the owner password is set on signImpl
            // before the bytes are loaded.
            signImpl.setOwnerPassword(null == password ? null : password.getBytes());
            signImpl.setReaderByte(srcBytes);

            // 校验入参
            int res = checkInParams(posBean, signType, signImpl.GetPageNum(), FileTypeEnum.PDF.name(), null, password);
            if (res != 0) {
                return new SignPDFResult(res, ErrorConstant.getErrMsg(res));
            }
            Signature signature = signatureInfo(posBean, signType);
            // 校验印章并创建印章印模及盖章位置坐标
            int prepSignCheck = prepSign(signImpl, posBean, seseal, signature, null, srcBytes, password);
            if (prepSignCheck != 0) {
                return new SignPDFResult(prepSignCheck, ErrorConstant.getErrMsg(prepSignCheck));
            }

            // The same digest string is used for the remote signature and for embedding, as in the
            // path variant.
            String dataB64 = SM3Utils.SM3String(signImpl.GetFileContentBytes());

            // 调用签名服务签名
            String signData = gbSignData(sealDetailBO, dataB64);

            signImpl.AddSignData(signData, dataB64);

            byte[] fileBytes = signImpl.GetOutputByte();

            signImpl.closePDF();

            // save log
            SignLogBean signLogRes = savePdfSignLog(sealDetailBO, signImpl);

            if (signLogRes.getSaveLogRes() == 0) {
                return new SignPDFResult(ErrorConstant.SIGN_LOG_SAVE_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_LOG_SAVE_ERROR));
            }

            // Nothing is written to disk. The caller receives the signed document through
            // setOutByte below.
            signPDFRes = new SignPDFResult(0, ErrorConstant.getErrMsg(0));
            signPDFRes.setSignLogId(signLogRes.getTaskId());
            signPDFRes.setOutByte(fileBytes);// 字节流
            // Clearing the reference stops the finally block from closing the document again after
            // the close above.
            signImpl = null;
        } catch (Exception e) {
            // SuperException返回其错误码，其余异常向上抛出
            if (e instanceof SuperException) {
                return new SignPDFResult(((SuperException) e).getCode(), e.getMessage());
            }
            throw new RuntimeException("pdf文档签署失败!details:" + e.getMessage());
        } finally {
            if (null != signImpl) {
                signImpl.closePDF();
            }
        }
        return signPDFRes;
    }

    /**
     * Prepares the stamp on signImpl and returns 0 or an error code. Keyword signing searches
     * first. keyIndex 0 stamps every hit through the multi-stamp call. Any other index becomes a
     * single-page stamp at the chosen hit plus the posX/posY offset. Every other type goes
     * straight to the multi-stamp call. A SuperException returns its own code, and any other
     * exception returns PREP_SIGN_VALID.
     */
    private int prepSign(PdfSignImpl signImpl, PosBean posBean, String seseal, Signature signature, String srcFile, byte[] srcBytes,
                         String password) {

        // Read from the Signature, not the argument, so a signType outside 1..4 arrives here as
        // the Signature's own type.
        int signType = signature.getSignType();
        int keyIndex = posBean.getKeyIndex();
        try {
            // 印章印模
            if (signType == SignPolicy.Key.val()) {
                // Searches a second, temporary reader over the same source, so signImpl's open
                // document is not touched by the search.
                KeyCheckBean keyCheckBean = keyWordSearchCheck(srcFile, srcBytes, password, posBean);
                int keyCheckCode = keyCheckBean.getCode();
                List<String[]> locationRes = keyCheckBean.getLocations();
                if (keyCheckCode != 0) {
                    return keyCheckCode;
                }
                // keyIndex 0 means every hit, and keyWordSearchCheck returns all locations in that
                // case. The library then places the stamps from the keyword in the Signature.
                if (keyIndex == 0) {
                    signImpl.setGbSignatureInfo(seseal, signature);
                    signImpl.createMulSignStamperImg();
                } else { // 只生成关键字绑定处印模
                    // The type becomes Single so the library places one stamp at explicit
                    // coordinates instead of searching the keyword again.
                    signature.setSignType(SignPolicy.Single.val());
                    // For any non-zero keyIndex that gets this far, keyWordSearchCheck returns
                    // exactly one location, so index 0 is the chosen hit.
                    String[] loc = locationRes.get(0);
                    signature.setPosPage(loc[0]); // 页码
                    // Example: location {"2","100.5","300"} with posX 10 and posY -20 gives page
                    // "2", x 110.5 and y 280.
                    signature.setPosX(Float.parseFloat(loc[1]) + posBean.getPosX());
                    signature.setPosY(Float.parseFloat(loc[2]) + posBean.getPosY());
                    signImpl.setGbSignatureInfo(seseal, signature);
                    signImpl.CreateSignStamperImg();
                }
            } else {
                signImpl.setGbSignatureInfo(seseal, signature);
                signImpl.createMulSignStamperImg();
            }

        } catch (Exception e) {
            if (e instanceof SuperException) {
                return ((SuperException) e).getCode();
            }
            return ErrorConstant.PREP_SIGN_VALID;
        }
        return 0;

    }

    /**
     * Builds and stores the PDF sign log. The random taskId becomes the result's signLogId. Any
     * exception, including a failed remote call, is rethrown as a RuntimeException whose message
     * starts with the log-save error text.
     */
    private SignLogBean savePdfSignLog(SealDetailBO sealDetailBO, PdfSignImpl signImpl) {

        SignLogBean bean = new SignLogBean();
        try {
            String docName = signImpl.getFieldName();
            // Example: "contract" becomes "contract.pdf", while "a.pdf" and "b.ofd" stay as they
            // are. A blank name is left unchanged.
            if (StringUtils.isNotBlank(docName)
                    && !docName.endsWith("pdf") && !docName.endsWith("ofd")) {
                docName += ".pdf";
            }
            bean.setAppName(sealDetailBO.getAppName());
            bean.setFileName(docName);
            bean.setOrgName(sealDetailBO.getCertificateUser());
            bean.setSealCode(sealDetailBO.getSealSn());
            bean.setSealName(sealDetailBO.getSealName());
            // The taskId is set before serialization because the interceptor signature is computed
            // from this JSON. A field set afterwards would not be covered by the signature.
            bean.setTaskId(UUID.randomUUID().toString());
            SealService sealService = sealServiceCallWithAuth(JSON.toJSONString(bean));
            BaseResponse baseResponse = sealService.saveLog(bean);
            if (baseResponse.getSuccess()) {
                bean.setSaveLogRes(1);
            }
        } catch (Exception e) {
            throw new RuntimeException(ErrorConstant.getErrMsg(ErrorConstant.SIGN_LOG_SAVE_ERROR) + "!details:" + e.getMessage());
        }
        return bean;
    }

    /**
     * 调用签名服务对签名数据签名，返回base64签名串
     *
     * @return base64签名串
     */
    private String gbSignData(SealDetailBO sealDetailBO, String dataB64) {

        // The service is addressed by the provider's seal code, not by sealSn. The request carries
        // the SM3 digest string given by the caller.
        CloudDataSignBean signHashBean = new CloudDataSignBean();
        signHashBean.setDataB64(dataB64);
        signHashBean.setSealCode(sealDetailBO.getProviderSealSn());
        SealService sealServiceCall = sealServiceCallWithAuth(JSON.toJSONString(signHashBean));
        BaseResponse<CloudDataSignDataBO> resp = sealServiceCall.rawSign(signHashBean);

        // A non-zero code throws with the service's message. Code 0 with no data returns null.
        if (resp.getCode() != 0) {
            throw new RuntimeException(resp.getMessage());
        }
        if (resp.getCode() == 0 && null != resp.getData()) {
            return resp.getData().getSignatureB64();
        }
        return null;
    }

    /**
     * Creates or overwrites desPath with the whole byte array in one write.
     */
    private void saveFile(byte[] fileBytes, String desPath) {
        try (FileOutputStream outputFileStream = new FileOutputStream(new File(desPath))) {
            outputFileStream.write(fileBytes);
            outputFileStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapped as an unchecked exception. Inside signGBPdf it is not a SuperException, so
            // it is rethrown once more and becomes INIT_SIGN_READER_ERROR in localSignPDF.
            throw new RuntimeException(e);
        }

    }

    /**
     * A null path returns an empty list before any remote call. A failed authorization request
     * throws to the caller, since this method has no catch.
     */
    @Override
    public List<VerifySignResult> verifySignedFile(String srcPdfFile, String password) {
        if (null == srcPdfFile) {
            return new ArrayList<>();
        }
        DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                PDF_VERIFY_API_Type);
        // 检查appid和secrectKey
        int resCode = appAuthCheck(developerAppAuthBean);
        // appAuthCheck returns only 0, APP_STATUS_ERR or NOT_APPLY_AUTH_SDK, so one of the two
        // branches below always fills the single list entry.
        if (resCode != 0) {
            VerifySignResult verifySignResult = null;
            if (resCode == ErrorConstant.APP_STATUS_ERR) {
                verifySignResult = new VerifySignResult(ErrorConstant.APP_STATUS_ERR);
            } else if (resCode == ErrorConstant.NOT_APPLY_AUTH_SDK) {
                verifySignResult = new VerifySignResult(ErrorConstant.NOT_APPLY_AUTH_SDK);
            }
            List<VerifySignResult> list = new ArrayList<>();
            list.add(verifySignResult);
            return list;
        }
        return verifySignedFile(srcPdfFile, null, password);
    }

    @Override
    public List<VerifySignResult> verifySignedFile(byte[] srcBytes, String password) {
        // A null or zero-length array returns an empty list before any remote call.
        if (ObjectUtils.isEmpty(srcBytes)) {
            return new ArrayList<>();
        }
        DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                PDF_VERIFY_API_Type);
        // 检查appid和secrectKey
        int resCode = appAuthCheck(developerAppAuthBean);
        if (resCode != 0) {
            VerifySignResult verifySignResult = null;
            if (resCode == ErrorConstant.APP_STATUS_ERR) {
                verifySignResult = new VerifySignResult(ErrorConstant.APP_STATUS_ERR);
            } else if (resCode == ErrorConstant.NOT_APPLY_AUTH_SDK) {
                verifySignResult = new VerifySignResult(ErrorConstant.NOT_APPLY_AUTH_SDK);
            }
            List<VerifySignResult> list = new ArrayList<>();
            list.add(verifySignResult);
            return list;
        }
        return verifySignedFile(null, srcBytes, password);
    }

    /**
     * Turns the library's signature list into one VerifySignResult per signature. An unreadable
     * file or a file without signatures yields a single failed entry instead.
     */
    private List<VerifySignResult> verifySignedFile(String srcPdfFile, byte[] fileByte, String password) {
        VerifyPdfResult signInfoResult;
        if (null != srcPdfFile) {
            signInfoResult = localVerifyPdf(srcPdfFile, password);
        } else {
            signInfoResult = localVerifyPdf(fileByte, password);
        }

        // A null result from the verify helper gives an empty list.
        if (null == signInfoResult) {
            return new ArrayList<>();
        }

        List<VerifySignResult> result = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(signInfoResult.getSignatures())) {
            for (SignBean signBean : signInfoResult.getSignatures()) {
                VerifySignResult r = new VerifySignResult();
                r.convert(signBean.getCertInfo());
                // verifyResult comes from the library's code before any override below. The later
                // code changes alter only verifyCode and verifyMsg.
                r.setVerifyResult(signBean.getVerifyCode() == 0);
                r.setVerifyCode(signBean.getVerifyCode());
                r.setVerifyMsg(signBean.getVerifyMsg());
                // 添加签名文件类型校验
                if (!signBean.getSubFilter().equals(PdfName.TG_SEAL_DETACHED.toString())) {
                    // Only signatures whose sub-filter equals the library's detached-seal name
                    // count as meeting the specification.
                    r.setVerifyCode(ErrorConstant.NON_COMPLIANCE_WITH_SPECIFICATIONS);
                    r.setVerifyMsg(ErrorConstant.getErrMsg(ErrorConstant.NON_COMPLIANCE_WITH_SPECIFICATIONS));
                    result.add(r);
                    continue;
                } else {
                    //如果签名验证通过但完整性检测有问题，设置建议签名状态为此
                    if (signBean.getVerifyCode() == 0 && signBean.getSignInfo().getIsModify() == 1) {
                        r.setVerifyCode(VerifyResultCode.FILE_IS_MODIFYED.getNCode());
                        // The message comes from the PDF library's table because this code is the
                        // library's own, not one from ErrorConstant.
                        r.setVerifyMsg(ErrorMsg.getErrorMsg(r.getVerifyCode()));
                    }
                    result.add(r);
                }
            }
        } else {
            VerifySignResult verifySignResult = new VerifySignResult();
            verifySignResult.setVerifyResult(false);
            // A PDF that could not be opened keeps its 1073; an opened one without signatures
            // gives 5014.
            verifySignResult.setVerifyCode(signInfoResult.getErrCode() != 0 ? signInfoResult.getErrCode() : ErrorConstant.SIGNED_VALIDATION);
            verifySignResult.setVerifyMsg(ErrorConstant.getErrMsg(verifySignResult.getVerifyCode()));
            result.add(verifySignResult);
        }

        return result;
    }

    /**
     * 本地验签
     *
     * @param file          文件路径
     * @param ownerPassword 所有者密码
     * @return 验签信息列表
     */
    private VerifyPdfResult localVerifyPdf(String file, String ownerPassword) {
        PdfSigner signer = PdfSigner.create(file, ownerPassword);
        return localVerifyPdf(signer);
    }


    private VerifyPdfResult localVerifyPdf(byte[] fileByte, String password) {
        // Byte input is opened under the STREAM name together with the password.
        PdfSigner signer = PdfSigner.create(STREAM, fileByte, password);
        return localVerifyPdf(signer);
    }

    /**
     * A null signer means the document could not be opened. The result then carries only
     * INIT_VERIFY_SIGNED_READER_ERROR and no signatures. Otherwise errCode keeps the default of
     * the VerifyPdfResult constructor.
     */
    private VerifyPdfResult localVerifyPdf(PdfSigner signer) {
        if (null == signer) {
            return new VerifyPdfResult(ErrorConstant.INIT_VERIFY_SIGNED_READER_ERROR);
        }

        List<SignBean> signatures = signer.getAllSignInfo();

        VerifyPdfResult result = new VerifyPdfResult();
        result.setSignatures(signatures);

        return result;
    }


    /**
     * Sends appId, secret and API type through the unsigned client. An unsuccessful response
     * throws with the service's message. Successful data may still be null, and appAuthCheck
     * treats null as not applied.
     */
    private DeveloperAppAuthBean appAuthInfo(String appId, String secret, Integer type) {
        DeveloperService developerServiceCall = developerServiceCall();
        CheckAuthBean checkAuthBean = new CheckAuthBean();
        checkAuthBean.setApiType(type);
        checkAuthBean.setAppId(appId);
        checkAuthBean.setAppSecret(secret);
        BaseResponse<DeveloperAppAuthBean> baseResponse = developerServiceCall.checkInterfaceAuthority(checkAuthBean);
        if (!baseResponse.getSuccess()) {
            throw new RuntimeException(baseResponse.getMessage());
        }
        return baseResponse.getData();
    }

    /**
     * Status is checked before approval, so an app that is both offline and unapproved reports
     * APP_STATUS_ERR.
     */
    private int appAuthCheck(DeveloperAppAuthBean developerAppAuthBean) {
        if (developerAppAuthBean == null) {
            return ErrorConstant.NOT_APPLY_AUTH_SDK;
        }
        boolean approved = developerAppAuthBean.getApproved();
        int appStatus = developerAppAuthBean.getAppStatus();
        if (appStatus != AppStatus.STATUS_ONLINE.getStatus()) {
            return ErrorConstant.APP_STATUS_ERR;
        }

        if (!approved) {
            return ErrorConstant.NOT_APPLY_AUTH_SDK;
        }
        return 0;
    }

    /**
     * Path variant of OFD signing. The file is read into memory and signed under the class lock,
     * and the output is written to desOfdFile inside that lock. Unlike the PDF path, the file is
     * written before the log is saved, so a failed log save returns an error while the signed file
     * is already on disk.
     */
    @Override
    public SignOFDResult localSignOFD(String srcOfdFile, String desOfdFile, String sealSn, int signType,
                                      PosBean signPos, String password) {
        SignOFDResult result = null;
        try {

            DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                    OFD_SIGN_API_Type);

            // prep applies the same input, app and seal-permission checks as PDF signing, using
            // the OFD API type fetched above.
            int prepRes = prep(srcOfdFile, desOfdFile, null, sealSn, developerAppAuthBean);
            if (prepRes != 0) {
                return new SignOFDResult(prepRes, ErrorConstant.getErrMsg(prepRes));
            }
            // 2. 通过证书追溯码从远程数据库获取本地印章
            SealService sealService = sealServiceCall();

            BaseResponse<SealDetailBO> sealInfo = sealService.getSealInfo(sealSn);
            // 验证印章
            int sealCheckRes = sealDetailCheck(sealInfo);
            if (sealCheckRes != 0) {
                return new SignOFDResult(sealCheckRes, ErrorConstant.getErrMsg(sealCheckRes));
            }

            SealDetailBO sealDetailBO = sealInfo.getData();
            sealDetailBO.setAppName(developerAppAuthBean.getAppName());

            // The whole source is loaded into memory, so getHashSign takes its byte branch, and
            // each multi-position step can sign the previous output.
            byte[] fileData = getFileDataByPath(srcOfdFile);

            List<PosBean> signPosList = signPos.getPosBeanList();
            synchronized (lock) {
                // An empty position list signs at signPos. A non-empty list with a type other than
                // Multi returns 4021; with type Multi each listed position is signed in turn, each
                // on the file the previous one gave.
                if (signPosList == null || signPosList.isEmpty()) {
                    result = signOFD(fileData, srcOfdFile, sealDetailBO, signType, signPos);
                } else if (SignType.Multi.val() != signType) {
                    return new SignOFDResult(ErrorConstant.SIGN_TYPE_NOT_SUPPORT_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_TYPE_NOT_SUPPORT_ERROR));
                } else {
                    result = signOFDEach(fileData, srcOfdFile, sealDetailBO, signType, signPosList);
                }
                if (result.getErrCode() != 0) {
                    return result;
                }
                // Written only after every requested position has signed without error, so a
                // failure at a later position leaves desOfdFile untouched.
                saveFile(result.getOutByte(), desOfdFile);
                // The bytes are dropped once written, so the caller gets only the code and the log
                // id.
                result.setOutByte(null);
            }

            // The log's file name comes from srcOfdFile.
            SignLogBean signLogRes = saveOfdSignLog(sealDetailBO, srcOfdFile);
            if (signLogRes.getSaveLogRes() == 0) {
                return new SignOFDResult(ErrorConstant.SIGN_LOG_SAVE_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_LOG_SAVE_ERROR));
            }
            result.setSignLogId(signLogRes.getTaskId());


        } catch (Exception e) {
            return new SignOFDResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        } catch (Error e) {
            return new SignOFDResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        }

        return result;
    }

    /**
     * Byte variant of OFD signing. It follows the same flow as the path variant, but the signed
     * document stays in the result's outByte.
     */
    @Override
    public SignOFDResult localSignOFD(byte[] srcBytes, String sealSn, int signType, PosBean signPos, String password) {
        SignOFDResult result = null;
        try {

            DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                    OFD_SIGN_API_Type);

            int prepRes = prep(null, null, srcBytes, sealSn, developerAppAuthBean);
            if (prepRes != 0) {
                return new SignOFDResult(prepRes, ErrorConstant.getErrMsg(prepRes));
            }
            // 2. 通过证书追溯码从远程数据库获取本地印章
            SealService sealService = sealServiceCall();
            BaseResponse<SealDetailBO> sealInfo = sealService.getSealInfo(sealSn);
            int sealCheckRes = sealDetailCheck(sealInfo);
            if (sealCheckRes != 0) {
                return new SignOFDResult(sealCheckRes, ErrorConstant.getErrMsg(sealCheckRes));
            }

            SealDetailBO sealDetailBO = sealInfo.getData();
            sealDetailBO.setAppName(developerAppAuthBean.getAppName());
            List<PosBean> signPosList = signPos.getPosBeanList();
            synchronized (lock) {
                if (signPosList == null || signPosList.isEmpty()) {
                    // A null path is passed because the bytes are the only source here.
                    result = signOFD(srcBytes, null, sealDetailBO, signType, signPos);
                } else if (SignType.Multi.val() != signType) {
                    return new SignOFDResult(ErrorConstant.SIGN_TYPE_NOT_SUPPORT_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_TYPE_NOT_SUPPORT_ERROR));
                } else {
                    result = signOFDEach(srcBytes, null, sealDetailBO, signType, signPosList);
                }
                if (result.getErrCode() != 0) {
                    return result;
                }

            }

            // With no path, the log is saved without a file name.
            SignLogBean signLogRes = saveOfdSignLog(sealDetailBO, null);
            if (signLogRes.getSaveLogRes() == 0) {
                return new SignOFDResult(ErrorConstant.SIGN_LOG_SAVE_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_LOG_SAVE_ERROR));
            }
            result.setSignLogId(signLogRes.getTaskId());

        } catch (Exception e) {
            return new SignOFDResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        } catch (Error e) {
            return new SignOFDResult(ErrorConstant.INIT_SIGN_READER_ERROR, e.getMessage());
        }

        return result;
    }

    private SignOFDResult checkSealInfo(SealDetailBO sealDetailBO) {
        // 1. 验证印章状态
        SignOFDResult result = null;
        if (sealDetailBO == null) {
            result = new SignOFDResult(ErrorConstant.GET_SEALINFO_FAILED, ErrorConstant.getErrMsg(ErrorConstant.GET_SEALINFO_FAILED));
            return result;
        }

        if (sealDetailBO.getSealStatus() != null && sealDetailBO.getSealStatus() == SealStatus.STATUS_USING.getStatus()) {
            if (StringUtil.isNull(sealDetailBO.getSealData())) {
                result = new SignOFDResult(ErrorConstant.SESEAL_NOTEXIST, ErrorConstant.getErrMsg(ErrorConstant.SESEAL_NOTEXIST));
                return result;
            }
            return null;
        }
        result = new SignOFDResult(ErrorConstant.SEAL_STATUS_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SEAL_STATUS_ERROR));
        return result;
    }

    /**
     * Builds the library's sign bean from the seal and one position, applies signType, and signs
     * without a multiple-sign bean.
     */
    private SignOFDResult signOFD(byte[] fileBytes, String srcOfdFile,
                                  SealDetailBO sealBean, int signType, PosBean signPos) {

        com.timevale.ofd.sign.bean.SignBean signBean = convertSignBean(sealBean, signPos);
        signBean.setSignType(signType);

        return getHashSign(fileBytes, srcOfdFile, signBean, null, signPos, signType);

    }

    /**
     * Signs each position in turn, each on the file the previous one gave, and stops at the first
     * failure.
     */
    private SignOFDResult signOFDEach(byte[] fileBytes, String srcOfdFile,
                                      SealDetailBO sealBean, int signType, List<PosBean> posList) {
        SignOFDResult result = null;
        for (PosBean pos : posList) {
            result = signOFD(fileBytes, srcOfdFile, sealBean, signType, pos);
            if (result.getErrCode() != 0) {
                break;
            }
            // A failed position stops the loop and is returned, so the earlier stamps are
            // discarded along with that result.
            fileBytes = result.getOutByte();
        }
        return result;
    }

    /**
     * The position is copied when present. The seal data is decoded from Base64 and parsed as an
     * ASN.1 seal: the stamp size comes from its picture, and the signer certificate is the first
     * entry of its certificate list. Bad Base64, a missing picture or an empty certificate list
     * all throw the same fixed message, and localSignOFD reports it as INIT_SIGN_READER_ERROR.
     */
    private com.timevale.ofd.sign.bean.SignBean convertSignBean(
            SealDetailBO sealResult, PosBean signPos) {
        com.timevale.ofd.sign.bean.SignBean signBean = new com.timevale.ofd.sign.bean.SignBean();
        if (null != signPos) {
            signBean.setPosPage(signPos.getPosPage());
            signBean.setPosX(signPos.getPosX());
            signBean.setPosY(signPos.getPosY());
        }
        // 印章编号
        signBean.setUserId(sealResult.getProviderSealSn());
        byte[] signCertData = null;
        try {
            SESeal seSeal = ASN1Utils.getSeSeal(Base64.getDecoder().decode(sealResult.getSealData()));
            SESPictureInfo picture = seSeal.getSesSealInfoV2().getPicture();
            signBean.setHeight(picture.getHeight().getValue().intValue());
            signBean.setWidth(picture.getWidth().getValue().intValue());
            DEROctetString[] certs = seSeal.getSesSealInfoV2().getProperty().getCertList().getCerts();
            DEROctetString cert = certs[0];
            signCertData = cert.getOctets();
        } catch (Exception e) {
            throw new RuntimeException("印章信息解析失败");
        }

        signBean.setCert(signCertData);
        // 设置印章图片
        if (null != signPos) {
            // The raw seal bytes are attached only when a position exists, and they are decoded a
            // second time for this.
            signBean.setSeseal(Base64.getDecoder().decode(sealResult.getSealData()));
        }
        return signBean;
    }

    /**
     * 获得签名信息及打印章
     */
    private SignOFDResult getHashSign(byte[] fileByte, String srcOfdFile, com.timevale.ofd.sign.bean.SignBean signBean, MultipleSignBean multSignBean, PosBean posBean, int signType) {
        // Opens the OFD from bytes when they are non-empty, otherwise from the path. The position
        // is checked against the OFD page count, with fileType OFD so that keyword signing is
        // rejected. The signer is given the sign info and a hash signer built on this client, the
        // stamp is created, and the output goes to an in-memory stream. Any exception becomes
        // SIGN_OFD_FAILED with its message.
        try {

            IHashSign ofdSign = new OfdHashSigner(this);
            OfdSigner signer = null;
            if (!ObjectUtils.isEmpty(fileByte)) {
                InputStream fileData = new ByteArrayInputStream(fileByte);
                signer = OfdSigner.create(fileData);
            } else {
                signer = OfdSigner.create(srcOfdFile);
            }

            int ofdTotalPageNum = signer.getTotalPageNum();

            // The file-path and password arguments of checkInParams are not used by its checks, so
            // null and "" are passed.
            int res = checkInParams(posBean, signType, ofdTotalPageNum, FileTypeEnum.OFD.name(), null, "");
            if (res != 0) {
                return new SignOFDResult(res, ErrorConstant.getErrMsg(res));
            }

            if (signBean != null) {
                signer.setSigntureInfo(signBean);
            }
            if (multSignBean != null) {
                signer.setSigntureInfoList(multSignBean);
            }
            signer.setHashSigner(ofdSign);
            // The stamp is created after the sign info and hash signer are set, and before an
            // output stream is attached.
            signer.createSignStamper();
            ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
            signer.setSignedOfdStream(resultStream);
            signer.closeOfd();
            resultStream.close();
            // The bytes are read only after closeOfd has returned, so anything the signer writes
            // while closing is included.
            byte[] data = resultStream.toByteArray();
            SignOFDResult result = new SignOFDResult(0, ErrorConstant.getErrMsg(0));
            result.setOutByte(data);
            return result;
        } catch (Exception e) {
            return new SignOFDResult(ErrorConstant.SIGN_OFD_FAILED, e.getMessage());
        }

    }


    private static Pattern simpleNumberPattern = Pattern.compile("\\d+");
    private static String separator = "-";


    /**
     * Returns 0 or the first error for the page expression of the given signType. A page number
     * too long for int throws NumberFormatException instead of returning a code.
     */
    private int checkInParams(PosBean posBean, int signType, int pageTotalSize, String fileType, String srcFile, String pwd) {
        if (signType == SignType.Single.val()) {//单页签名
            // Single: the page must be digits only and must not exceed the total. Example: "3" on
            // a 2-page file gives SINGLE_PAGE_NOT_EXIST, "1,2" gives SINGLE_PAGE_FORMAT_ERR, and
            // "0" passes.
            if (StringUtils.isBlank(posBean.getPosPage())) {
                return ErrorConstant.SIGN_PAGE_NULL;
            }
            Matcher matcher = simpleNumberPattern.matcher(posBean.getPosPage());

            if (!matcher.matches()) {
                return ErrorConstant.SINGLE_PAGE_FORMAT_ERR;
            }
            int posPage = Integer.valueOf(posBean.getPosPage());
            if (posPage > pageTotalSize) {
                return ErrorConstant.SINGLE_PAGE_NOT_EXIST;
            }
        } else if (signType == SignType.Multi.val()) {  //多页签名
            String posPage = posBean.getPosPage();
            if (StringUtils.isBlank(posPage)) {
                return ErrorConstant.SIGN_PAGE_NULL;
            }
            // A bare value with no "-" or "," must be digits and within range. Example: "5" on 3
            // pages gives SIGN_PAGE_NOT_EXIST, and "a" gives SIGN_PAGE_ERROR. A bare number then
            // passes checkPosPage unchanged.
            if (posPage.indexOf(separator) == -1 && posPage.indexOf(",") == -1) {
                Matcher matcher = simpleNumberPattern.matcher(posBean.getPosPage());
                if (!matcher.matches()) {
                    return ErrorConstant.SIGN_PAGE_ERROR;
                }
                int temp = Integer.valueOf(posBean.getPosPage());
                if (temp > pageTotalSize) {
                    return ErrorConstant.SIGN_PAGE_NOT_EXIST;
                }
            }
            return checkPosPage(posBean, pageTotalSize);

        } else if (signType == SignType.Edges.val()) { // 批次签名
            String posPage = posBean.getPosPage();
            if (StringUtils.isBlank(posBean.getPosPage())) {
                return ErrorConstant.SIGN_PAGE_NULL;
            } else if (posBean.isAddSignTime()) {
                return ErrorConstant.EDGES_SIGN_TIME_VALID;
            } else if (posPage.equals("0")) {
                return 0;
            }

            // Edges needs a list or range. Example: "4" gives Edges_PAGE_ONE_ERR, and any list on
            // a 1-page file gives Edges_TOTAL_ONE_ERR.
            if (posPage.indexOf(separator) == -1 && posPage.indexOf(",") == -1) {
                return ErrorConstant.Edges_PAGE_ONE_ERR;
            } else if (pageTotalSize == 1) {
                return ErrorConstant.Edges_TOTAL_ONE_ERR;
            } else {
                return checkPosPage(posBean, pageTotalSize);
            }
        } else {
            // Covers keyword signing and any other type value. OFD rejects them all, while PDF
            // only requires a non-blank keyword.
            if (fileType.equalsIgnoreCase(FileTypeEnum.OFD.name())) {
                return ErrorConstant.SIGN_TYPE_ERROR;
            } else if (StringUtils.isBlank(posBean.getKey())) {
                return ErrorConstant.KEY_NULL_ERR;
            }
        }
        return 0;
    }

    /**
     * 检查是否有关键字
     */
    private int keyWordSearchCheck(String srcFile, String pwd, String keyParam) {
        PdfSignImpl pdfSignTemp = null;
        try {
            pdfSignTemp = new PdfSignImpl();
            pdfSignTemp.setReader(srcFile, pwd);
            String keySearchRes = pdfSignTemp.SearchKeyword(keyParam);

            if (StringUtils.isBlank(keySearchRes)) {
                return ErrorConstant.KEYWORDS_NOTFOUND;
            }
        } catch (Exception e) {
            return ErrorConstant.KEYWORDS_NOTFOUND;
        } finally {
            if (null != pdfSignTemp) {
                pdfSignTemp.closePDF();
            }
            pdfSignTemp = null;
        }
        return 0;
    }

    /**
     * Checks only that each number in a list or range does not exceed the total. Example: "1,3-5"
     * on 4 pages fails at 5 with SIGN_PAGE_NOT_EXIST. An expression with no separator past index 0
     * is left to the caller's checks and returns 0.
     */
    private int checkPosPage(PosBean posBean, int pageTotalSize) {
        String posPage = posBean.getPosPage();
        // 校验页码是否超出总页数
        try {
            if (posPage.indexOf(",") > 0) {
                String[] split = posBean.getPosPage().split(",");
                for (int i = 0; i < split.length; i++) {
                    String expression = split[i];
                    if (expression.contains("-")) {
                        String[] pair = expression.split("-");
                        for (int j = 0; j < pair.length; j++) {

                            int temp = Integer.parseInt(pair[j]);
                            if (temp > pageTotalSize) {
                                return ErrorConstant.SIGN_PAGE_NOT_EXIST;
                            }
                        }
                    } else {
                        int temp = Integer.parseInt(expression);
                        if (temp > pageTotalSize) {
                            return ErrorConstant.SIGN_PAGE_NOT_EXIST;
                        }
                    }
                }
            } else if (posPage.indexOf(separator) > 0) {
                String[] split = posBean.getPosPage().split(separator);
                // Example: "3-" splits to ["3"], and the resulting exception becomes
                // SIGN_PAGE_ERROR below.
                if (split.length < 2) {
                    throw new IllegalArgumentException("invalid param " + split);
                }
                for (int i = 0; i < split.length; i++) {

                    int temp = Integer.parseInt(split[i]);
                    if (temp > pageTotalSize) {
                        return ErrorConstant.SIGN_PAGE_NOT_EXIST;
                    }
                }
            }
        } catch (Exception e) {

            // Any non-numeric piece, such as "1,x", also ends here as SIGN_PAGE_ERROR.
            return ErrorConstant.SIGN_PAGE_ERROR;
        }
        return 0;
    }

    /**
     * The file name is recorded only when srcOfdFile names an existing file; otherwise it stays
     * null. The serialization order and error wrapping are the same as in savePdfSignLog.
     */
    private SignLogBean saveOfdSignLog(SealDetailBO sealBean, String srcOfdFile) {

        SignLogBean bean = new SignLogBean();
        try {
            String signFileName = null;
            if (!StringUtils.isBlank(srcOfdFile)) {

                File signFile = new File(srcOfdFile);
                if (signFile.exists()) {
                    signFileName = signFile.getName();
                }
            }
            bean.setAppName(sealBean.getAppName());
            bean.setFileName(signFileName);
            bean.setOrgName(sealBean.getCertificateUser());
            bean.setSealCode(sealBean.getSealSn());
            bean.setSealName(sealBean.getSealName());
            bean.setTaskId(UUID.randomUUID().toString());
            SealService sealServiceCall = sealServiceCallWithAuth(JSON.toJSONString(bean));
            BaseResponse baseResponse = sealServiceCall.saveLog(bean);
            if (baseResponse.getSuccess()) {
                bean.setSaveLogRes(1);
            }
        } catch (Exception e) {
            throw new RuntimeException(ErrorConstant.getErrMsg(ErrorConstant.SIGN_LOG_SAVE_ERROR) + "!details:" + e.getMessage());
        }
        return bean;
    }

    private SignOFDResult checkParam(PosBean posBean, int signType) {

        if (signType == SignType.Single.val()) {
            Matcher matcher = simpleNumberPattern.matcher(posBean.getPosPage());
            if (!matcher.matches()) {
                return new SignOFDResult(ErrorConstant.SIGN_PAGE_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_PAGE_ERROR));
            }
        } else if (signType == SignType.Multi.val() || signType == SignType.Edges.val()) {
            String[] split = posBean.getPosPage().split(",");
            try {
                for (String piece : split) {
                    // verify failed if contain invalid range
                    new Range(piece);
                }
            } catch (IllegalArgumentException e1) {
                return new SignOFDResult(ErrorConstant.SIGN_PAGE_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_PAGE_ERROR));
            }
        } else {
            return new SignOFDResult(ErrorConstant.SIGN_TYPE_ERROR, ErrorConstant.getErrMsg(ErrorConstant.SIGN_TYPE_ERROR));
        }
        return null;
    }

    /**
     * 根据文件路径读取文件数据
     */
    private byte[] getFileDataByPath(String srcOfdFile) throws IOException {
        // Reads the whole file into memory in 1024-byte chunks. An IOException from opening or
        // reading goes to localSignOFD's catch, while errors on close are ignored.
        File file = new File(srcOfdFile);

        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream();
            while (in.available() > 0) {
                byte[] bytes = new byte[1024];
                int len = in.read(bytes);
                if (len > 0) {
                    out.write(bytes, 0, len);
                }
            }
            in.close();
            out.close();
            return out.toByteArray();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Unsigned client with Gson encoding. It uses a 1000 ms connect timeout, a 3500 ms read
     * timeout, and retries of 5000 ms period, 5000 ms maximum period and at most 3 attempts.
     */
    private SealService sealServiceCall() {
        SealService sealService = Feign.builder().decoder(new GsonDecoder())
                .encoder(new GsonEncoder())
                .options(new Request.Options(1000, 3500))
                .retryer(new Retryer.Default(5000, 5000, 3))
                .target(SealService.class, String.format("%s://%s", httpConnectConfig.getProtocol(), projectConfig.getDomainName()));
        return sealService;
    }

    /**
     * The signature is computed from param with the secret and carried by the interceptor with the
     * appId. A new client is built for each call because each signature belongs to one request
     * body, which FeignEncoder sends. The timeouts and retries match the unsigned client.
     */
    private SealService sealServiceCallWithAuth(String param) {
        SignatureInterceptor interceptor = new SignatureInterceptor();
        interceptor.setAppId(this.getProjectConfig().getAppId());
        interceptor.setSignature(SignatureUtils.getSignature(param, this.getProjectConfig().getSecret()));
        SealService sealService = Feign.builder().decoder(new GsonDecoder())
                .encoder(new FeignEncoder())
                .options(new Request.Options(1000, 3500))
                .retryer(new Retryer.Default(5000, 5000, 3))
                .requestInterceptor(interceptor)
                .target(SealService.class, String.format("%s://%s", httpConnectConfig.getProtocol(), projectConfig.getDomainName()));
        return sealService;
    }

    /**
     * Unsigned developer-service client, used for the authorization lookup, with the same timeouts
     * and retries as the seal client.
     */
    private DeveloperService developerServiceCall() {
        DeveloperService developerService = Feign.builder().decoder(new GsonDecoder())
                .encoder(new GsonEncoder())
                .options(new Request.Options(1000, 3500))
                .retryer(new Retryer.Default(5000, 5000, 3))
                .target(DeveloperService.class, String.format("%s://%s", httpConnectConfig.getProtocol(), projectConfig.getDomainName()));
        return developerService;
    }

    /**
     * Signed developer-service client. As with the seal client, param must be the JSON of the
     * exact body that will be sent.
     */
    private DeveloperService developerServiceCallWithAuth(String param) {
        SignatureInterceptor interceptor = new SignatureInterceptor();
        interceptor.setAppId(this.getProjectConfig().getAppId());
        interceptor.setSignature(SignatureUtils.getSignature(param, this.getProjectConfig().getSecret()));
        DeveloperService developerService = Feign.builder().decoder(new GsonDecoder())
                .encoder(new FeignEncoder())
                .options(new Request.Options(1000, 3500))
                .retryer(new Retryer.Default(5000, 5000, 3))
                .requestInterceptor(interceptor)
                .target(DeveloperService.class, String.format("%s://%s", httpConnectConfig.getProtocol(), projectConfig.getDomainName()));
        return developerService;
    }

    /**
     * After the OFD-verify authorization check passes, verification is handed to VerifyServiceImpl
     * with the file type "OFD". Authorization failures return a one-entry list, and a failed
     * authorization request throws.
     */
    @Override
    public List<VerifySignResult> verifyOFDSignedFile(String srcFile, String password) {
        VerifyService verifyService = new VerifyServiceImpl();
        DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                OFD_VERIFY_API_Type);
        // 检查appid和secrectKey
        int resCode = appAuthCheck(developerAppAuthBean);
        if (resCode != 0) {
            VerifySignResult verifySignResult = null;
            if (resCode == ErrorConstant.APP_STATUS_ERR) {
                verifySignResult = new VerifySignResult(ErrorConstant.APP_STATUS_ERR);
            } else if (resCode == ErrorConstant.NOT_APPLY_AUTH_SDK) {
                verifySignResult = new VerifySignResult(ErrorConstant.NOT_APPLY_AUTH_SDK);
            }
            List<VerifySignResult> list = new ArrayList<>();
            list.add(verifySignResult);
            return list;
        }

        return verifyService.verifySignedFile(srcFile, password, FileTypeEnum.OFD.name());
    }

    @Override
    public List<VerifySignResult> verifyOFDSignedFile(byte[] fileBytes, String password) {
        // A null or empty array returns an empty list before any remote call.
        if (ObjectUtils.isEmpty(fileBytes)) {
            return new ArrayList<>();
        }
        VerifyService verifyService = new VerifyServiceImpl();
        DeveloperAppAuthBean developerAppAuthBean = appAuthInfo(projectConfig.getAppId(), projectConfig.getSecret(),
                OFD_VERIFY_API_Type);
        // 检查appid和secrectKey
        int resCode = appAuthCheck(developerAppAuthBean);
        if (resCode != 0) {
            VerifySignResult verifySignResult = null;
            if (resCode == ErrorConstant.APP_STATUS_ERR) {
                verifySignResult = new VerifySignResult(ErrorConstant.APP_STATUS_ERR);
            } else if (resCode == ErrorConstant.NOT_APPLY_AUTH_SDK) {
                verifySignResult = new VerifySignResult(ErrorConstant.NOT_APPLY_AUTH_SDK);
            }
            List<VerifySignResult> list = new ArrayList<>();
            list.add(verifySignResult);
            return list;
        }
        return verifyService.verifySignedFile(fileBytes, password, FileTypeEnum.OFD.name());
    }

    /**
     * A blank serial number returns null without a remote call. The request goes through the
     * signed client, and the JSON signature is computed from the same bean that is sent.
     */
    @Override
    public SealDetailResult getSealDetail(String sealSn) {
        if (StringUtils.isBlank(sealSn)) {
            return null;
        }
        SealDetailBean sealDetailBean = new SealDetailBean();
        sealDetailBean.setSealSn(sealSn);
        SealService sealService = sealServiceCallWithAuth(JSON.toJSONString(sealDetailBean));

        BaseResponse<SealDetailResult> resp = sealService.getSealDetail(sealDetailBean);
        // A non-zero code throws with the service's message. Code 0 with no data returns null.
        if (resp.getCode() != 0) {
            throw new RuntimeException(resp.getMessage());
        }
        if (resp.getCode() == 0 && null != resp.getData()) {
            return resp.getData();
        }
        return null;
    }

    /**
     * Finds keyword hits in a temporary reader opened from the path, or from the bytes when the
     * path is blank. keyIndex below -1 gives PARAM_INVALIDATE. keyIndex 0 returns every hit, 1..n
     * returns the nth hit, and -1 or a value above n returns the last hit. Any exception,
     * including a failure to open the document, gives KEYWORDS_NOTFOUND.
     */
    private KeyCheckBean keyWordSearchCheck(String srcFile, byte[] srcBytes, String pwd, PosBean posBean) {
        KeyCheckBean res = new KeyCheckBean();
        res.setCode(0);
        PdfSignImpl pdfSignTemp = null;
        try {
            if (posBean.getKeyIndex() < -1) {
                res.setCode(ErrorConstant.PARAM_INVALIDATE);
                return res;
            }
            pdfSignTemp = new PdfSignImpl();
            if (!StringUtils.isBlank(srcFile)) {
                pdfSignTemp.setReader(srcFile, pwd);
            } else {
                pdfSignTemp.setOwnerPassword(null == pwd ? null : pwd.getBytes());
                pdfSignTemp.setReaderByte(srcBytes);
            }
            String keySearchRes = pdfSignTemp.SearchKeyword(posBean.getKey());

            if (StringUtils.isBlank(keySearchRes)) {
                res.setCode(ErrorConstant.KEYWORDS_NOTFOUND);
                return res;
            } else {
                List<String[]> allKeysList = new ArrayList<>();
                // 解析
                for (String loc : keySearchRes.split("\\|")) {
                    allKeysList.add(loc.split(","));
                }
                List<String[]> dealKeyList = new ArrayList<>();
                // Example: "1,100,200|3,50,60" with keyIndex 2 yields ["3","50","60"], and
                // keyIndex 5 or -1 yields that same last entry.
                if (posBean.getKeyIndex() == 0) {
                    dealKeyList.addAll(allKeysList);
                } else if (posBean.getKeyIndex() <= allKeysList.size() && posBean.getKeyIndex() != -1) {
                    dealKeyList.add(allKeysList.get(posBean.getKeyIndex() - 1));
                } else {
                    dealKeyList.add(allKeysList.get(allKeysList.size() - 1));
                }

                res.setLocations(dealKeyList);
            }
        } catch (Exception e) {
            res.setCode(ErrorConstant.KEYWORDS_NOTFOUND);
            return res;
        } finally {
            // The temporary reader is closed on every exit, so only signImpl's document stays open
            // for signing.
            if (null != pdfSignTemp) {
                pdfSignTemp.closePDF();
            }
            pdfSignTemp = null;
        }
        return res;
    }
}
