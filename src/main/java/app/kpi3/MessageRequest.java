/*
 * Posts parameters to the "message" web service; callers fill a Builder, and execute adds the
 * licence's dqaId before posting.
 */
package app.kpi3;

import java.io.IOException;
import java.net.URL;

/**
 * MessageRequest class
 * 
 */
public class MessageRequest extends HttpWebService
{   
    public MessageRequest(URL pMscoreURL, SdkConfig pSdkConfig, LicenceConfigLoader config)
    {
        super("message", pMscoreURL, pSdkConfig, config);
    }


    public static class Builder extends BaseBuilder
    {
        /**
         * Package-private so outside callers cannot set it; execute fills it from the current
         * licence.
         */
        Builder setDqaId(String dqaId)
        {
            return setParam("dqaId", dqaId);
        }
        
        public Builder setReceived(String received)
        {
        	return setParam("received", received);
        }
        
        public Builder setParam(String key, String value)
        {
            // The cast relies on addParam returning a Builder, which lets the setters chain.
            return (Builder) super.addParam(key, value);
        }
    }
    public HttpResponseWrapper execute(Builder pMessageRequestBuilder) throws IOException
    { 		
        pMessageRequestBuilder.setDqaId(settings.buildLicence().getDqaId());
        
        return executePost(pMessageRequestBuilder);
    }
}
