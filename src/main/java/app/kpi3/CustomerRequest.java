/*
 * Sends requests to the "customer" endpoint through the inherited HTTP service. A Builder collects
 * named string parameters, execute5 posts them, and executeDefault issues a plain GET with no
 * builder. Each named Builder setter stores one parameter under a fixed key and returns the
 * builder, so calls can be chained.
 */
package app.kpi3;

import java.io.IOException;
import java.net.URL;

/**
 * Web service for the "customer" endpoint
 */
public class CustomerRequest extends HttpWebService {

    public CustomerRequest(URL url, SdkConfig sdkConfig, LicenceConfigLoader licenceConfigLoader) {
        super("customer", url, sdkConfig, licenceConfigLoader);
    }

    public HttpResponseWrapper execute5(Builder builder) throws IOException {
        // Posts the parameters held by the builder. An IOException from the transfer passes to the
        // caller.
        return executePost(builder);
    }

    public HttpResponseWrapper executeDefault() throws IOException {
        return executeGet();
    }

    public static class Builder extends BaseBuilder {

        public Builder couponCode(String couponCode) {
            return setParam("couponCode", couponCode);
        }

        public Builder folder(String folder) {
            return setParam("folder", folder);
        }

        public Builder setParam(String key, String value) {
            // Narrows the base builder's return type with a cast. This works only if addParam
            // returns this same builder.
            return (Builder) super.addParam(key, value);
        }

        public Builder manufacturer(String manufacturer) {
            return setParam("manufacturer", manufacturer);
        }

        public Builder model(String model) {
            return setParam("model", model);
        }

        public Builder multiApp(String multiApp) {
            return setParam("multiApp", multiApp);
        }

        public Builder os(String os) {
            return setParam("os", os);
        }

        public Builder osVersion(String osVersion) {
            return setParam("osVersion", osVersion);
        }

        public Builder rebuiltToken(String rebuiltToken) {
            return setParam("rebuiltToken", rebuiltToken);
        }

        public Builder token(String token) {
            return setParam("token", token);
        }
    }

}
