package fr.allano.ecm.android.ivr.webservices;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gestion de la connexion au service de temps d'attente.
 */

public class WebserviceOccam {


    /**
     * Every instance uses this same tag, so cancel() drops pending requests of all instances on
     * the shared queue.
     */
    private final String TAG = "OCCAM";

    private OccamWebServiceListener mListener;
    private VolleyQueue mQueue;

    /**
     * Récupération des temps d'attente en fonction des sentry points
     */
    public void get(Context context, String entryPoint, OccamWebServiceListener listener) {

        // A later get() replaces this listener, and replies to earlier pending requests then go to
        // the new listener.
        mListener = listener;
        // entryPoint is substituted into the URL format resource.
        String requestUrl = context.getString(R.string.ivr_url_getwaitingtimes, entryPoint);
        EcmLog.v(WebserviceOccam.class, "[IVR][ENTRYPOINT] getData - urlDynamique : " + requestUrl);

        StringRequest getStringRequest = new StringRequest(Request.Method.GET, requestUrl,
                occamSuccessListener(entryPoint), occamErrorListener(entryPoint)) {
        };

        getStringRequest.setTag(TAG);
        mQueue = VolleyQueue.getInstance(context);
        mQueue.getmVolleyRequestQueue().add(getStringRequest);


    }

    /**
     * Listener qui transforme la réponse sous forme d'un champs d'objet d'échange
     *
     * @param entryPoint le point d'entrée
     */
    private Response.Listener<String> occamSuccessListener(final String entryPoint) {
        return (response) -> {
            EcmLog.v(WebserviceOccam.class, "[IVR][ENTRYPOINT] occamSuccessListener - entryPoint : " + entryPoint);
            EcmLog.v(WebserviceOccam.class, "[IVR][ENTRYPOINT] occamSuccessListener - response : " + response);

            try {

                // Takes the first run of digits in the body. Example: a body containing "waiting":
                // 12 passes on "12". Any earlier digits in the body would be taken instead.
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(response);
                if (m.find()) {
                    mListener.onSucces(entryPoint, m.group());
                } else {
                    // A body with no digits at all is reported as an error.
                    mListener.onError(entryPoint);
                }

            } catch (NullPointerException npe) {
                // A null response body ends up here and is reported as an error for this entry
                // point.
                ExceptionManager.manage(npe, "[IVR][ENTRYPOINT] occamListener", "parseReponse NPE");
                // On informe l'interface d'une erreur en repasse l'entryPoint afin de supprimer les textes de temps
                mListener.onError(entryPoint);
            }
        };
    }

    /**
     * Listener signalant une erreur en fonction de l'entryPoint
     *
     * @param entryPoint le point d'entrée
     */
    private Response.ErrorListener occamErrorListener(final String entryPoint) {
        // Every network or server failure is reported the same way, with only the entry point.
        return (error) -> {
            // On informe l'interface d'une erreur en repasse l'entryPoint afin de supprimer les textes de temps
            mListener.onError(entryPoint);
        };
    }

    /**
     * Permet d'annuler toutes les requetes reseau du flux
     */
    public void cancel() {
        // On cancel tout pour eviter les problemes de visuel
        if (mQueue != null) mQueue.getmVolleyRequestQueue().cancelAll(TAG);
    }

    /**
     * Convertisseur en chaine de caccatere avec la mise en forme
     */
    public static class WaitingTimeFormater {


        private final String NOMINUTESTRING;
        private final String ENVIRONSTRING;
        private final String PLUSDESTRING;
        private final String MINSTRING;
        private final String MIN_LONG_STRING;
        private final String INDISPOSTRING;

        /**
         * All texts come from the wording store and are fixed when the formatter is built.
         */
        public WaitingTimeFormater(Context context) {
            MINSTRING = WordingSearch.getInstance().getWordingValue("ivr_text_minute");
            MIN_LONG_STRING = WordingSearch.getInstance().getWordingValue("ivr_text_long_minute");
            INDISPOSTRING = WordingSearch.getInstance().getWordingValue("ivr_text_minute_indisponible");
            PLUSDESTRING = WordingSearch.getInstance().getWordingValue("ivr_text_plus_de");
            ENVIRONSTRING = WordingSearch.getInstance().getWordingValue("ivr_text_environ");
            NOMINUTESTRING = WordingSearch.getInstance().getWordingValue("ivr_text_no_minute");
        }

        /**
         * @param minuteToParse le temps d'attente à mettre en forme
         * @return time formaté
         */
        public String getFormatedString(String minuteToParse, boolean isLong) {
            EcmLog.v(WebserviceOccam.class, "[IVR][TEMPS ATTENTE] getFormatedString - time : %s", minuteToParse);
            // Stays 0 when parsing fails, so unparseable input gets the same prefix as a short
            // wait.
            int time = 0;

            StringBuilder minuteToParseBuilder = new StringBuilder();
            try {
                time = Integer.parseInt(minuteToParse);
                if (time == 0) {
                    // A wait of zero is shown as 1 minute.
                    minuteToParseBuilder.append("1");
                } else {
                    minuteToParseBuilder.append(minuteToParse);
                }
            } catch (NumberFormatException e) {
                // Null, empty or non-numeric input, or a value beyond int range, shows the
                // no-minute text instead of a number.
                minuteToParseBuilder.append(NOMINUTESTRING);
            } finally {

                if (isLong) {
                    minuteToParseBuilder.append(MIN_LONG_STRING);

                } else {
                    minuteToParseBuilder.append(MINSTRING);

                }


                // Examples: "12" gives PLUSDE + "12" + MIN, "3" gives ENVIRON + "3" + MIN, and "0"
                // gives ENVIRON + "1" + MIN. Exactly 5 also takes PLUSDE, while 6 to 9 take
                // ENVIRON.
                if (5 == time || time >= 10) {
                    minuteToParseBuilder.insert(0, PLUSDESTRING);
                } else {
                    minuteToParseBuilder.insert(0, ENVIRONSTRING);
                }
            }
            String minuteParsedString = minuteToParseBuilder.toString();
            EcmLog.v(WebserviceOccam.class, "[IVR][TEMPS ATTENTE] getFormatedString - temps d'attente : " + minuteParsedString);
            return minuteParsedString;
        }
    }

    public interface OccamWebServiceListener {

        /**
         * waitingTimeSeconds is the digit string extracted from the response, passed on unchanged.
         */
        void onSucces(String entryPoint, String waitingTimeSeconds);

        void onError(String entryPoint);
    }

}
