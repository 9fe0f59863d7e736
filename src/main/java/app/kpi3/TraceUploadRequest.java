/*
 * Uploads a zip file and form fields as a multipart POST to the "trace" service, or to a portal
 * URL when one is given. Callers fill a Builder with the file, application and version; execute4
 * adds device, platform and server fields before posting.
 */
package app.kpi3;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * TraceUploadRequest service
 * 
 */
public class TraceUploadRequest extends HttpWebService
{
    private static final MediaType ZIP_MEDIA_TYPE = MediaType.parse("application/zip");


    public TraceUploadRequest(URL pMscoreURL, SdkConfig pSdkConfig, LicenceConfigLoader config, URL portalUrl)
    {
        super("trace", pMscoreURL, 60L, pSdkConfig, config);

        // A non-null portal URL replaces the endpoint, and execute4 then also sends it as the
        // server field.
        if(portalUrl != null) {
            endpointUrl = portalUrl.toString();
        }
    }

    /**
     * Left empty, so this request adds nothing to the client builder.
     */
    @Override
    protected void customizeClient(OkHttpClient.Builder builder)
    {

    }

    @Override
    protected RequestBody buildFormBody(RequestParams pRequestParams)
    {
        MultipartBody multipartBody = null;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // String values become text parts and File values become file parts named after the file;
        // values of any other type are not sent.
        for (Map.Entry<String, Object> e : pRequestParams.getParams().entrySet())
        {
            String key = e.getKey();
            Object value = e.getValue();
            if (value instanceof String)
            {
                builder.addFormDataPart(key, String.valueOf(value));
            }
            else if (value instanceof File)
            {
                File file = (File) value;
                // Every file is labelled application/zip whatever its contents.
                builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, ZIP_MEDIA_TYPE));
            }
        }

        multipartBody = builder.build();
        return multipartBody;
    }
    public static class Builder extends BaseBuilder
    {
        public Builder setFile(File myZipFile)
        {
            return (Builder) addFile("file", myZipFile);
        }

        public Builder setApplication(String packageName)
        {
            return (Builder) addParam("application", packageName);
        }

        public Builder setVersion(String appVersion)
        {
            return (Builder) addParam("version", appVersion);
        }
    }
    
    public HttpResponseWrapper execute4(Builder requestBuilder) throws IOException
    {
        // These three fields are added at send time, on top of the parameters the caller set.
        requestBuilder.addParam("device", settings.buildLicence().getDqaId());
        requestBuilder.addParam("platform", "android");
        requestBuilder.addParam("server", endpointUrl);

        return executePost(requestBuilder);
    }
}
