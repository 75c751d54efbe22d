package com.timevale.ofd.verify;

import com.timevale.gm.GmCrypto;
import com.timevale.gm.seal.SESSealInfo;
import com.timevale.gm.seal.SESSignature;
import com.timevale.ofd.sign.OfdPackage;
import com.timevale.ofd.sign.error.OfdException;
import com.timevale.ofd.verify.model.SignResult;
import com.timevale.ofd.verify.result.VerifyOfdResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the closed OFD verify engine: for each signature of the package it recomputes the
 * SM3 digest of every referenced file (a mismatch gives 31250012, modified), then checks the
 * digest of Signature.xml and the SM2 signature of SignedValue.dat with its certificate.
 */
public class OfdSignVerifyServiceImpl implements OfdSignVerifyService {

    @Override
    public VerifyOfdResult localVerifyOfd(String path) throws OfdException {
        try (InputStream in = new FileInputStream(path)) {
            return localVerifyOfd(in);
        } catch (IOException e) {
            throw new OfdException("OFD文件读取失败: " + path, e);
        }
    }

    /**
     * Signatures is null for a package with no signature list.
     */
    @Override
    public VerifyOfdResult localVerifyOfd(InputStream in) throws OfdException {
        OfdPackage ofd = OfdPackage.read(in);
        Element list = OfdPackage.first(ofd.xml("OFD.xml"), "Signatures");
        if (list == null) {
            return new VerifyOfdResult(null);
        }
        String listLoc = OfdPackage.resolve("OFD.xml", list.getTextContent().trim());
        List<SignResult> results = new ArrayList<>();
        for (Element signature : OfdPackage.all(ofd.xml(listLoc), "Signature")) {
            results.add(verify(ofd, OfdPackage.resolve(listLoc, signature.getAttribute("BaseLoc"))));
        }
        return new VerifyOfdResult(results);
    }

    private SignResult verify(OfdPackage ofd, String loc) throws OfdException {
        Document xml = ofd.xml(loc);
        SESSignature signed = SESSignature.getInstance(ofd.get(
                OfdPackage.resolve(loc, OfdPackage.first(xml, "SignedValue").getTextContent().trim())));
        SignResult result = new SignResult();
        SESSealInfo seal = signed.getSeal().getSesSealInfoV2();
        result.getSeal().sealName = seal.getProperty().getName();
        result.getSeal().sealCode = seal.getEsID();
        result.getSeal().sealType = seal.getProperty().getType();
        try {
            result.getSeal().sealData = Base64.getEncoder().encodeToString(signed.getSeal().getEncoded());
            String[] facts = GmCrypto.certFacts(GmCrypto.certificate(signed.getCert()));
            result.getCert().certBase64 = Base64.getEncoder().encodeToString(signed.getCert());
            result.getCert().cn = facts[0];
            result.getCert().issuerCN = facts[1];
            result.getCert().sn = facts[2];
            result.getCert().startDate = facts[3];
            result.getCert().endDate = facts[4];
        } catch (Exception e) {
            throw new OfdException("签名证书解析失败", e);
        }
        result.getSignature().signDate = GmCrypto.format(signed.getTimeInfo());
        for (Element reference : OfdPackage.all(xml, "Reference")) {
            byte[] file = ofd.entries().get(OfdPackage.resolve(loc, reference.getAttribute("FileRef")));
            byte[] expected = Base64.getDecoder().decode(OfdPackage.first(reference, "CheckValue").getTextContent().trim());
            if (file == null || !Arrays.equals(GmCrypto.sm3(file), expected)) {
                result.getSignature().modify = true;
            }
        }
        if (result.getSignature().isModify()) {
            result.setError(31250012, "文件摘要值不一致: " + loc);
        } else if (!Arrays.equals(GmCrypto.sm3(ofd.get(loc)), signed.getDataHash())) {
            result.setError(31250013, "签名描述文件摘要值不一致: " + loc);
        } else if (!GmCrypto.verify(signed.getCert(), signed.getToSign(), signed.getSignature())) {
            result.setError(31250014, "签名值验证失败");
        } else {
            result.setError(0, "验签成功");
        }
        return result;
    }
}
