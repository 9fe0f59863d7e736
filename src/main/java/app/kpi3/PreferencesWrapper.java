/*
 * Wraps a SharedPreferences that may be null, so every read falls back to the caller's default or
 * to false instead of failing.
 */
package app.kpi3;

import android.content.SharedPreferences;

public class PreferencesWrapper {
  protected PreferencesWrapper(SharedPreferences prefs) {
    this.prefs = prefs;
  }
  
  private final SharedPreferences prefs;
  
  public void clear() {
    // Does nothing without preferences; apply writes the cleared state asynchronously.
    if (this.prefs != null)
      this.prefs.edit().clear().apply(); 
  }
  
  public boolean contains(String key) {
    return (this.prefs != null && this.prefs.contains(key));
  }
  
  public SharedPreferences.Editor edit() {
    // Returns null when there are no preferences, so callers must check before chaining.
    return (this.prefs != null) ? this.prefs.edit() : null;
  }
  
  public int getInt(String key, int defaultValue) {
    return (this.prefs != null) ? this.prefs.getInt(key, defaultValue) : defaultValue;
  }
  
  public long getLong(String key, long defaultValue) {
    return (this.prefs != null) ? this.prefs.getLong(key, defaultValue) : defaultValue;
  }
}
