/*
 * Stores string settings in one private SharedPreferences file, either under a key the caller
 * gives or in one of nine fixed slots. A slot is addressed by a type name (STRING, INTEGER or
 * DOUBLE) and an index from 0 to 2, and every slot method resolves its key through keyFor. Writes
 * by explicit key use apply, while slot writes use commit and report the outcome.
 */
package app.kpi3;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.prefs = context.getSharedPreferences("com.v3d.eqcore.PREF_SETTINGS_SERVICE", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return this.prefs.getString(key, null);
    }

    public String getValue(String type, int index) {
        String key = this.keyFor(type, index);
        return this.prefs.getString(key, null);
    }

    /**
     * apply writes to disk asynchronously and reports nothing back.
     */
    public void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    /**
     * A type or index with no slot returns false before any editor is opened; otherwise commit
     * writes synchronously and returns whether it succeeded.
     */
    public boolean putValue(String type, int index, String value) {
        String key = this.keyFor(type, index);
        return key != null && this.prefs.edit().putString(key, value).commit();
    }

    /**
     * An unknown type or an index outside 0..2 gives null. A null type throws NullPointerException
     * from the string switch. Index i maps to suffix i+1, so ("INTEGER", 2) gives
     * PREF_SETTINGS_CUSTOM_INT_3.
     */
    public String keyFor(String type, int index) {
        switch (type) {
            default: {
                return null;
            }
            case "STRING": {
                return this.stringKey(index);
            }
            case "INTEGER": {
                return this.intKey(index);
            }
            case "DOUBLE": {
                return this.doubleKey(index);
            }
        }
    }

    /**
     * A null key is ignored.
     */
    public void remove(String key) {
        if (key != null) {
            this.prefs.edit().remove(key).apply();
        }
    }

    /**
     * The result of keyFor is passed on unchecked, so an unknown slot is looked up under a null
     * key.
     */
    public boolean contains(String type, int index) {
        return this.prefs.contains(this.keyFor(type, index));
    }

    public boolean removeValue(String type, int index) {
        return this.prefs.edit().remove(this.keyFor(type, index)).commit();
    }

    /**
     * The three key helpers share the index range 0..2, so adding a slot means adding a case to
     * each of them.
     */
    private String stringKey(int index) {
        switch (index) {
            default: {
                return null;
            }
            case 0: {
                return "PREF_SETTINGS_CUSTOM_STRING_1";
            }
            case 1: {
                return "PREF_SETTINGS_CUSTOM_STRING_2";
            }
            case 2: {
                return "PREF_SETTINGS_CUSTOM_STRING_3";
            }
        }
    }

    private String intKey(int index) {
        switch (index) {
            default: {
                return null;
            }
            case 0: {
                return "PREF_SETTINGS_CUSTOM_INT_1";
            }
            case 1: {
                return "PREF_SETTINGS_CUSTOM_INT_2";
            }
            case 2: {
                return "PREF_SETTINGS_CUSTOM_INT_3";
            }
        }
    }

    private String doubleKey(int index) {
        switch (index) {
            default: {
                return null;
            }
            case 0: {
                return "PREF_SETTINGS_CUSTOM_DOUBLE_1";
            }
            case 1: {
                return "PREF_SETTINGS_CUSTOM_DOUBLE_2";
            }
            case 2: {
                return "PREF_SETTINGS_CUSTOM_DOUBLE_3";
            }
        }
    }
}
