package com.timevale.tgpdfsign.sign;

import com.timevale.gm.ASN1Utils;
import com.timevale.gm.PageRange;
import com.timevale.gm.seal.SESPictureInfo;
import com.timevale.gm.seal.SESSignature;
import com.timevale.gm.seal.SESeal;

import esign.utils.exception.SuperException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

/**
 * Stand-in for the closed PDF signing engine, on PDFBox: draws the seal's picture where the
 * Signature asks (coordinates in PDF points from the page's lower-left corner), adds one signature
 * field with SubFilter /TG.Seal.Detached as an incremental update, gives the bytes its ByteRange
 * covers, and writes an SESSignature (seal, digest, time, signature) into /Contents.
 */
public class PdfSignImpl {

    private static final float POINTS_PER_MM = 72f / 25.4f;

    private int signRangeSize = 8192;
    private byte[] ownerPassword;
    private byte[] source;
    private PDDocument document;
    private Signature signature;
    private SESeal seal;
    private PDImageXObject picture;
    private float width;
    private float height;
    private Calendar signDate;
    private SignatureOptions options;
    private ExternalSigningSupport external;
    private ByteArrayOutputStream output;
    private String fieldName;

    public void setSignRangeSize(int size) {
        this.signRangeSize = size;
    }

    public void setReader(String path, String password) throws SuperException {
        try {
            source = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new SuperException(1045, "PDF文档读取失败: " + e.getMessage());
        }
        open(password);
    }

    public void setOwnerPassword(byte[] password) {
        this.ownerPassword = password;
    }

    public void setReaderByte(byte[] data) throws SuperException {
        source = data;
        open(ownerPassword == null ? "" : new String(ownerPassword));
    }

    private void open(String password) throws SuperException {
        try {
            document = Loader.loadPDF(source, password == null ? "" : password);
        } catch (IOException e) {
            throw new SuperException(1045, "PDF文档无法打开: " + e.getMessage());
        }
    }

    public int GetPageNum() {
        return document.getNumberOfPages();
    }

    /**
     * Reads the seal for its picture and its size in mm.
     */
    public void setGbSignatureInfo(String sealB64, Signature signature) throws SuperException {
        this.signature = signature;
        try {
            seal = ASN1Utils.getSeSeal(Base64.getDecoder().decode(sealB64));
            SESPictureInfo info = seal.getSesSealInfoV2().getPicture();
            picture = PDImageXObject.createFromByteArray(document, info.getData(), "seal");
            width = info.getWidth().intValueExact() * POINTS_PER_MM;
            height = info.getHeight().intValueExact() * POINTS_PER_MM;
        } catch (Exception e) {
            throw new SuperException(5015, "印章数据无法解析: " + e.getMessage());
        }
    }

    /**
     * One stamp on the first page of posPage.
     */
    public void CreateSignStamperImg() throws SuperException {
        stamp(pages(signature.getPosPage()).get(0), signature.getPosX(), signature.getPosY());
    }

    /**
     * The stamps that the Signature's type asks for: 1 one page, 2 each page given, 3 a riding
     * seam over the pages given ("0" = all), 4 every hit of the keyword, offset by posX and posY.
     */
    public void createMulSignStamperImg() throws SuperException {
        int type = signature.getSignType();
        if (type == SignPolicy.Key.val()) {
            String hits = SearchKeyword(signature.getKeyword());
            if (hits.isEmpty()) {
                throw new SuperException(1051, "未找到关键字");
            }
            for (String hit : hits.split("\\|")) {
                String[] loc = hit.split(",");
                stamp(Integer.parseInt(loc[0]), Float.parseFloat(loc[1]) + signature.getPosX(),
                        Float.parseFloat(loc[2]) + signature.getPosY());
            }
        } else if (type == SignPolicy.Edges.val()) {
            List<Integer> pages = pages(signature.getPosPage());
            float slice = width / pages.size();
            for (int i = 0; i < pages.size(); i++) {
                PDPage page = document.getPage(pages.get(i) - 1);
                float right = page.getMediaBox().getUpperRightX();
                float bottom = signature.getPosY() - height / 2;
                try (PDPageContentStream content = new PDPageContentStream(document, page,
                        PDPageContentStream.AppendMode.APPEND, true, true)) {
                    content.addRect(right - slice, bottom, slice, height);
                    content.clip();
                    content.drawImage(picture, right - slice * (i + 1), bottom, width, height);
                } catch (IOException e) {
                    throw new SuperException(5015, "骑缝章绘制失败: " + e.getMessage());
                }
            }
        } else if (type == SignPolicy.Multi.val()) {
            for (int page : pages(signature.getPosPage())) {
                stamp(page, signature.getPosX(), signature.getPosY());
            }
        } else {
            CreateSignStamperImg();
        }
    }

    private List<Integer> pages(String expression) throws SuperException {
        try {
            return PageRange.pages(expression, GetPageNum());
        } catch (IndexOutOfBoundsException e) {
            throw new SuperException(5002, e.getMessage());
        } catch (RuntimeException e) {
            throw new SuperException(4017, "页码格式错误: " + expression);
        }
    }

    private void stamp(int pageNo, float x, float y) throws SuperException {
        try (PDPageContentStream content = new PDPageContentStream(document, document.getPage(pageNo - 1),
                PDPageContentStream.AppendMode.APPEND, true, true)) {
            content.drawImage(picture, x - width / 2, y - height / 2, width, height);
            if (signature.isAddSignTime()) {
                String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
                content.beginText();
                content.setFont(font, 10);
                content.newLineAtOffset(x - font.getStringWidth(date) / 200, y - height / 2 - 12);
                content.showText(date);
                content.endText();
            }
        } catch (IOException e) {
            throw new SuperException(5015, "印章绘制失败: " + e.getMessage());
        }
    }

    /**
     * Adds the signature field and returns exactly the bytes of its ByteRange.
     */
    public byte[] GetFileContentBytes() throws SuperException {
        try {
            PDSignature sig = new PDSignature();
            sig.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            sig.setSubFilter(COSName.getPDFName("TG.Seal.Detached"));
            sig.setName(seal.getSesSealInfoV2().getProperty().getName());
            signDate = Calendar.getInstance();
            sig.setSignDate(signDate);
            options = new SignatureOptions();
            options.setPreferredSignatureSize(signRangeSize);
            document.addSignature(sig, options);
            for (PDSignatureField field : document.getSignatureFields()) {
                if (field.getCOSObject().getDictionaryObject(COSName.V) == sig.getCOSObject()) {
                    fieldName = field.getFullyQualifiedName();
                }
            }
            output = new ByteArrayOutputStream();
            external = document.saveIncrementalForExternalSigning(output);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            InputStream in = external.getContent();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                content.write(buffer, 0, n);
            }
            return content.toByteArray();
        } catch (IOException e) {
            throw new SuperException(1045, "签名域创建失败: " + e.getMessage());
        }
    }

    /**
     * Writes the seal, the digest, the sign time and the platform's signature into /Contents.
     */
    public void AddSignData(String signB64, String dataB64) throws SuperException {
        byte[] cert = seal.getSesSealInfoV2().getProperty().getCertList().getCerts()[0].getOctets();
        try {
            external.setSignature(new SESSignature(seal, signDate.getTime(), Base64.getDecoder().decode(dataB64),
                    fieldName, cert, Base64.getDecoder().decode(signB64)).getEncoded());
        } catch (IOException e) {
            throw new SuperException(1045, "签名值写入失败: " + e.getMessage());
        }
    }

    public byte[] GetOutputByte() {
        return output.toByteArray();
    }

    public void closePDF() {
        try {
            if (options != null) {
                options.close();
            }
            if (document != null) {
                document.close();
            }
        } catch (IOException ignored) {
            // nothing is left to release
        }
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * Each hit's centre as "page,x,y", joined by "|"; "" when there is none. White space is
     * ignored on both sides.
     */
    public String SearchKeyword(String key) throws SuperException {
        final String wanted = key.replaceAll("\\s", "");
        final List<String> hits = new ArrayList<>();
        try {
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writePage() {
                    StringBuilder text = new StringBuilder();
                    List<TextPosition> at = new ArrayList<>();
                    for (List<TextPosition> article : getCharactersByArticle()) {
                        for (TextPosition position : article) {
                            for (char c : position.getUnicode().replaceAll("\\s", "").toCharArray()) {
                                text.append(c);
                                at.add(position);
                            }
                        }
                    }
                    float pageHeight = getCurrentPage().getMediaBox().getHeight();
                    for (int i = text.indexOf(wanted); i >= 0 && !wanted.isEmpty(); i = text.indexOf(wanted, i + wanted.length())) {
                        TextPosition first = at.get(i);
                        TextPosition last = at.get(i + wanted.length() - 1);
                        float x = (first.getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2;
                        float y = pageHeight - first.getYDirAdj() + first.getHeightDir() / 2;
                        hits.add(getCurrentPageNo() + "," + x + "," + y);
                    }
                }
            };
            stripper.getText(document);
        } catch (IOException e) {
            throw new SuperException(1051, "关键字检索失败: " + e.getMessage());
        }
        return String.join("|", hits);
    }
}
