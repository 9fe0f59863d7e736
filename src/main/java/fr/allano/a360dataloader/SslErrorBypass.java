package fr.allano.a360dataloader;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * For the debug variant and its test benches only: accepts every certificate and every host name.
 */
public class SslErrorBypass {

    public static final HostnameVerifier DO_NOT_VERIFY = (hostname, session) -> true;

    /**
     * Makes the HTTPS connections opened from now on accept every certificate.
     */
    public static void trustAllHosts() {
        TrustManager[] trustAll = {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustAll, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            fr.allano.a360dataloader.utils.ExceptionLogger.e(e);
        }
    }
}
