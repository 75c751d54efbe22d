/*
 * Starts one platform server per JVM, configured through properties with apps and seals for the
 * tests, and makes clients for it through ClientManageService. Also builds the tests' inputs:
 * text-only PDFs, certificates for a given key pair, and placement beans.
 */
package com.miretia.sealplatform;

import com.miretia.sealplatform.bean.PosBean;
import com.miretia.sealplatform.sdk.ClientManageService;
import com.miretia.sealplatform.sdk.config.HttpConnectionConfig;
import com.miretia.sealplatform.sdk.config.ProjectConfig;
import com.miretia.sealplatform.sdk.file.SignLocalClient;
import com.miretia.sealplatform.standin.SealPlatformServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.util.Date;
import java.util.Properties;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Test helper: the stand-in platform, started once in-process with the tests' own apps and seals,
 * and clients made through ClientManageService.
 */
final class Platform {

    /**
     * Started when the class first loads, so all test classes share one server and its sign logs;
     * the tests search those logs by task id.
     */
    static final SealPlatformServer SERVER = start();

    /**
     * Passed straight to the content signer builder, so it need not be registered globally.
     */
    static final BouncyCastleProvider BC = new BouncyCastleProvider();

    private static SealPlatformServer start() {
        Properties settings = new Properties();
        // Three apps with their statuses and allowed API types; the client tests sign only as
        // app1.
        app(settings, "app1", "1", "3,4,5,6");
        app(settings, "offline", "0", "3,4,5,6");
        app(settings, "verifier", "1", "4,6");
        // S1 is open to app1 and verifier, S2 only to offline, and S3 has status 2; the tests sign
        // with S1.
        seal(settings, "S1", "1", "app1,verifier");
        seal(settings, "S2", "1", "offline");
        seal(settings, "S3", "2", "app1");
        try {
            // Port 0 is passed here, and clients read the port back through getPort; a failure
            // becomes unchecked so it can leave the static initializer.
            return SealPlatformServer.start(0, settings);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void app(Properties settings, String id, String status, String apiTypes) {
        // Secrets are "secret-" plus the id, which client() relies on for app1.
        settings.setProperty("app." + id + ".secret", "secret-" + id);
        settings.setProperty("app." + id + ".name", "App " + id);
        settings.setProperty("app." + id + ".status", status);
        settings.setProperty("app." + id + ".apiTypes", apiTypes);
    }

    private static void seal(Properties settings, String sn, String status, String apps) {
        settings.setProperty("seal." + sn + ".providerSealSn", "P-" + sn);
        settings.setProperty("seal." + sn + ".name", "Seal " + sn);
        // The organisation becomes the CN that the tests expect on a signing certificate, such as
        // "Org S1".
        settings.setProperty("seal." + sn + ".org", "Org " + sn);
        settings.setProperty("seal." + sn + ".status", status);
        settings.setProperty("seal." + sn + ".apps", apps);
    }

    static SignLocalClient client(String appId, String secret) {
        ProjectConfig project = new ProjectConfig();
        project.setAppId(appId);
        project.setSecret(secret);
        // Host and port only; the protocol comes from the HTTP config.
        project.setDomainName("localhost:" + SERVER.getPort());
        HttpConnectionConfig http = new HttpConnectionConfig();
        http.setProtocol("http");
        return ClientManageService.initClient(project, http);
    }

    static SignLocalClient client() {
        return client("app1", "secret-app1");
    }

    /**
     * An A4 PDF of the given pages, each with "Page N" and "Seal here" on it.
     */
    static byte[] pdf(int pages) {
        try (PDDocument document = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                    content.newLineAtOffset(72, 700);
                    // Each page holds "Seal here" once, so a keyword search finds one hit per
                    // page.
                    content.showText("Page " + i + ". Seal here");
                    content.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static X509CertificateHolder certificate(KeyPair keys) throws Exception {
        return certificate(keys, "SHA256withECDSA");
    }

    static X509CertificateHolder certificate(KeyPair keys, String algorithm) throws Exception {
        // The same key pair signs the certificate and is certified by it, under different issuer
        // and subject names, with a fixed serial and validity.
        return new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA,O=Org"), BigInteger.valueOf(255), new Date(0),
                new Date(4102444800000L), new X500Name("CN=Alice,C=CN,E=alice@example.com"), keys.getPublic())
                .build(new JcaContentSignerBuilder(algorithm).setProvider(BC).build(keys.getPrivate()));
    }

    static PosBean pos(String page, float x, float y) {
        // The page may be null, as it is for keyword placement.
        PosBean pos = new PosBean();
        pos.setPosPage(page);
        pos.setPosX(x);
        pos.setPosY(y);
        return pos;
    }
}
