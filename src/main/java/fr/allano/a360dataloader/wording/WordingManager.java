/*
 * Persists the wording JSON and the date of the last successful download in a private preferences
 * file, falling back to a bundled asset when nothing has been stored. synchronize downloads
 * through WordingInterrogator, sending the stored date so an unchanged file returns empty. A
 * non-empty result is saved, the date is refreshed, and the Wording singleton is rebuilt from the
 * new data.
 */
package fr.allano.a360dataloader.wording;

import android.content.Context;
import android.content.SharedPreferences;

import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WordingManager {

    private final Context context;
    private final SharedPreferences prefs;
    private static volatile WordingManager instance = null;
    private final String versionApp = ExceptionLogger.getAppVersion();

    private WordingManager(Context ctx) {
        this.context = ctx;
        prefs = ctx.getSharedPreferences("wording.local", Context.MODE_PRIVATE);
    }

    /**
     * The context passed on the first call is kept for the life of the process; contexts passed on
     * later calls are ignored.
     */
    public static WordingManager getInstance(Context ctx) {
        synchronized (WordingManager.class) {

            if (instance == null) {
                instance = new WordingManager(ctx);
            }
        }
        return instance;
    }

    /**
     * Until a download has been saved, this fixed past date is sent, so the server returns the
     * full file.
     */
    public String getLastDate() {
        return prefs.getString("lastdate", "Mon, 4 Jan 2010 00:00:00 +00:00");
    }

    public String getLocalWording() {
        StringBuilder res = ExceptionLogger.readAssetFile("wording.json", context);
        return res != null ? res.toString() : null;
    }

    public String getRemoteWording() {
        // Returns the last downloaded wording, or the bundled asset when none is stored; the
        // result is null if the asset cannot be read.
        return prefs.getString("wording.data", getLocalWording());
    }

    public void save(String data) {

        SharedPreferences.Editor e = prefs.edit();
        // Clearing removes every key in the preferences file before the new data is written.
        e.clear();
        e.putString("wording.data", data);
        e.apply();
        // After the clear above, which would drop it.
        setLastDate();
        // apply updates the in-memory preferences at once, so the new instance reads the
        // just-saved data through getRemoteWording.
        Wording.getInstance().reload(data);
    }

    public void setLastDate() {

        // Produces an HTTP-date in GMT; the English locale keeps day and month names in the format
        // the If-Modified-Since header expects.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        SharedPreferences.Editor e = prefs.edit();
        e.putString("lastdate", sdf.format(new Date().getTime()));
        e.apply();
    }

    // Telecharge le wording distant et l'enregistre s'il n'est pas vide
    public void synchronize(WordingCallbacks delegate) {
        // With a null context or delegate nothing is sent and onFinished is never called.
        if (context != null && delegate != null) {
            WordingInterrogator wsi = new WordingInterrogator(context);
            wsi.downloadFromS3(response -> {
                        // Null (error) and "" (not modified) both skip saving; onFinished then
                        // receives "FINISH" whatever the outcome.
                        if (response != null && !response.equals("")) {
                            save(response);
                        }
                        delegate.onFinished("FINISH");
                    }, versionApp,
                    getLastDate());
        }
    }
}
