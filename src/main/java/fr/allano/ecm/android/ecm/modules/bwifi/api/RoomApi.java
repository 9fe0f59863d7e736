/*
 * Keeps one process-wide list of rooms, read from shared preferences when the first newInstance
 * call builds the instance and written back after every change. The preference file name joins a
 * fixed resource name with the Wi-Fi id current at that first load, and later saves keep using
 * that name. Callers get the live list from getList. addRoom, removeRoom and updateRoom change it
 * and then store its toString form under the rooms key.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomNetwork;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class RoomApi {

    private final Context context;
    private final ArrayList<RoomNetwork> list;
    private String roomsPrefFilename;
    private static RoomApi inst;

    private RoomApi(Context applicationContext) {
        context = applicationContext;
        list = initilaizeList();

        EcmLog.i("DEBUG", "LIST : " + list);
    }

    /**
     * Only the first call builds the instance and loads the list; later calls return that instance
     * and ignore their context argument.
     */
    public static RoomApi newInstance(Context applicationContext) {
        if (inst == null) {
            inst = new RoomApi(applicationContext);
        }

        return inst;
    }

    /**
     * Saves the room list in shared preference.
     */
    private void saveList() {
        // The list is saved to the file it was read from at construction.
        String prefFilename = roomsPrefFilename;
        SharedPreferences pref = context.getSharedPreferences(prefFilename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The stored text is the list's toString form, which the loader parses back as a JSON
        // array. apply writes it asynchronously.
        editor.putString(context.getString(R.string.pref_rooms_key), list.toString());
        editor.apply();
    }

    public int getRoomCount() {
        return (list != null) ? list.size() : 0;
    }

    public void addRoom(RoomNetwork t) {
        list.add(t);
        /** Save list in shared preference */
        saveList();
    }

    public void removeRoom(RoomNetwork t) {
        // Removes the first room equal to t and saves even when nothing matched.
        list.remove(t);
        /** Save list in shared preference */
        saveList();
    }

    public void updateRoom(RoomNetwork t) {
        for (RoomNetwork r : list) {
            // Rooms match by id, and only the first match is updated with the new level, download
            // and upload. Its timestamp is set in whole seconds, so a clock of 5999 ms stores 5.
            // When nothing matches, nothing changes and nothing is saved.
            if (r.id == t.id) {
                r.level = t.level;
                r.download = t.download;
                r.upload = t.upload;
                r.timestamp = System.currentTimeMillis() / 1000L;

                /** Save list in shared preference */
                saveList();
                return;
            }
        }
    }

    public List<RoomNetwork> getList() {
        return list;
    }


    /**
     * Initializes the room list of this room api.
     *
     * @return initialized list
     */
    private ArrayList<RoomNetwork> initilaizeList() {
        try {
            String prefFilename = context.getString(R.string.pref_rooms_file) + WifiUtils.getCurrentWifiId(context);
            // Stored before reading, so saveList still has the file name when parsing below fails.
            roomsPrefFilename = prefFilename;
            SharedPreferences pref = context.getSharedPreferences(prefFilename, Context.MODE_PRIVATE);

            String gson = pref.getString(context.getString(R.string.pref_rooms_key), "");

            Gson gObject = new Gson();
            RoomNetwork[] netArray = gObject.fromJson(gson, RoomNetwork[].class);

            // Gson returns null for the empty default, so a file with no saved rooms yields an
            // empty list. Text that fails to parse throws and also ends in an empty list.
            if (netArray != null) {
                return new ArrayList<>(Arrays.asList(netArray));
            }
        } catch (Exception ex) {
            CommunUtils.handleException(ex);
        }

        return new ArrayList<>();
    }

}
