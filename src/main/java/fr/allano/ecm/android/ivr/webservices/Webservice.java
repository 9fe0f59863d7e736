package fr.allano.ecm.android.ivr.webservices;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.assistance.utils.RawReader;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base class for IVR data loaders: a Handler receives fresh JSON and the subclass decides how to
 * store it.
 */
public abstract class Webservice {

    protected WebserviceInterface webserviceInterface;
    protected Context mContext;

    private final HandlerJson mHandler;

    private String saltSha = "YOUR_SHA_SALT";
    private String saltMd5 = "YOUR_MD5_SALT";
    private SecureRandom random = new SecureRandom();



    /**
     * With this constructor the handler, listener and context all stay null.
     */
    public Webservice() {
        this.mHandler = null;
    }

    public Webservice(WebserviceInterface webserviceInterface, Context context) {
        this.webserviceInterface = webserviceInterface;
        // The handler holds the service only weakly, so a queued message does not keep it alive.
        WeakReference<Webservice> weakReference = new WeakReference<>(this);
        this.mHandler = new HandlerJson(webserviceInterface, context, weakReference);
        this.mContext = context;
    }

    /**
     * Fonction qui donne la date actuelle
     */
    private static String getCurrentTimeStamp() {

        long time = System.currentTimeMillis();
        // Locale.ENGLISH keeps month abbreviations independent of the device language. 'GMT' is
        // literal text, and the formatter's time zone is set to GMT to match it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateFormat.format(time);
        return dateFormat.format(time);
    }

    /**
     * @param json la nouvelle liste d'ivr a sauvegarder
     * @param context context de l'application
     */
    public abstract void saveJson(String json , Context context);

    /**
     * @param currentTimeStamp le nouveau current timestamp
     * @param context context de l'application
     */
    public abstract void saveTimeStamp(String currentTimeStamp, Context context);

    protected String getJsonFile(Context context, int rawId) {
        return RawReader.getJsonFile(context, rawId);
    }

    /**
     * Built through the no-argument Handler constructor, so it binds to the looper of the thread
     * that creates the Webservice. That thread must have a looper.
     */
    private static class HandlerJson extends Handler {

        private final WeakReference<Webservice> mWebservice;
        private final Context mContext;

        public HandlerJson(WebserviceInterface webserviceInterface, Context context, WeakReference<Webservice> webservice) {
            mWebservice = webservice;
            mContext = context;
        }

        @Override
        public void handleMessage(Message message) {
            // The payload is read from the "array" key. A missing value means nothing changed.
            String json = message.getData().getString("array");
            if (json == null) {
                // No update needed
                EcmLog.v(HandlerJson.class, "Webservice - NO UPDATE");
            }
            else {
                // Update needed
                EcmLog.v(HandlerJson.class,"Webservice - UPDATE");
                Webservice webservice = mWebservice.get();
                if (webservice != null) {
                    // The timestamp is saved before the JSON. If the service has already been
                    // collected, the message is dropped.
                    webservice.saveTimeStamp(Webservice.getCurrentTimeStamp(), mContext);
                    webservice.saveJson(json, mContext);
                }
            }
        }
    }

}
