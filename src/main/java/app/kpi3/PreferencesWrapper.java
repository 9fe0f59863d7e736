package app.kpi3;

import android.content.SharedPreferences;

/**
 * Null preferences are tolerated. Reads return the supplied default, contains returns false, and
 * edit returns null, so callers must null-check the editor.
 */
public class PreferencesWrapper {
  protected PreferencesWrapper(SharedPreferences paramSharedPreferences) {
    this.prefs = paramSharedPreferences;
  }
  
  private final SharedPreferences prefs;
  
  public void clear2() {
    if (this.prefs != null)
      this.prefs.edit().clear().apply(); 
  }
  
  public boolean contains(String paramString) {
    return (this.prefs != null && this.prefs.contains(paramString));
  }
  
  public SharedPreferences.Editor edit() {
    return (this.prefs != null) ? this.prefs.edit() : null;
  }
  
  public int getInt(String paramString, int paramInt) {
    return (this.prefs != null) ? this.prefs.getInt(paramString, paramInt) : paramInt;
  }
  
  public long getLong(String paramString, long paramLong) {
    return (this.prefs != null) ? this.prefs.getLong(paramString, paramLong) : paramLong;
  }
}
