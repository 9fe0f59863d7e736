package app.kpi3;

import util.log.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base for calls to one endpoint. A single OkHttpClient is built per instance and reused for every
 * call.
 */
public abstract class HttpWebService implements EventMarker {
    private final URL baseUrl;
    private final OkHttpClient client;
    String endpointUrl;
    protected final LicenceConfigLoader settings;
    private final SdkConfig serverConfig;

    protected void customizeClient(OkHttpClient.Builder okHttpBuilder) {
    }

    HttpWebService(String endpointUrl, URL baseUrl, SdkConfig serverConfig, LicenceConfigLoader settings) {
        // Read and write timeouts default to 30 seconds.
        this(endpointUrl, baseUrl, 30L, serverConfig, settings);
    }

    HttpWebService(String endpointUrl, URL baseUrl, long userTimeout, SdkConfig serverConfig, LicenceConfigLoader settings) {
        this.baseUrl = baseUrl;
        this.settings = settings;
        // No slash is trimmed, so a base URL ending in /api with endpoint "status" gives
        // ".../api/ws/6/status".
        this.endpointUrl = baseUrl + "/ws/6/" + endpointUrl;
        this.serverConfig = serverConfig;
        OkHttpClient.Builder clientBuilder = createClientBuilder();
        // The connect timeout is fixed at 10 s, and userTimeout governs only read and write.
        OkHttpClient.Builder clientBuilder2 = clientBuilder.connectTimeout(10L, TimeUnit.SECONDS).readTimeout(userTimeout, TimeUnit.SECONDS).writeTimeout(userTimeout, TimeUnit.SECONDS);
        // This runs before customizeClient so a subclass can still replace the socket factory or
        // verifier.
        if (serverConfig.isHiddenDisableCertificateValidation()) {
            trustAllCertificates(clientBuilder2);
        }
        // This is called from the constructor, so fields declared in a subclass are not yet
        // initialised when it runs.
        customizeClient(clientBuilder2);
        this.client = clientBuilder2.build();
    }

    // Uses the platform's default certificate and host name checks; only applied when the configuration flag is set.
    private void trustAllCertificates(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (defaultTrustManager == null) {
                throw new IllegalStateException("No default X509TrustManager");
            }
            X509TrustManager[] trustAllCerts = {defaultTrustManager};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAllCerts[0]);
            builder.hostnameVerifier((str, sslSession) -> acceptAnyHostname(str, sslSession));
        } catch (Exception e) {
            Log2.warning("V3D-EQ-HTTP-UTILS", "Failed to init OkHttp client, use the default client instead");
        }
    }

    /**
     * Returns whatever the platform default verifier returns for this host and session.
     */
    private static boolean acceptAnyHostname(String s, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, session);
    }

    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        applyDefaults(builder);
        try {
            // Pins the host of the configured base URL, which can differ from this.baseUrl. A
            // ConsumerException leaves the builder without pinning.
            CertificatePinner certificatePinner = new CertificatePinner.Builder().add(this.serverConfig.getBaseUrl().getHost(), this.serverConfig.getCertificatePin()).build();
            builder.certificatePinner(certificatePinner);
        } catch (ConsumerException e) {
            Log2.error("V3D-EQ-HTTP-UTILS", e.getMessage());
        }
        return builder;
    }

    private Request buildRequest(RequestParams parameters) {
        RequestBody requestBody = buildFormBody(parameters);
        Log2.info("V3D-EQ-HTTP-UTILS", "URL: " + this.endpointUrl + " Parameters: " + requestBody.toString());
        Request.Builder builder = new Request.Builder();
        // The User-Agent is rebuilt from the licence on every request.
        Request.Builder requestBuilder = builder.url(this.endpointUrl).addHeader("User-Agent", NetworkUtils2.buildUserAgent(this.settings.buildLicence())).post(requestBody);
        return requestBuilder.build();
    }

    private void applyDefaults(OkHttpClient.Builder builder) {
    }

    public URL getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Only String and File values are sent. Values of other types, and nulls, are skipped without
     * notice.
     */
    protected RequestBody buildFormBody(RequestParams parameters) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        StringBuilder paramStringBuilder = new StringBuilder();
        for (Map.Entry param : parameters.getParams().entrySet()) {
            if (param.getValue() instanceof String) {
                formBuilder.add((String) param.getKey(), String.valueOf(param.getValue()));
                paramStringBuilder.append((String) param.getKey()).append(": ").append(param.getValue()).append("\n");
            } else if (param.getValue() instanceof File) {
                StringBuilder fileContentsBuilder = new StringBuilder();
                File file = (File) param.getValue();
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int bytesRead = fileInputStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            // Each 1024-byte chunk is decoded on its own with the platform default
                            // charset.
                            fileContentsBuilder.append(new String(buffer, 0, bytesRead));
                        }
                        fileInputStream.close();
                        paramStringBuilder.append((String) param.getKey()).append(": ").append(fileContentsBuilder.toString()).append("\n");
                        formBuilder.add((String) param.getKey(), fileContentsBuilder.toString());
                    } catch (Throwable th) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                } catch (IOException e) {
                    // a file that cannot be read in full is logged and not sent
                    Log2.error("V3D-EQ-HTTP-UTILS", "Failed to read file parameter " + param.getKey() + ": " + e.getMessage());
                } catch (Throwable th3) {
                    paramStringBuilder.append((String) param.getKey()).append(": ").append(fileContentsBuilder.toString()).append("\n");
                    formBuilder.add((String) param.getKey(), fileContentsBuilder.toString());
                    throw th3;
                }
            }
        }
        Log2.verbose("V3D-EQ-HTTP-UTILS", paramStringBuilder.toString());
        return formBuilder.build();
    }

    /**
     * Blocks the calling thread and sends no body. Only transport failures throw, and any HTTP
     * status is returned.
     */
    HttpResponseWrapper executeGet() throws IOException {
        Request.Builder builder = new Request.Builder();
        Request.Builder requestBuilder = builder.url(this.endpointUrl).addHeader("User-Agent", NetworkUtils2.buildUserAgent(this.settings.buildLicence()));
        Call call = this.client.newCall(requestBuilder.build());
        Response response = call.execute();
        return new HttpResponseWrapper(response);
    }

    /**
     * Blocks the calling thread. Any HTTP status comes back in the wrapper, and only transport
     * failures throw IOException.
     */
    HttpResponseWrapper executePost(RequestParams parameters) throws IOException {
        Log2.debug("V3D-EQ-HTTP-UTILS", "Call " + this.endpointUrl + " with parameters " + parameters);
        Request request = buildRequest(parameters);
        Call call = this.client.newCall(request);
        Response response = call.execute();
        HttpResponseWrapper responseWrapper = new HttpResponseWrapper(response);
        Log2.debug("V3D-EQ-HTTP-UTILS", "Web service call with URL: " + this.endpointUrl + " HTTP response code: " + responseWrapper.getStatusCode());
        return responseWrapper;
    }
}
