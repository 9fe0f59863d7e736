/*
 * Keeps repeater state in private preferences: the detected box type, the type images were cached
 * for, the last page list with its Last-Modified value, and the progress screen. One instance is
 * shared through getInstance. Pages are stored as Gson JSON and read back with a TypeToken. The
 * callback overload of getPagesWithDate instead parses the pages bundled in the assets. Writes use
 * apply, so later reads see them at once.
 */
package fr.allano.ecm.android.ecm.modules.repeater.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.repeater.model.Page;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterUtils;
import fr.allano.a360dataloader.utils.CollectionUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class RepeaterLocalDataSource {

    private static volatile RepeaterLocalDataSource instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson;

    /**
     * The instance keeps the first context it is given; later arguments are ignored.
     */
    public static synchronized RepeaterLocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new RepeaterLocalDataSource(context);
        }
        return instance;
    }

    private RepeaterLocalDataSource(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("PREFS_REPEATER", Context.MODE_PRIVATE);
        this.gson = new GsonBuilder().setPrettyPrinting().create();
    }

    /**
     * Records the current type as the one images were cached for, so isImagesCached turns false
     * once saveType stores a different type.
     */
    public void setIsImagesCached() {
        String type = preferences.getString("TYPE", "Other");
        preferences.edit().putString("IMAGES_CACHED", type).apply();
    }

    /**
     * Both keys default to "Other", so before anything is saved this is true. For example, with
     * TYPE missing and IMAGES_CACHED missing, "Other" equals "Other".
     */
    public boolean isImagesCached() {
        String cached = preferences.getString("IMAGES_CACHED", "Other");
        String type = preferences.getString("TYPE", "Other");
        return StringUtils.equals(cached, type);
    }

    public void saveType(String type) {
        preferences.edit().putString("TYPE", type).apply();
    }

    public String getType() {
        return preferences.getString("TYPE", "Other");
    }

    public void savePages(Pair<String, List<Page>> data) {
        if (data == null) return;

        String lastModified = data.first;
        List<Page> pages = data.second;
        // Nothing is written unless both a date and a non-empty list are present, so PAGES and
        // Last-Modified are always saved together.
        if (!StringUtils.isNotEmpty(lastModified) || !CollectionUtils.isNotEmpty(pages)) return;

        String json = gson.toJson(pages);
        preferences.edit()
                .putString("Last-Modified", lastModified)
                .putString("PAGES", json).apply();
    }

    public Pair<String, List<Page>> getPagesWithDate() {
        String json = preferences.getString("PAGES", null);
        String lastModified = preferences.getString("Last-Modified", null);
        // Returns null unless both keys hold text; loadPages takes null to mean nothing is stored
        // yet.
        if (!StringUtils.isNotEmpty(lastModified) || !StringUtils.isNotEmpty(json)) return null;

        Type listType = new TypeToken<List<Page>>(){}.getType();
        return Pair.create(lastModified, gson.fromJson(json, listType));
    }

    public List<Page> getPages() {
        return getPagesWithDate() != null ? getPagesWithDate().second : null;
    }

    public void saveProgress(String screen) {
        // Only screens in PROGRESS_PAGES are remembered. "LandingPage" clears progress, and any
        // other screen leaves the saved one as it is.
        if (RepeaterUtils.PROGRESS_PAGES.contains(screen)) {
            preferences.edit().putString("PROGRESS", screen).apply();
        } else if (StringUtils.equals("LandingPage", screen)) {
            resetProgress();
        }
    }

    public void resetProgress() {
        preferences.edit().putString("PROGRESS", "Unknown").apply();
    }

    public String getProgress() {
        return preferences.getString("PROGRESS", "Unknown");
    }

    public boolean hasProgress() {
        String screen = preferences.getString("PROGRESS", "Unknown");
        return !StringUtils.equals(screen, "Unknown");
    }

    // Reads the pages bundled in the assets, stamped with a fixed modification date
    public void getPagesWithDate(RepeaterCallback<Pair<String, List<Page>>> callback) {
        if (callback == null || StringUtils.isEmpty("repeteurs.json")) return;

        try {
            InputStream stream = context.getAssets().open("repeteurs.json");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            String json = new String(buffer, "utf-8");
            // Bundled pages carry a fixed Last-Modified value, so loadPages compares it with the
            // stored date just as it does a remote one.
            callback.onResponse(Pair.create("Thu, 14 Feb 2019 18:32:38 GMT", RepeaterUtils.parsePages(json)));
        } catch (Exception e) {
            // Any failure to open, read or parse the asset reaches the callback as null.
            callback.onResponse(null);
        }
    }
}
