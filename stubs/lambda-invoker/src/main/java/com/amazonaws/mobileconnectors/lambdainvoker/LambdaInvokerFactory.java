/* Stand-in for the AWS Lambda invoker library, which no registry serves (README: stubs). */
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Builds proxies of interfaces whose methods carry {@link LambdaFunction}: each call POSTs its argument as JSON to
 * the Lambda Invoke path of the region's "lambda" endpoint and reads the reply into the method's return type.
 * The endpoint comes from the AWS SDK's region metadata, so the SDK's regions override file (system property
 * com.amazonaws.regions.RegionUtils.fileOverride) points it at the local server; an endpoint without a scheme takes
 * the client configuration's protocol. Requests are not signed.
 */
public class LambdaInvokerFactory {
    private final Regions region;
    private final ClientConfiguration config;
    private final Gson gson = new Gson();

    public LambdaInvokerFactory(Context context, Regions region, AWSCredentialsProvider provider, ClientConfiguration config) {
        this.region = region;
        this.config = config;
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            LambdaFunction function = method.getAnnotation(LambdaFunction.class);
            if (function == null) throw new UnsupportedOperationException(method.getName() + " is not a @LambdaFunction");
            String name = function.functionName().isEmpty() ? method.getName() : function.functionName();
            String reply = invoke(name, args == null || args.length == 0 ? "" : gson.toJson(args[0]));
            return method.getReturnType() == void.class ? null : gson.fromJson(reply, method.getGenericReturnType());
        });
    }

    private String invoke(String functionName, String payload) {
        String endpoint = Region.getRegion(region).getServiceEndpoint("lambda");
        if (!endpoint.contains("://")) endpoint = config.getProtocol() + "://" + endpoint;
        try {
            URL url = new URL(endpoint + "/2015-03-31/functions/" + URLEncoder.encode(functionName, "UTF-8") + "/invocations");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(config.getConnectionTimeout());
            connection.setReadTimeout(config.getSocketTimeout());
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            String functionError = connection.getHeaderField("X-Amz-Function-Error");
            if (status >= 300 || functionError != null) {
                throw new AmazonClientException("Lambda " + functionName + " failed (" + status + "): " + body);
            }
            return body;
        } catch (IOException e) {
            throw new AmazonClientException("Lambda " + functionName + " unreachable: " + e.getMessage(), e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    public static class Builder {
        private Context context;
        private Regions region;
        private AWSCredentialsProvider provider;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder region(Regions region) {
            this.region = region;
            return this;
        }

        public Builder credentialsProvider(AWSCredentialsProvider provider) {
            this.provider = provider;
            return this;
        }

        public LambdaInvokerFactory build() {
            return new LambdaInvokerFactory(context, region, provider, new ClientConfiguration());
        }
    }
}
