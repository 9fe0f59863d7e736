package fr.allano.a360dataloader.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.SslErrorBypass;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app reads of Volley's requests, answers and errors.
 */
public class VolleyResponseUtils {

    /**
     * The message of the API 360 requester (RequeteurApi360) for an answer 401.
     */
    private static final String UNAUTHORIZED_MESSAGE = "Error statusCode : " + HttpURLConnection.HTTP_UNAUTHORIZED;

    /**
     * Before the first request: in the debug variant, the test benches' certificates are accepted.
     */
    public static void init() {
        if (ExceptionLogger.isSslCheckDisabled()) {
            allowAllSsl();
        }
    }

    public static void allowAllSsl() {
        SslErrorBypass.trustAllHosts();
    }

    /**
     * The HTTP status of the answer, 0 without one.
     */
    public static int getStatusCode(NetworkResponse response) {
        return response != null ? response.statusCode : 0;
    }

    public static String getResponseData(NetworkResponse response) {
        return response != null ? StringUtils2.toText(response.data) : null;
    }

    /**
     * The size of the answer's body in bytes, "NA" without an answer.
     */
    public static String getResponseSize(NetworkResponse response) {
        return response != null && response.data != null ? String.valueOf(response.data.length) : "NA";
    }

    public static String getRequestBody(Request<?> request) {
        try {
            return request != null ? StringUtils2.toText(request.getBody()) : null;
        } catch (AuthFailureError e) {
            return null;
        }
    }

    /**
     * The first Set-Cookie header of the answer as it is, with its attributes; null without one.
     */
    public static String parseCookie(NetworkResponse response) {
        List<String> cookies = setCookies(response);
        return cookies.isEmpty() ? null : cookies.get(0);
    }

    /**
     * The cookies that the answer sets, as a Cookie header ("a=1; b=2"); null without one.
     */
    public static String getCookie(NetworkResponse response) {
        List<String> pairs = new ArrayList<>();
        for (String header : setCookies(response)) {
            for (HttpCookie cookie : HttpCookie.parse(header)) {
                pairs.add(cookie.getName() + "=" + cookie.getValue());
            }
        }
        return pairs.isEmpty() ? null : android.text.TextUtils.join("; ", pairs);
    }

    private static List<String> setCookies(NetworkResponse response) {
        List<String> values = new ArrayList<>();
        if (response != null && response.allHeaders != null) {
            for (Header header : response.allHeaders) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    values.add(header.getValue());
                }
            }
        }
        return values;
    }

    /**
     * The error says that the access token is refused, so that a new login may replay the request.
     */
    public static boolean isReconnectable(Exception e) {
        if (e instanceof VolleyError) {
            return e instanceof AuthFailureError
                    || getStatusCode(((VolleyError) e).networkResponse) == HttpURLConnection.HTTP_UNAUTHORIZED;
        }
        return e != null && UNAUTHORIZED_MESSAGE.equals(e.getMessage());
    }

    /**
     * The access token has expired and a stored login (RME) can renew it.
     */
    public static boolean isTokenExpired(Context context, VolleyError error) {
        return isReconnectable(error) && Authentification.checkIfIsRme(context);
    }

    public static String getErrorMessage(VolleyError error) {
        if (error == null) {
            return null;
        }
        String data = getResponseData(error.networkResponse);
        return StringUtils2.isNotEmpty(data) ? getStatusCode(error.networkResponse) + " " + data : String.valueOf(error);
    }
}
