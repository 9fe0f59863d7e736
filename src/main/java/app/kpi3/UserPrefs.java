/*
 * Keeps user toggles as booleans in one private preference file, reached through NamedPreferences.
 * Each setter writes a single key and calls apply, and each getter reads that key back with a
 * fixed default. Location, comlink, roaming collection and questionnaire default to true, while
 * data collect, OCM sync and wifi mode default to false. Location can also be switched per
 * protocol and service mode.
 */
package app.kpi3;

import mode.ModeInfo;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;

import app.prefs.NamedPreferences;
import app.provider2.ProtocolType;

/**
 * to store user preferences
 *
 */
public class UserPrefs extends NamedPreferences {

  public UserPrefs(Context context) {
    super(context, "com.v3d.eqcore.user_prefs", Context.MODE_PRIVATE);
  }

  /**
   * The key joins the prefix, the protocol's ModeInfo key and the mode name with no separator. It
   * must match the key built in isLocationEnabled(protocol, mode), or reads fall back to true.
   */
  public void edit(ProtocolType protocol, EQServiceMode mode, boolean isLocationEnabled) {
    String key = "location_for_mode_enabled" + ModeInfo.of(protocol).getKey() + mode.name();
    edit().putBoolean(key, isLocationEnabled).apply();
  }

  public void setLocationEnabled(boolean isLocationEnabled) {
    edit().putBoolean("location_enabled", isLocationEnabled).apply();
  }

  public boolean isLocationEnabled() {
    return getBoolean("location_enabled", true);
  }

  /**
   * Returns true when nothing is stored for this pair, and does not consult the global
   * location_enabled flag.
   */
  public boolean isLocationEnabled(ProtocolType protocol, EQServiceMode mode) {
    String key = "location_for_mode_enabled" + ModeInfo.of(protocol).getKey() + mode.name();
    return getBoolean(key, true);
  }

  public void setComlinkEnabled(boolean enabled) {
    edit().putBoolean("comlink_enabled", enabled).apply();
  }

  public boolean isComlinkEnabled() {
    return getBoolean("comlink_enabled", true);
  }

  public void setDataCollectEnabled(boolean enabled) {
    edit().putBoolean("data_collect_enabled", enabled).apply();
  }

  public boolean isDataCollectEnabled() {
    return getBoolean("data_collect_enabled", false);
  }

  public void setDataCollectInRoamingEnabled(boolean enabled) {
    edit().putBoolean("data_collect_in_roaming_enabled", enabled).apply();
  }

  public boolean isDataCollectInRoamingEnabled() {
    return getBoolean("data_collect_in_roaming_enabled", true);
  }

  public void setQuestionnaireEnabled(boolean enabled) {
    edit().putBoolean("questionnaire_enabled", enabled).apply();
  }

  /**
   * Tells an explicitly stored false apart from the false default that isDataCollectEnabled
   * returns when the key is absent.
   */
  public boolean hasDataCollectSetting() {
    return contains("data_collect_enabled");
  }

  public void setOcmSyncEnabled(boolean enabled) {
    edit().putBoolean("ocm_sync_enabled", enabled).apply();
  }

  public boolean isQuestionnaireEnabled() {
    return getBoolean("questionnaire_enabled", true);
  }

  public void setWifiModeEnabled(boolean enabled) {
    edit().putBoolean("wifi_mode_enabled", enabled).apply();
  }

  public boolean isOcmSyncEnabled() {
    return getBoolean("ocm_sync_enabled", false);
  }

  public boolean isWifiModeEnabled() {
    return getBoolean("wifi_mode_enabled", false);
  }
}
