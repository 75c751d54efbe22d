import com.miretia.sealplatform.bean.PosBean;
import com.miretia.sealplatform.result.BaseResult;
import com.miretia.sealplatform.result.VerifySignResult;
import com.miretia.sealplatform.result.file.SignOFDResult;
import com.miretia.sealplatform.result.file.SignPDFResult;
import com.miretia.sealplatform.sdk.ClientManageService;
import com.miretia.sealplatform.sdk.config.HttpConnectionConfig;
import com.miretia.sealplatform.sdk.config.ProjectConfig;
import com.miretia.sealplatform.sdk.file.SignLocalClient;

import java.util.List;

/**
 * Example: signs a PDF or OFD (by its extension) with the stand-in platform's seal, writes the
 * signed file, verifies it and prints the results. Run with the JDK's source launcher:
 * java -cp CLASSPATH example/SignExample.java IN OUT PAGE X Y
 * (PDF: points from the lower-left corner; OFD: mm from the top-left corner).
 */
public class SignExample {

    public static void main(String[] args) {
        ProjectConfig project = new ProjectConfig();
        project.setAppId("demo-app");
        project.setSecret("demo-secret");
        // The platform address comes from the system property "platform", given as host and port
        // only; the protocol is set separately on HttpConnectionConfig.
        project.setDomainName(System.getProperty("platform", "localhost:8090"));
        HttpConnectionConfig http = new HttpConnectionConfig();
        http.setProtocol("http");
        SignLocalClient client = ClientManageService.initClient(project, http);

        PosBean pos = new PosBean();
        pos.setPosPage(args[2]);
        pos.setPosX(Float.parseFloat(args[3]));
        pos.setPosY(Float.parseFloat(args[4]));
        // The format is chosen by extension alone, ignoring case, so any name not ending in .ofd
        // is signed as PDF.
        boolean ofd = args[0].toLowerCase().endsWith(".ofd");
        BaseResult result;
        String signLogId;
        if (ofd) {
            // Reads args[0] and writes the signed file to args[1], using seal "SEAL-0001", type 1
            // and the single position in pos.
            SignOFDResult signed = client.localSignOFD(args[0], args[1], "SEAL-0001", 1, pos, "");
            result = signed;
            signLogId = signed.getSignLogId();
        } else {
            SignPDFResult signed = client.localSignPDF(args[0], args[1], "SEAL-0001", 1, pos, "");
            result = signed;
            signLogId = signed.getSignLogId();
        }
        System.out.println("sign: " + result.getErrCode() + " " + result.getMsg() + ", sign log " + signLogId);
        // Verification reads args[1], so it only runs after a 0 code.
        if (result.getErrCode() != 0) {
            return;
        }
        // One result comes back for each signature in the file.
        List<VerifySignResult> verified = ofd ? client.verifyOFDSignedFile(args[1], "") : client.verifySignedFile(args[1], "");
        for (VerifySignResult r : verified) {
            System.out.println("verify: " + r.getVerifyCode() + " " + r.getVerifyMsg() + ", passed " + r.isVerifyResult()
                    + ", certificate " + r.getCertResult().getCn() + ", status " + r.getCertResult().getStatus());
        }
    }
}
