/*
 * Persists repeater setup state in a private SharedPreferences store: the page list as JSON with
 * its Last-Modified date, the progress page name, and a marker for which device type's images were
 * cached. getInstance creates one shared instance and keeps the first Context it receives. Pages
 * come either from the stored JSON, through the no-argument getPagesWithDate, or from the bundled
 * asset, through the callback variant. isImagesCached compares the stored marker with the type
 * derived from the current device, so a different device reads as not cached until
 * setIsImagesCached runs.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Pair;

import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.utils.AssetUtils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.JsonUtils;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.Repeater;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterUtils;

import java.io.InputStream;
import java.util.List;

public class RepeaterLocalDataSource
{
    private final Context context;
    private final SharedPreferences preferences;

    private static volatile RepeaterLocalDataSource instance = null;

    private RepeaterLocalDataSource(Context context)
    {
        this.context = context;
        this.preferences = context.getSharedPreferences("PREFS_REPEATER", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation; later calls ignore their Context argument.
     */
    public static synchronized RepeaterLocalDataSource getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new RepeaterLocalDataSource(context);
        }
        return instance;
    }

    public List<Page> getPages()
    {
        Pair<String, List<Page>> pair = getPagesWithDate();
        // Null when no complete page set has been saved yet.
        return pair != null ? pair.second : null;
    }

    // Loads the pages bundled with the app, dated with a fixed Last-Modified value
    public void getPagesWithDate(BboxCallback<Pair<String, List<Page>>> callback)
    {
        // Without a callback nothing is read at all.
        if (callback == null)
            return;

        final String FILENAME = "repeteurs.json";
        if (StringUtils.isEmpty(FILENAME))
            return;

        try
        {
            InputStream is = AssetUtils.open(FILENAME, context);
            // The whole asset is read into one buffer sized from available() and filled by a
            // single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bundled list is paired with a constant date so the result has the same shape as
            // a remote answer and can go straight to savePages.
            Pair<String, List<Page>> pair = Pair.create("Thu, 14 Feb 2019 18:32:38 GMT", (List<Page>) JsonUtils.fromJson(StringUtils.fromBytes(buffer), new TypeToken<List<Page>>() {}.getType()));
            callback.onResponse(pair);
        }
        catch (Exception e)
        {
            // Any failure, such as a missing asset or unparsable JSON, is logged and reported as a
            // null response instead of being thrown.
            ExceptionLogger.log(e);
            callback.onResponse(null);
        }
    }

    public String getProgress()
    {
        // Falls back to "LandingPage", the same value saveProgress treats as a reset.
        return preferences.getString("PROGRESS", "LandingPage");
    }

    public String getType()
    {
        return Repeater.getType(BboxRepository.getInstance(context).getDevice());
    }

    public boolean isImagesCached()
    {
        // An unset marker reads as "Other", so the answer is false unless getType itself returns
        // "Other".
        return StringUtils.areEqual(preferences.getString("IMAGES_CACHED", "Other"), getType());
    }

    public void resetProgress()
    {
        preferences.edit().remove("PROGRESS").apply();
    }

    public void savePages(Pair<String, List<Page>> pair)
    {
        if (pair == null)
            return;

        String date = pair.first;
        List<Page> pages = pair.second;
        // Both a date and at least one page are required; otherwise the previously stored values
        // stay untouched.
        if (StringUtils.isNotEmpty(date) && CollectionUtils.isNotEmpty(pages))
        {
            String json = JsonUtils.toJson(pages);
            // Both keys go through one editor, so getPagesWithDate never sees a new date with old
            // pages.
            preferences.edit().putString("Last-Modified", date).putString("PAGES", json).apply();
        }
    }

    public void saveProgress(String progress)
    {
        // Only names listed in PROGRESS_PAGES are stored, "LandingPage" clears the key, and any
        // other value leaves the saved progress unchanged.
        if (RepeaterUtils.PROGRESS_PAGES.contains(progress))
        {
            preferences.edit().putString("PROGRESS", progress).apply();
        }
        else if (StringUtils.areEqual("LandingPage", progress))
        {
            resetProgress();
        }
    }

    public void setIsImagesCached()
    {
        preferences.edit().putString("IMAGES_CACHED", getType()).apply();
    }

    public Pair<String, List<Page>> getPagesWithDate()
    {
        String json = preferences.getString("PAGES", null);
        String date = preferences.getString("Last-Modified", null);

        if (StringUtils.isNotEmpty(date) && StringUtils.isNotEmpty(json))
        {
            // Returns null unless both the date and the JSON are present.
            return Pair.create(date, (List<Page>) JsonUtils.fromJson(json, new TypeToken<List<Page>>() {}.getType()));
        }
        return null;
    }
}
