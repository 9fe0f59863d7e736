package app.kpi3;

import java.io.IOException;
import java.net.URL;

/**
 * Web service for the "coupon" endpoint: validates a coupon code for this agent.
 */
public class CouponRequest extends HttpWebService {

    public CouponRequest(URL url, SdkConfig config, LicenceConfigLoader loader) {
        super("coupon", url, config, loader);
    }

    /**
     * Sends the builder's parameters, with the agent's DQA id, to the "coupon" endpoint by POST.
     */
    public HttpResponseWrapper execute(Builder builder) throws IOException {
        builder.addParam("dqaId", settings.buildLicence().getDqaId());
        return executePost(builder);
    }

    public static class Builder extends BaseBuilder {

        public Builder code(String code) {
            return (Builder) addParam("code", code);
        }

        public Builder validatedOnDqa(long seconds) {
            return (Builder) addParam("validatedOnDqa", String.valueOf(seconds));
        }
    }
}
