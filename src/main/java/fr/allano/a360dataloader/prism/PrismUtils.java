/*
 * Flattens Event records into one line of text and Base64-encodes text for transport. buildURL
 * writes fixed keys in a fixed order, each as "key=value", with "::" between fields; the list form
 * appends "<event>" after each record. encodeStr is the shared encoder: encodeData runs it on
 * JSON, encodeURL places its output into a string resource template, and toStrExtra wraps two
 * encoded values in an Extra rendered by a pretty-printing Gson. isOnline reports whether an
 * active network is connected.
 */
package fr.allano.a360dataloader.prism;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.allano.a360dataloader.R;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.amazon.objetjson.Extra;
import fr.allano.a360dataloader.utils.JsonUtils;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.List;

public class PrismUtils {
    private static final String PROJECT = "project=";
    private static final String SEPARATOR = "=";
    private static final String POINTS = "::";
    private static final String ST = "::st=";
    private static final String VERSION = "::version=";
    private static final String TRACKER_ID = "::trackerId=";
    private static final String REQUEST_ID = "::requestId=";
    private static final String LOGIN = "::login=";
    private static final String ROLE = "::role=";
    private static final String ID_PERSONNE = "::idPersonne=";
    private static final String ID_IDENTITY = "::idIdentity=";
    private static final String NOM = "::nom=";
    private static final String SEVERITE = "::severite=";
    private static final String MESSAGE = "::message=";
    private static final String DURATION = "::duration=";
    private static final String ERREUR_TYPE = "::erreurType=";
    private static final String ERREUR_CODE = "::erreurCode=";
    private static final String ERREUR_DESCRIPTION = "::erreurDescription=";
    private static final String REFERER = "::referer=";
    private static final String FROM_CACHE = "::fromCache=";
    private static final String STATUS = "::status=";
    private static final String PATH = "::path=";
    private static final String EXTRA = "::extra=";
    private static final String EVENTS = "<event>";
    private static final String UTF8 = "UTF-8";
    
    /**
     * Pretty printing makes toStrExtra output multi-line and indented.
     */
    private static final Gson gson;
    
    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        gson = gsonBuilder.create();
    }
    
    public static String buildURL(Event event) {
        StringBuilder value = new StringBuilder();
        // Values are appended as they are, and a getter that returns null writes the text null, so
        // output starts like "project=p::st=s::version=...". Duration is the one derived value: a
        // positive duration is written as a number and zero or less as NA. For example, 1500 gives
        // "::duration=1500" and 0 gives "::duration=NA".
        value.append(PROJECT)
             .append(event.getProject())
             .append(ST)
             .append(event.getSt())
             .append(VERSION)
             .append(event.getVersion())
             .append(TRACKER_ID)
             .append(event.getTrackerId())
             .append(REQUEST_ID)
             .append(event.getRequestId())
             .append(LOGIN)
             .append(event.getLogin())
             .append(ROLE)
             .append(event.getRole())
             .append(ID_PERSONNE)
             .append(event.getIdPersonne())
             .append(ID_IDENTITY)
             .append(event.getIdIdentity())
             .append(NOM)
             .append(event.getNom())
             .append(SEVERITE)
             .append(event.getSeverite())
             .append(MESSAGE)
             .append(event.getMessage())
             .append(DURATION)
             .append(event.getDuration() > 0 ? event.getDuration() : "NA")
             .append(ERREUR_TYPE)
             .append(event.getErreurType())
             .append(ERREUR_CODE)
             .append(event.getErreurCode())
             .append(ERREUR_DESCRIPTION)
             .append(event.getErreurDescription())
             .append(REFERER)
             .append(event.getReferer())
             .append(FROM_CACHE)
             .append(event.getFromCache())
             .append(STATUS)
             .append(event.getStatus())
             .append(PATH)
             .append(event.getPath())
             .append(EXTRA)
             .append(event.getExtra());
        return value.toString();
    }
    
    public static String buildURL(List<Event> list) {
        StringBuilder builder = new StringBuilder();
        for (Event event : list) {
            // The marker follows every record, including the last. Two records give
            // "A<event>B<event>", and an empty list gives "".
            builder.append(buildURL(event)).append(EVENTS);
        }
        return builder.toString();
    }

    /**
     * Encode en Base64
     */
    public static <T> String encodeData(T data) {
        // Serializes with JsonUtils first, then Base64-encodes the JSON text; an empty JSON string
        // yields null.
        String json = JsonUtils.toJson(data);
        return encodeStr(json);
    }

    
    public static String encodeStr(String value) {
        String result = null;
        try {
            if (!StringUtils2.isEmpty(value)) {
                // Base64.DEFAULT breaks its output into lines, and removing the newlines keeps the
                // result on one line for a URL or form field. Empty input and any exception both
                // leave null.
                result = Base64.encodeToString(value.getBytes(UTF8), Base64.DEFAULT).replace("\n", "");
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String encodeURL(Context context, String url) {
        String value = encodeStr(url);
        // Returns null unless encoding produced text and a Context exists. Otherwise the encoded
        // value fills the first placeholder of url_api_mc_prism.
        if (StringUtils2.isNotEmpty(value) && context != null) {
            return context.getString(R.string.url_api_mc_prism, value);
        }
        return null;
    }
    
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static <T, D> String toStrExtra(D key, T value) {
        String result = "";
        try {
            // The key and the value are each turned into JSON and then Base64 before Extra wraps
            // them. Any exception leaves the empty string as the result.
            result = gson.toJson(new Extra(PrismUtils.encodeData(key), PrismUtils.encodeData(value)));
        } catch (Exception e) {
        }
        return result;
    }
}
