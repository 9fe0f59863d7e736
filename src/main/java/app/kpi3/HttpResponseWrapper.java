/*
 * Wraps an OkHttp Response to expose its body, status code, and the error code and message carried
 * in X-V3D headers. An OkHttp body can be consumed only once, so readBodyString and openBodyStream
 * are alternatives.
 */
package app.kpi3;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class HttpResponseWrapper {

    private final Response response;

    public HttpResponseWrapper(Response response) {
        this.response = response;
    }

    public String readBodyString() throws IOException {
        return response.body().string();
    }

    public InputStream openBodyStream() {
        return response.body().byteStream();
    }

    /**
     * A missing header makes parseInt throw NumberFormatException just as non-numeric text does,
     * so both cases give -1.
     */
    public int getErrorCode() {
        try {
            return Integer.parseInt(response.header("X-V3D-Error-Code"));
        }
        catch (NumberFormatException e) {
        }

        return -1;
    }

    public String getErrorMessage() {
        return response.header("X-V3D-Error-Message");
    }

    public int getStatusCode() {
        return response.code();
    }

    /**
     * Any 4xx or 5xx code counts as an error.
     */
    public boolean isErrorStatus() {
        return response.code() >= 400;
    }

}
