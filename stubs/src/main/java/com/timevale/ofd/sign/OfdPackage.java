package com.timevale.ofd.sign;

import com.timevale.ofd.sign.error.OfdException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-ins' shared helper: the files of an OFD package (GB/T 33190), read from and written to a
 * zip, and the XML of its entries. Locations are kept without the leading "/".
 */
public class OfdPackage {

    public static final String NS = "http://www.ofdspec.org/2016";

    private final Map<String, byte[]> entries = new LinkedHashMap<>();

    /**
     * Throws when the stream is no zip holding OFD.xml.
     */
    public static OfdPackage read(InputStream in) throws OfdException {
        OfdPackage ofd = new OfdPackage();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.isDirectory()) {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        data.write(buffer, 0, n);
                    }
                    ofd.entries.put(entry.getName(), data.toByteArray());
                }
            }
        } catch (IOException e) {
            throw new OfdException("OFD文件读取失败", e);
        }
        if (!ofd.entries.containsKey("OFD.xml")) {
            throw new OfdException("不是OFD文件: 缺少OFD.xml");
        }
        return ofd;
    }

    public void write(OutputStream out) throws OfdException {
        try {
            ZipOutputStream zip = new ZipOutputStream(out);
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
            zip.finish();
            out.flush();
        } catch (IOException e) {
            throw new OfdException("OFD文件写出失败", e);
        }
    }

    public Map<String, byte[]> entries() {
        return entries;
    }

    public byte[] get(String loc) throws OfdException {
        byte[] data = entries.get(loc.startsWith("/") ? loc.substring(1) : loc);
        if (data == null) {
            throw new OfdException("OFD文件缺少 " + loc);
        }
        return data;
    }

    public Document xml(String loc) throws OfdException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(get(loc)));
        } catch (OfdException e) {
            throw e;
        } catch (Exception e) {
            throw new OfdException("XML解析失败: " + loc, e);
        }
    }

    public void put(String loc, Document xml) throws OfdException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xml), new StreamResult(out));
            entries.put(loc, out.toByteArray());
        } catch (Exception e) {
            throw new OfdException("XML写出失败: " + loc, e);
        }
    }

    /**
     * The location of the first document's Document.xml.
     */
    public String docRoot() throws OfdException {
        Element root = first(xml("OFD.xml").getDocumentElement(), "DocRoot");
        if (root == null) {
            throw new OfdException("OFD.xml缺少DocRoot");
        }
        String loc = root.getTextContent().trim();
        return loc.startsWith("/") ? loc.substring(1) : loc;
    }

    /**
     * A location relative to the folder of base, or absolute with a leading "/".
     */
    public static String resolve(String base, String loc) {
        return loc.startsWith("/") ? loc.substring(1) : base.substring(0, base.lastIndexOf('/') + 1) + loc;
    }

    public static List<Element> all(Node parent, String localName) {
        List<Element> found = new ArrayList<>();
        org.w3c.dom.NodeList nodes = parent instanceof Document ? ((Document) parent).getElementsByTagNameNS("*", localName)
                : ((Element) parent).getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            found.add((Element) nodes.item(i));
        }
        return found;
    }

    public static Element first(Node parent, String localName) {
        List<Element> found = all(parent, localName);
        return found.isEmpty() ? null : found.get(0);
    }
}
