/*
 * Wraps the app's SharedPreferences for login persistence, tracking tags, autodiagnostic choices
 * and visual phone menu data. The constructor moves users off an older preferences file: if that
 * file still holds login data it is cleared there, and all later reads and writes go to the
 * current file. Setters use apply, which writes in the background, while most remove methods use
 * commit and report whether the write succeeded.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.content.SharedPreferences;

import fr.allano.a360dataloader.utils.EcmLog;

public class Preferences {

    /**
     * Points at the old file during construction, then at the current file for the rest of the
     * object's life.
     */
    private SharedPreferences settings;

    public Preferences(final Context ctx) {
        // Mise en cache des preferences de l'appli
        settings = ctx.getSharedPreferences("ecmParams", 0);
        // Checks the old file, since settings still points there; deletePersistence and its tag
        // removal therefore act on the old file before the switch.
        if (this.hasPersistence()) {
            this.deletePersistence();
            settings = ctx.getSharedPreferences("com.example.ecm", 0);
            // Writes null login and lm into the current file; Android treats a null string put
            // through an editor as removal of that key.
            this.persistence(null,null);
        } else {
            settings = ctx.getSharedPreferences("com.example.ecm", 0);
        }
    }

    public boolean deleteMSISDNCLEAR() {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("msisdn");
        return editor.commit();
    }

    /**
     * Clears the credentials, token and VoIP numbers in one apply, then the three tag entries,
     * each with its own commit.
     */
    public void deletePersistence() {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("tokenId");
        editor.remove("login");
        editor.remove("lm");
        editor.remove("voips");
        editor.apply();
        this.removeZentaTixTags();

    }

    /**
     * True when a token is stored, or when both login and lm are; login alone is not enough.
     */
    public Boolean hasPersistence() {
        return (settings.contains("login") && settings.contains("lm")) || settings.contains("tokenId");

    }

    public void persistence(final String login, final String lm) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("login", login);
        editor.putString("lm", lm);
        editor.apply();

    }

    public void removeZentaTixTags() {
        this.removeZentaTixUserCategorie();
        this.removeZentaTixUserId();
        this.removeZentaTixUserMarketLines();

    }

    public boolean removeZentaTixUserCategorie() {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("INDICATEUR_TC_USER_CAT");
        return editor.commit();

    }

    public boolean removeZentaTixUserId() {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("INDICATEUR_TC_USER_ID");
        return editor.commit();

    }

    public boolean removeZentaTixUserMarketLines() {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("INDICATEUR_TC_USER_MARKET_LINES");
        return editor.commit();

    }

    /**
     * Removes only the cached jsonParams entry and returns commit's result, which is false if the
     * write failed.
     */
    public boolean resetParamsAAC() {
        EcmLog.v(Preferences.class, "[MDPO] resetParamsAAC");
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("jsonParams");
        return editor.commit();
    }

    // Autodiagnostic : box choisie, thème du problème, box TV et tag de suivi
    public void setBBoxModel(String model) {
        settings.edit().putString("bboxModel", model).apply();
    }

    public String getBBoxModel() {
        return settings.getString("bboxModel", null);
    }

    public void setBBoxTheme(String theme) {
        settings.edit().putString("bboxTheme", theme).apply();
    }

    public String getBBoxTheme() {
        return settings.getString("bboxTheme", null);
    }

    public void setSetUpBoxModel(String model) {
        settings.edit().putString("setUpBoxModel", model).apply();
    }

    public String getSetUpBoxModel() {
        return settings.getString("setUpBoxModel", null);
    }

    public void setXitiTagAutoDiag(String tag) {
        settings.edit().putString("xitiTagAutoDiag", tag).apply();
    }

    // IVR visuel : menus reçus, numéro saisi et numéros VoIP
    public void saveIVR(String json) {
        settings.edit().putString("ivr", json).apply();
    }

    public String getIVR() {
        return settings.getString("ivr", null);
    }

    public void saveIVRTimeStamp(String timeStamp) {
        settings.edit().putString("ivrTimeStamp", timeStamp).apply();
    }

    public void setMSISDNCLEAR(String msisdn) {
        settings.edit().putString("msisdn", msisdn).apply();
    }

    public String getMSISDNCLEAR() {
        return settings.getString("msisdn", null);
    }

    public void setSelectedVoip(String voip) {
        settings.edit().putString("selectedVoip", voip).apply();
    }

    public String getSelectedVoip() {
        return settings.getString("selectedVoip", null);
    }

    /**
     * A copy that the caller may add to; empty when none is stored.
     */
    public java.util.Set<String> getVoipNumber() {
        // Android forbids modifying the set getStringSet returns, which is why it is wrapped in a
        // new HashSet here.
        return new java.util.HashSet<>(settings.getStringSet("voips", new java.util.HashSet<String>()));
    }
}
