package com.miretia.sealplatform;

import com.miretia.sealplatform.bean.PosBean;
import com.miretia.sealplatform.sdk.ClientManageService;
import com.miretia.sealplatform.sdk.config.HttpConnectionConfig;
import com.miretia.sealplatform.sdk.config.ProjectConfig;
import com.miretia.sealplatform.sdk.file.SignLocalClient;
import com.miretia.sealplatform.standin.SealPlatformServer;

import java.util.Properties;

/**
 * Test helper: the stand-in platform, started once in-process with the tests' own apps and seals,
 * and clients made through ClientManageService.
 */
final class Platform {

    static final SealPlatformServer SERVER = start();

    private static SealPlatformServer start() {
        Properties settings = new Properties();
        app(settings, "app1", "1", "3,4,5,6");
        app(settings, "offline", "0", "3,4,5,6");
        app(settings, "verifier", "1", "4,6");
        seal(settings, "S1", "1", "app1,verifier");
        seal(settings, "S2", "1", "offline");
        seal(settings, "S3", "2", "app1");
        try {
            return SealPlatformServer.start(0, settings);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void app(Properties settings, String id, String status, String apiTypes) {
        settings.setProperty("app." + id + ".secret", "secret-" + id);
        settings.setProperty("app." + id + ".name", "App " + id);
        settings.setProperty("app." + id + ".status", status);
        settings.setProperty("app." + id + ".apiTypes", apiTypes);
    }

    private static void seal(Properties settings, String sn, String status, String apps) {
        settings.setProperty("seal." + sn + ".providerSealSn", "P-" + sn);
        settings.setProperty("seal." + sn + ".name", "Seal " + sn);
        settings.setProperty("seal." + sn + ".org", "Org " + sn);
        settings.setProperty("seal." + sn + ".status", status);
        settings.setProperty("seal." + sn + ".apps", apps);
    }

    static SignLocalClient client(String appId, String secret) {
        ProjectConfig project = new ProjectConfig();
        project.setAppId(appId);
        project.setSecret(secret);
        project.setDomainName("localhost:" + SERVER.getPort());
        HttpConnectionConfig http = new HttpConnectionConfig();
        http.setProtocol("http");
        return ClientManageService.initClient(project, http);
    }

    static SignLocalClient client() {
        return client("app1", "secret-app1");
    }

    static PosBean pos(String page, float x, float y) {
        PosBean pos = new PosBean();
        pos.setPosPage(page);
        pos.setPosX(x);
        pos.setPosY(y);
        return pos;
    }
}
