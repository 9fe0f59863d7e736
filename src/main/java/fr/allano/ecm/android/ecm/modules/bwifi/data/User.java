/*
 * Keeps a session id in a static field shared by the whole process. The field is reloaded from
 * private shared preferences each time the connection state or session is requested. Setters store
 * other connection details in static fields.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.data;

import android.content.Context;
import android.content.SharedPreferences;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.R;

public class User {

    private static String BBOX_ID_SESSION = "";

    private static Boolean IS_BBOX_API;

    private static String PROVIDER_NAME = "";

    private static String mCurrentSsid;

    public static String getSession(Context context) {
        // Calling isConnected first reloads the cached id, so the returned id is never older than
        // the stored preference; it is empty when none is stored.
        return isConnected(context) ? BBOX_ID_SESSION : "";
    }

    public static Boolean isConnected(Context context) {
        try {
            SharedPreferences prefsUser = context.getSharedPreferences(context.getString(R.string.pref_user),Context.MODE_PRIVATE);
            // Each call overwrites the cached id. If reading the preferences throws, the previous
            // cached value stays and decides the result below.
            BBOX_ID_SESSION = prefsUser.getString(context.getString(R.string.pref_user_key), "");
        }catch (Exception e){
            CommunUtils.handleException(e);
        }

        return !BBOX_ID_SESSION.equals("");
    }

    //region Setters
    public static void setCurrentSSid(String ssid) {
        mCurrentSsid = ssid;
    }

    public static void setProviderName (String name) {
        PROVIDER_NAME = name;
    }

    public static void setBboxApi (Boolean isBboxApi) {
        IS_BBOX_API = isBboxApi;
    }


}
