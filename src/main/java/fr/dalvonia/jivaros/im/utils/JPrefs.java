/*
 * Keeps notification data in the private SharedPreferences file "preferences_notif" through a
 * single lazily created instance. Conversation ids are stored directly as int keys holding
 * notification ids, a seen counter is keyed by the current user, and a boolean flag sits under
 * IS_FROM_BULL, all in that same file. Writes use apply, so they are queued rather than written
 * synchronously.
 */
package fr.dalvonia.jivaros.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class JPrefs {

    private static final String NUMBER_OF_SEEN = "NUMBER_OF_SEEN";
    private static final String FILENAME = "preferences_notif";
    private static final String IS_FROM_BULL = "IS_FROM_BULL";
    private static volatile JPrefs instance;

    private final SharedPreferences preferences;

    private String user;

    private JPrefs(Context context){
        this.preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so only one instance is built; the Context from the first call is used and
     * later Contexts are ignored.
     */
    public static synchronized JPrefs getInstance(Context mContext) {
        if(instance == null) {
            instance = new JPrefs(mContext);
        }
        return instance;
    }

    public String getUser() {
        // Unset or empty user falls back to the constant NUMBER_OF_SEEN as the key, so all counts
        // without a user share one entry.
        if (user == null || TextUtils.isEmpty(user)) {
            return NUMBER_OF_SEEN;
        }
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void addNotifId(String conversationId, int notifId){

        try {
            // Null or blank conversation ids are skipped without writing, and any exception is
            // only logged.
            if (conversationId!=null && !conversationId.trim().isEmpty() && this.preferences!=null) {
                this.preferences.edit().putInt(conversationId, notifId).apply();
            }
        }catch (Exception exception){
            Log.e("JPrefs", exception.getMessage());
        }



    }

    public int getNotifId(String conversationId){

        // -1 is returned when the id is null or blank, nothing was stored, or reading failed.
        int notifId = -1;

        try{
            if (conversationId!=null && !conversationId.trim().isEmpty() && this.preferences!=null) {
                notifId = this.preferences.getInt(conversationId, -1);
            }

        }catch (Exception exception){
            Log.e("JPrefs", exception.getMessage());
        }

        return notifId;
    }

    public void resetNumberOfSeen() {
        this.preferences.edit().putInt(getUser(), 0).apply();
    }

    public void incrementNumberOfSeen() {
        // Reads the current count under the user key and writes it back plus one, e.g. a stored 4
        // becomes 5.
        this.preferences.edit().putInt(getUser(), JPrefs.this.getNumberOfSeen() + 1).apply();
    }

    public int getNumberOfSeen() {
        return this.preferences.getInt(getUser(), 0);
    }

    public void setIsFromBull(boolean isFromBull) {
        this.preferences.edit().putBoolean(IS_FROM_BULL, isFromBull).apply();
    }

    public boolean isFromBull() {
        return this.preferences.getBoolean(IS_FROM_BULL, false);
    }
}
