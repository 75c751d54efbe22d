/*
 * Apps and seals are keyed by the middle part of three-part setting names such as seal.S1.name;
 * each is built once, however many settings it has. Each request body is read whole and answered
 * by the synchronized answer method, which matches the path in turn. The app check and the seal
 * lookup by serial need no signature. Every later path needs an appId header plus a signature
 * header equal to the Base64 HMAC-SHA256 of the body under that app's secret. The one exception is
 * the authorisation check, which takes the app from the body when no header is sent. Sign and
 * detail calls find their seal by provider code or serial, where the last match wins, and that
 * seal must list the calling app.
 */
package com.miretia.sealplatform.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.timevale.gm.GmCrypto;
import com.timevale.gm.seal.SESCertList;
import com.timevale.gm.seal.SESPictureInfo;
import com.timevale.gm.seal.SESPropertyInfo;
import com.timevale.gm.seal.SESSealInfo;
import com.timevale.gm.seal.SESeal;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for the seal platform: a small HTTP server on localhost that checks apps, holds seals
 * with their own SM2 keys, signs for them and keeps sign logs. Apps and seals come from the
 * settings (stubs/src/main/resources/platform.properties by default); keys, certificates, seal
 * pictures and seal data are generated at start. Every answer is HTTP 200 with
 * {success, code, message, data}. Run: main [port] [settings file].
 */
public class SealPlatformServer {

    private static final int SEAL_SIZE_MM = 40;

    private final Map<String, App> apps = new TreeMap<>();
    private final Map<String, Seal> seals = new TreeMap<>();
    private final List<JSONObject> signLogs = new ArrayList<>();
    private final HttpServer server;

    private SealPlatformServer(int port, Properties settings) throws Exception {
        KeyPair maker = sm2KeyPair();
        byte[] makerCert = certificate("Stand-in Seal Platform CA", maker, maker.getPrivate(), "Stand-in Seal Platform CA");
        long sealId = 1;
        for (String name : settings.stringPropertyNames()) {
            String[] part = name.split("\\.");
            if (part.length == 3 && part[0].equals("app") && !apps.containsKey(part[1])) {
                apps.put(part[1], new App(part[1], settings));
            } else if (part.length == 3 && part[0].equals("seal") && !seals.containsKey(part[1])) {
                seals.put(part[1], new Seal(part[1], settings, sealId++, maker, makerCert));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the platform on localhost; port 0 takes a free port.
     */
    public static SealPlatformServer start(int port, Properties settings) throws Exception {
        return new SealPlatformServer(port, settings);
    }

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = args.length > 1 ? new FileInputStream(args[1])
                : SealPlatformServer.class.getResourceAsStream("/platform.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        SealPlatformServer platform = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, settings);
        System.out.println("Stand-in seal platform at http://localhost:" + platform.getPort());
        for (App app : platform.apps.values()) {
            System.out.println("app  " + app.id + " '" + app.name + "' status " + app.status + " apiTypes " + app.apiTypes);
        }
        for (Seal seal : platform.seals.values()) {
            System.out.println("seal " + seal.sn + " provider " + seal.providerSn + " '" + seal.name + "' of '" + seal.org
                    + "' status " + seal.status + " apps " + seal.apps);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<JSONObject> getSignLogs() {
        return signLogs;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(),
                    new String(body.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer = refuse(500, "平台处理失败: " + e.getMessage());
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject answer(String path, Headers headers, String body) throws Exception {
        JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        if (path.endsWith("/developer/app/checkApiAuthority")) {
            App app = apps.get(request.getString("appId"));
            if (app == null || !app.secret.equals(request.getString("appSecret"))) {
                return refuse(4001, "应用不存在或应用密钥错误");
            }
            JSONObject data = new JSONObject();
            data.put("appName", app.name);
            data.put("approved", app.apiTypes.contains(request.getInteger("apiType")));
            data.put("appStatus", app.status);
            return ok(data);
        }
        if (path.contains("/seal/getSealDetailBySealSn/")) {
            Seal seal = seals.get(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"));
            if (seal == null) {
                return refuse(4004, "印章不存在");
            }
            JSONObject data = new JSONObject();
            data.put("sealData", Base64.getEncoder().encodeToString(seal.sealData));
            data.put("providerSealSn", seal.providerSn);
            data.put("sealName", seal.name);
            data.put("certificateUser", seal.org);
            data.put("sealSn", seal.sn);
            data.put("sealStatus", seal.status);
            return ok(data);
        }
        App caller = null;
        String appId = headers.getFirst("appId");
        if (appId != null) {
            caller = apps.get(appId);
            if (caller == null || !MessageDigest.isEqual(hmac(body, caller.secret).getBytes(StandardCharsets.UTF_8),
                    String.valueOf(headers.getFirst("signature")).getBytes(StandardCharsets.UTF_8))) {
                return refuse(4002, "请求签名验证失败");
            }
        }
        if (path.endsWith("/developerAppAuthSeal/checkDeveloperAppAuthSealStatus")) {
            Seal seal = seals.get(request.getString("sealSn"));
            String forApp = caller != null ? caller.id : request.getString("appId");
            return ok(seal != null && seal.apps.contains(forApp));
        }
        if (caller == null) {
            return refuse(4003, "缺少应用签名");
        }
        if (path.endsWith("/sign/signLog/saveSignLog")) {
            signLogs.add(request);
            System.out.println("sign log saved: " + request.toJSONString());
            return ok(request.getString("taskId"));
        }
        Seal seal = null;
        for (Seal candidate : seals.values()) {
            if (candidate.providerSn.equals(request.getString("sealCode")) || candidate.sn.equals(request.getString("sealSn"))) {
                seal = candidate;
            }
        }
        if (seal == null || !seal.apps.contains(caller.id)) {
            return refuse(4005, "印章不存在或应用无权使用该印章");
        }
        if (path.endsWith("/sign/sdk/rawSign") || path.endsWith("/sign/sdk/originalDataP1Sign")) {
            String data = request.getString(path.endsWith("/rawSign") ? "dataB64" : "fileData64");
            JSONObject signed = new JSONObject();
            signed.put("signatureB64", Base64.getEncoder().encodeToString(
                    GmCrypto.sign(seal.key, Base64.getDecoder().decode(data))));
            return ok(signed);
        }
        if (path.endsWith("/sign/sdk/getSealDetail")) {
            JSONObject data = new JSONObject();
            data.put("picB64", Base64.getEncoder().encodeToString(seal.picture));
            data.put("sesealId", seal.id);
            data.put("name", seal.name);
            data.put("sealId", seal.id);
            data.put("data", Base64.getEncoder().encodeToString(seal.sealData));
            data.put("certB64", Base64.getEncoder().encodeToString(seal.cert));
            data.put("certId", seal.id);
            data.put("width", SEAL_SIZE_MM);
            data.put("height", SEAL_SIZE_MM);
            return ok(data);
        }
        return refuse(404, "接口不存在: " + path);
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        answer.put("code", 0);
        answer.put("message", "成功");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject refuse(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static String hmac(String body, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
    }

    private static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", GmCrypto.BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    private static byte[] certificate(String subject, KeyPair keys, PrivateKey issuerKey, String issuer) throws Exception {
        long now = System.currentTimeMillis();
        return new JcaX509v3CertificateBuilder(new X500Name("CN=" + issuer), BigInteger.valueOf(now).shiftLeft(8).add(
                BigInteger.valueOf(subject.hashCode() & 0xff)), new Date(now - 86400000L), new Date(now + 365 * 86400000L),
                new X500Name("CN=" + subject), keys.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(GmCrypto.BC).build(issuerKey)).getEncoded();
    }

    /**
     * A red round seal: ring, star, and the organisation's name.
     */
    private static byte[] picture(String org) throws Exception {
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(220, 20, 20));
        g.setStroke(new BasicStroke(14));
        g.drawOval(10, 10, 380, 380);
        Polygon star = new Polygon();
        for (int i = 0; i < 10; i++) {
            double r = i % 2 == 0 ? 80 : 32;
            double a = Math.PI / 2 + i * Math.PI / 5;
            star.addPoint((int) (200 + r * Math.cos(a)), (int) (190 - r * Math.sin(a)));
        }
        g.fillPolygon(star);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 34));
        g.drawString(org, 200 - g.getFontMetrics().stringWidth(org) / 2, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * An app of the settings.
     */
    private static class App {
        final String id;
        final String secret;
        final String name;
        final int status;
        final Set<Integer> apiTypes = new HashSet<>();

        App(String id, Properties settings) {
            this.id = id;
            this.secret = settings.getProperty("app." + id + ".secret");
            this.name = settings.getProperty("app." + id + ".name", id);
            this.status = Integer.parseInt(settings.getProperty("app." + id + ".status", "1"));
            for (String type : settings.getProperty("app." + id + ".apiTypes", "").split(",")) {
                if (!type.trim().isEmpty()) {
                    apiTypes.add(Integer.valueOf(type.trim()));
                }
            }
        }
    }

    /**
     * A seal of the settings with its key, certificate, picture and GM/T 0031 seal data.
     */
    private static class Seal {
        final String sn;
        final String providerSn;
        final String name;
        final String org;
        final int status;
        final long id;
        final Set<String> apps;
        final PrivateKey key;
        final byte[] cert;
        final byte[] picture;
        final byte[] sealData;

        Seal(String sn, Properties settings, long id, KeyPair maker, byte[] makerCert) throws Exception {
            this.sn = sn;
            this.id = id;
            this.providerSn = settings.getProperty("seal." + sn + ".providerSealSn", sn);
            this.name = settings.getProperty("seal." + sn + ".name", sn);
            this.org = settings.getProperty("seal." + sn + ".org", name);
            this.status = Integer.parseInt(settings.getProperty("seal." + sn + ".status", "1"));
            this.apps = new HashSet<>(Arrays.asList(settings.getProperty("seal." + sn + ".apps", "").split(",")));
            KeyPair keys = sm2KeyPair();
            this.key = keys.getPrivate();
            this.cert = certificate(org, keys, maker.getPrivate(), "Stand-in Seal Platform CA");
            this.picture = picture(org);
            Date now = new Date();
            SESSealInfo info = new SESSealInfo("standin", providerSn,
                    new SESPropertyInfo(1, name, new SESCertList(new DEROctetString[]{new DEROctetString(cert)}),
                            now, now, new Date(now.getTime() + 365 * 86400000L)),
                    new SESPictureInfo("PNG", picture, SEAL_SIZE_MM, SEAL_SIZE_MM));
            this.sealData = new SESeal(info, makerCert, GmCrypto.SM3_WITH_SM2,
                    GmCrypto.sign(maker.getPrivate(), info.getEncoded())).getEncoded();
        }
    }
}
