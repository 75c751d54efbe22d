/*
 * Sets up a SignLocalClient for use: it makes sure the BouncyCastle security provider is
 * registered, then gives the project and HTTP settings to the instance returned by
 * SignLocalClient.getInstance. The provider is registered before the client is returned.
 */
package com.miretia.sealplatform.sdk;

import com.miretia.sealplatform.sdk.config.HttpConnectionConfig;
import com.miretia.sealplatform.sdk.config.ProjectConfig;
import com.miretia.sealplatform.sdk.file.SignLocalClient;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ClientManageService {
    /**
     * @param projectConfig     项目配置
     * @param httpConnectConfig HttpClient配置
     * @return 初始化后的Client
     */
    public static SignLocalClient initClient(ProjectConfig projectConfig, HttpConnectionConfig httpConnectConfig) {
        // Checks the "BC" name first so that a provider which is already installed is not built
        // and added a second time.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        SignLocalClient localClient = SignLocalClient.getInstance();
        localClient.setProjectConfig(projectConfig);
        localClient.setHttpConnectConfig(httpConnectConfig);
        return localClient;
    }
}
