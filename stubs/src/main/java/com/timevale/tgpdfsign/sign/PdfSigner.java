package com.timevale.tgpdfsign.sign;

import com.timevale.gm.GmCrypto;
import com.timevale.gm.seal.SESSealInfo;
import com.timevale.gm.seal.SESSignature;
import com.timevale.tgpdfsign.error.VerifyResultCode;
import com.timevale.tgtext.text.pdf.PdfName;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

/**
 * Stand-in for the closed PDF verify engine, on PDFBox and BouncyCastle: one SignBean per signature
 * field. /TG.Seal.Detached is checked by the SM3 digest of its ByteRange and the SM2 signature over
 * that digest; any other SubFilter by its CMS signer.
 */
public class PdfSigner {

    private final PDDocument document;
    private final byte[] data;

    private PdfSigner(byte[] data, String password) throws Exception {
        this.data = data;
        this.document = Loader.loadPDF(data, password == null ? "" : password);
    }

    /**
     * Null when the file cannot be opened.
     */
    public static PdfSigner create(String path, String ownerPassword) {
        try {
            return new PdfSigner(Files.readAllBytes(Paths.get(path)), ownerPassword);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the bytes cannot be opened.
     */
    public static PdfSigner create(String source, byte[] data, String ownerPassword) {
        try {
            return new PdfSigner(data, ownerPassword);
        } catch (Exception e) {
            return null;
        }
    }

    public List<SignBean> getAllSignInfo() {
        List<SignBean> beans = new ArrayList<>();
        for (PDSignatureField field : document.getSignatureFields()) {
            if (field.getSignature() != null) {
                beans.add(verify(field.getFullyQualifiedName(), field.getSignature()));
            }
        }
        return beans;
    }

    private SignBean verify(String name, PDSignature sig) {
        SignBean bean = new SignBean();
        bean.setSubFilter("/" + sig.getSubFilter());
        SignatureBean info = new SignatureBean();
        info.setSignatureName(name);
        int[] range = sig.getByteRange();
        info.setIsModify(range[2] + range[3] < data.length ? 1 : 0);
        if (sig.getSignDate() != null) {
            info.setSignDate(GmCrypto.format(sig.getSignDate().getTime()));
        }
        bean.setSignInfo(info);
        VerifyResultCode code;
        try {
            byte[] contents = sig.getContents(data);
            byte[] signed = sig.getSignedContent(data);
            byte[] cert;
            if (PdfName.TG_SEAL_DETACHED.toString().equals(bean.getSubFilter())) {
                SESSignature signature = SESSignature.getInstance(new ASN1InputStream(contents).readObject());
                SESSealInfo seal = signature.getSeal().getSesSealInfoV2();
                bean.setSealCode(seal.getEsID());
                bean.setSealName(seal.getProperty().getName());
                bean.setSealType(seal.getProperty().getType());
                bean.setSealB64(Base64.getEncoder().encodeToString(signature.getSeal().getEncoded()));
                cert = signature.getCert();
                if (!Arrays.equals(GmCrypto.sm3(signed), signature.getDataHash())) {
                    code = VerifyResultCode.DIGEST_NOT_MATCH;
                } else if (!GmCrypto.verify(cert, signature.getDataHash(), signature.getSignature())) {
                    code = VerifyResultCode.SIGNATURE_INVALID;
                } else {
                    code = VerifyResultCode.SUCCESS;
                }
            } else {
                CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signed), contents);
                SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
                X509CertificateHolder holder = (X509CertificateHolder) cms.getCertificates()
                        .getMatches(signer.getSID()).iterator().next();
                cert = holder.getEncoded();
                code = signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(GmCrypto.BC).build(holder))
                        ? VerifyResultCode.SUCCESS : VerifyResultCode.SIGNATURE_INVALID;
            }
            X509Certificate x509 = GmCrypto.certificate(cert);
            String[] facts = GmCrypto.certFacts(x509);
            CertBean certBean = new CertBean();
            certBean.setCn(facts[0]);
            certBean.setIssuer(facts[1]);
            certBean.setSn(facts[2]);
            certBean.setValidSDate(facts[3]);
            certBean.setValidEDate(facts[4]);
            bean.setCertInfo(certBean);
            bean.setCertB64(Base64.getEncoder().encodeToString(cert));
            info.setVerify(facts[3], facts[4]);
        } catch (Exception e) {
            code = VerifyResultCode.SIGN_DATA_ERROR;
        }
        bean.setVerifyCode(code.getNCode());
        bean.setVerifyMsg(code.getMsg());
        return bean;
    }
}
