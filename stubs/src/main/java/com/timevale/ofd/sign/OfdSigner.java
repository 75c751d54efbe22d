package com.timevale.ofd.sign;

import com.timevale.gm.GmCrypto;
import com.timevale.gm.PageRange;
import com.timevale.gm.seal.SESSignature;
import com.timevale.gm.seal.SESeal;
import com.timevale.ofd.sign.bean.MultipleSignBean;
import com.timevale.ofd.sign.bean.SignBean;
import com.timevale.ofd.sign.error.OfdException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the closed OFD signing engine: adds a seal signature to an OFD package as GB/T
 * 33190 lays it out (Signs/Signatures.xml, Sign_N/Signature.xml with the references and stamp
 * annotations, Seal.esl, and SignedValue.dat, an SESSignature whose value the IHashSign gives).
 * Positions are the stamp's centre in mm from the page's top-left corner.
 */
public class OfdSigner {

    private final OfdPackage ofd;
    private final String docRoot;
    private final List<String> pageIds = new ArrayList<>();
    private final float pageWidth;
    private SignBean signBean;
    private MultipleSignBean signBeans;
    private IHashSign hashSigner;
    private OutputStream out;

    private OfdSigner(OfdPackage ofd) throws OfdException {
        this.ofd = ofd;
        this.docRoot = ofd.docRoot();
        Document document = ofd.xml(docRoot);
        for (Element page : OfdPackage.all(document, "Page")) {
            pageIds.add(page.getAttribute("ID"));
        }
        Element box = OfdPackage.first(document, "PhysicalBox");
        pageWidth = box == null ? 210 : Float.parseFloat(box.getTextContent().trim().split("\\s+")[2]);
    }

    public static OfdSigner create(InputStream in) throws OfdException {
        return new OfdSigner(OfdPackage.read(in));
    }

    public static OfdSigner create(String path) throws OfdException {
        try (InputStream in = new FileInputStream(path)) {
            return create(in);
        } catch (IOException e) {
            throw new OfdException("OFD文件读取失败: " + path, e);
        }
    }

    public int getTotalPageNum() {
        return pageIds.size();
    }

    public void setSigntureInfo(SignBean signBean) {
        this.signBean = signBean;
    }

    public void setSigntureInfoList(MultipleSignBean signBeans) {
        this.signBeans = signBeans;
    }

    public void setHashSigner(IHashSign hashSigner) {
        this.hashSigner = hashSigner;
    }

    public void setSignedOfdStream(OutputStream out) {
        this.out = out;
    }

    /**
     * Writes the seal, Signature.xml and its signed value into the package and lists the new
     * signature in Signatures.xml and OFD.xml.
     */
    public void createSignStamper() throws OfdException {
        if (signBean == null) {
            throw new OfdException("缺少签章信息");
        }
        String signsDir = docRoot.substring(0, docRoot.lastIndexOf('/') + 1) + "Signs/";
        String listLoc = signsDir + "Signatures.xml";
        if (!ofd.entries().containsKey(listLoc)) {
            ofd.entries().put(listLoc, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ofd:Signatures xmlns:ofd=\""
                    + OfdPackage.NS + "\"><ofd:MaxSignId>0</ofd:MaxSignId></ofd:Signatures>").getBytes(StandardCharsets.UTF_8));
        }
        Document list = ofd.xml(listLoc);
        Element maxId = OfdPackage.first(list, "MaxSignId");
        int id = Integer.parseInt(maxId.getTextContent().trim()) + 1;
        String signDir = signsDir + "Sign_" + OfdPackage.all(list, "Signature").size() + "/";
        ofd.entries().put(signDir + "Seal.esl", signBean.getSeseal());

        Date now = new Date();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ofd:Signature xmlns:ofd=\"")
                .append(OfdPackage.NS).append("\"><ofd:SignedInfo><ofd:Provider ProviderName=\"Stand-in OFD signer\" Version=\"1.0\"/>")
                .append("<ofd:SignatureMethod>").append(GmCrypto.SM3_WITH_SM2.getId()).append("</ofd:SignatureMethod>")
                .append("<ofd:SignatureDateTime>").append(new SimpleDateFormat("yyyyMMddHHmmss").format(now))
                .append("</ofd:SignatureDateTime><ofd:References CheckMethod=\"1.2.156.10197.1.401\">");
        for (Map.Entry<String, byte[]> entry : ofd.entries().entrySet()) {
            if (!entry.getKey().equals("OFD.xml") && !entry.getKey().equals(listLoc)) {
                xml.append("<ofd:Reference FileRef=\"/").append(entry.getKey()).append("\"><ofd:CheckValue>")
                        .append(Base64.getEncoder().encodeToString(GmCrypto.sm3(entry.getValue())))
                        .append("</ofd:CheckValue></ofd:Reference>");
            }
        }
        xml.append("</ofd:References>");
        List<Integer> pages;
        try {
            pages = PageRange.pages(signBean.getPosPage(), getTotalPageNum());
        } catch (RuntimeException e) {
            throw new OfdException("签章页码错误: " + signBean.getPosPage(), e);
        }
        float width = signBean.getWidth();
        float height = signBean.getHeight();
        float top = signBean.getPosY() - height / 2;
        for (int i = 0; i < pages.size(); i++) {
            xml.append("<ofd:StampAnnot ID=\"").append(i + 1).append("\" PageRef=\"").append(pageIds.get(pages.get(i) - 1));
            if (signBean.getSignType() == 3) {
                float slice = width / pages.size();
                xml.append("\" Boundary=\"").append(pageWidth - slice * (i + 1)).append(' ').append(top).append(' ')
                        .append(width).append(' ').append(height).append("\" Clip=\"").append(slice * i).append(" 0 ")
                        .append(slice).append(' ').append(height);
            } else {
                xml.append("\" Boundary=\"").append(signBean.getPosX() - width / 2).append(' ').append(top).append(' ')
                        .append(width).append(' ').append(height);
            }
            xml.append("\"/>");
        }
        xml.append("<ofd:Seal><ofd:BaseLoc>/").append(signDir).append("Seal.esl</ofd:BaseLoc></ofd:Seal></ofd:SignedInfo>")
                .append("<ofd:SignedValue>/").append(signDir).append("SignedValue.dat</ofd:SignedValue></ofd:Signature>");
        byte[] signatureXml = xml.toString().getBytes(StandardCharsets.UTF_8);
        ofd.entries().put(signDir + "Signature.xml", signatureXml);

        SESeal seal = SESeal.getInstance(signBean.getSeseal());
        String path = "/" + signDir + "Signature.xml";
        byte[] hash = GmCrypto.sm3(signatureXml);
        byte[] toSign = new SESSignature(seal, now, hash, path, signBean.getCert(), new byte[0]).getToSign();
        byte[] value = hashSigner.sign(toSign, signBean.getUserId());
        try {
            ofd.entries().put(signDir + "SignedValue.dat",
                    new SESSignature(seal, now, hash, path, signBean.getCert(), value).getEncoded());
        } catch (IOException e) {
            throw new OfdException("签名值编码失败", e);
        }

        Element entry = list.createElementNS(OfdPackage.NS, "ofd:Signature");
        entry.setAttribute("ID", String.valueOf(id));
        entry.setAttribute("Type", "Seal");
        entry.setAttribute("BaseLoc", path);
        list.getDocumentElement().appendChild(entry);
        maxId.setTextContent(String.valueOf(id));
        ofd.put(listLoc, list);
        Document main = ofd.xml("OFD.xml");
        Element body = OfdPackage.first(main, "DocBody");
        if (OfdPackage.first(body, "Signatures") == null) {
            Element signatures = main.createElementNS(OfdPackage.NS, "ofd:Signatures");
            signatures.setTextContent("/" + listLoc);
            body.appendChild(signatures);
            ofd.put("OFD.xml", main);
        }
    }

    public void closeOfd() throws OfdException {
        ofd.write(out);
    }
}
