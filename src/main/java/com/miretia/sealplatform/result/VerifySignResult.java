/*
 * Result of verifying one signature: whether the signed content verified, a message and code for
 * that check, and a CertResult summary of the signing certificate. Two convert methods build that
 * summary. The static one reads the first signer of a VerifyResult and returns it without storing
 * it. The instance one reads a CertBean, computes the status and also stores the result in this
 * object.
 */
package com.miretia.sealplatform.result;

import com.timevale.tgpdfsign.sign.CertBean;
import com.miretia.sealplatform.constant.ErrorConstant;
import com.miretia.sealplatform.utils.entity.CertInfo;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 验证签名返回结果
 */
public class VerifySignResult extends BaseResult {

    private static final long serialVersionUID = 2853682781865610245L;

    /**
     * Used only when parsing CertBean dates in convert(CertBean); the static convert formats its
     * dates through toString instead.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Filled by setCertResult or by convert(CertBean); the static convert never touches it.
     */
    private CertResult certResult;
    /**
     * 电子签名原文是否验证通过(true通过 false不通过)
     */
    private boolean verifyResult;
    /**
     * 验证结果信息
     */
    private String verifyMsg;
    /**
     * 验证返回码
     */
    private int verifyCode;

    public int getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean isVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.verifyMsg = verifyMsg;
    }

    public VerifySignResult() {
    }

    /**
     * Only the code is given; the display flag and message come from ErrorConstant.
     */
    public VerifySignResult(int errCode) {
        this.errCode = errCode;
        this.errShow = ErrorConstant.getErrShow(errCode);
        this.msg = ErrorConstant.getErrMsg(errCode);
    }

    public CertResult getCertResult() {
        return certResult;
    }

    public void setCertResult(CertResult certResult) {
        this.certResult = certResult;
    }

    /**
     * Only the first signer is summarised even when there are several. A null or empty list
     * returns null, and the status is never set, so it stays 0.
     */
    public static CertResult convert(VerifyResult verify) {
        List<VerifyResult.SignerInfo> signers = verify.getResult();
        if (null != signers && !signers.isEmpty()) {
            VerifyResult.SignerInfo signer = signers.get(0);
            // CertInfo is built from the holder's ASN.1 structure, so a signer without a
            // certificate holder fails here with NullPointerException.
            CertInfo cert = new CertInfo(signer.getCert().toASN1Structure());
            CertResult r = new CertResult();
            r.setCn(cert.getSubject().getCn());
            r.setSn(cert.getSerialNumber());
            r.setIssuerCN(cert.getIssuer().getCn());
            // These strings come from toString of CertInfo's time values, not from DATE_PATTERN,
            // so their format can differ from convert(CertBean).
            r.setStartDate(cert.getStartTime().toString());
            r.setEndDate(cert.getEndTime().toString());
            return r;
        }
        return null;
    }

    /**
     * A null CertBean returns null and leaves the stored certResult unchanged.
     */
    public CertResult convert(CertBean certBean) {
        CertResult certResult = null;
        if (certBean != null) {
            certResult = new CertResult();
            certResult.setCn(certBean.getCn());
            certResult.setSn(certBean.getSn());
            certResult.setIssuerCN(certBean.getIssuer());
            certResult.setStartDate(certBean.getValidSDate());
            certResult.setEndDate(certBean.getValidEDate());
            Date now = new Date();
            // Status 0 means the certificate is within its dates and from an accepted issuer.
            int status = 0;
            try {
                // Blank dates are not checked. Dates are read as "yyyy-MM-dd HH:mm:ss". Outside the
                // validity window the status is 1; for example, a start date after now gives 1.
                if ((StringUtils.isNotBlank(certBean.getValidSDate())
                        && now.before(DateUtils.parseDate(certBean.getValidSDate(), DATE_PATTERN)))
                        || (StringUtils.isNotBlank(certBean.getValidEDate())
                        && now.after(DateUtils.parseDate(certBean.getValidEDate(), DATE_PATTERN)))) {
                    status = 1;
                }
            } catch (Exception ignored) {
                // A date that does not match DATE_PATTERN counts the same as an expired one,
                // status 1.
                status = 1;
            }
            // An issuer name containing neither "ZJCA" nor "CEGN" gives 2 and overrides a date
            // status of 1; for example, an expired certificate from another issuer ends at 2. A
            // blank issuer keeps the date status.
            if(StringUtils.isNotBlank(certResult.getIssuerCN()) && certResult.getIssuerCN().indexOf("ZJCA")<0 && certResult.getIssuerCN().indexOf("CEGN")<0){
                status = 2;
            }
            certResult.setStatus(status);
            this.certResult = certResult;
        }
        return certResult;
    }
}
