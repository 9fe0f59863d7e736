// Stand-in for the tag and consent library (com.zentatix.lib), which no registry serves (README, Stand-ins).
package com.zentatix.lib.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentatix.lib.ZentaTix;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (stubs/zentatix) for the consent library: it keeps the user's consent per category ("PRIVACY_CAT_<ID>"
 * to "1" or "0") in the preferences, hands it to the tag instance with each change and tells the callbacks. The
 * categories are those of the app's assets/privacy, the file that the consent screen reads ({"categories": [{"ID": 1, "name": "..."}]}).
 */
public class TCPrivacy {
    private static final TCPrivacy INSTANCE = new TCPrivacy();
    private final List<TCPrivacyCallbacks> callbacks = new ArrayList<>();
    private Context context;
    private ZentaTix zentaTix;
    private String language;

    public static TCPrivacy getInstance() {
        return INSTANCE;
    }

    public void registerCallback(TCPrivacyCallbacks callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void setSiteIDPrivacyIDAppContextTCInstance(int siteId, int containerId, int privacyId, Context context,
                                                       ZentaTix zentaTix) {
        this.context = context.getApplicationContext();
        this.zentaTix = zentaTix;
        Map<String, String> consent = getConsent();
        if (consent.isEmpty()) {
            for (TCPrivacyCallbacks callback : new ArrayList<>(callbacks)) callback.consentOutdated();
        } else {
            giveToTags(consent);
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void acceptAllConsent() {
        saveConsent(allCategories("1"));
    }

    public void refuseAllConsent() {
        saveConsent(allCategories("0"));
    }

    public void saveConsent(Map<String, String> categories) {
        if (context == null) return;
        SharedPreferences.Editor editor = preferences().edit().clear();
        for (Map.Entry<String, String> category : categories.entrySet()) {
            editor.putString(category.getKey(), category.getValue());
        }
        editor.putLong("#saved", System.currentTimeMillis()).apply();
        giveToTags(categories);
        for (TCPrivacyCallbacks callback : new ArrayList<>(callbacks)) callback.consentUpdated(categories);
    }

    public String getConsentAsJson() {
        return new JSONObject(getConsent()).toString();
    }

    /** The saved consent, category by category; empty before the first choice. */
    Map<String, String> getConsent() {
        Map<String, String> consent = new LinkedHashMap<>();
        if (context == null) return consent;
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            if (entry.getValue() instanceof String) consent.put(entry.getKey(), (String) entry.getValue());
        }
        return consent;
    }

    /** The categories' keys and names, as the privacy asset lists them. */
    Map<String, String> getCategories() {
        Map<String, String> categories = new LinkedHashMap<>();
        if (context == null) return categories;
        try (InputStream in = context.getAssets().open("privacy")) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("categories");
            for (int i = 0; i < list.length(); i++) {
                JSONObject category = list.getJSONObject(i);
                categories.put("PRIVACY_CAT_" + category.getInt("ID"), category.optString("name"));
            }
        } catch (Exception e) {
            for (String key : getConsent().keySet()) categories.put(key, key);
        }
        return categories;
    }

    private Map<String, String> allCategories(String value) {
        Map<String, String> consent = new LinkedHashMap<>();
        for (String key : getCategories().keySet()) consent.put(key, value);
        return consent;
    }

    private void giveToTags(Map<String, String> consent) {
        if (zentaTix == null) return;
        for (Map.Entry<String, String> category : consent.entrySet()) {
            zentaTix.addData("#" + category.getKey() + "#", category.getValue());
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("TCPrivacy", Context.MODE_PRIVATE);
    }
}
