package fr.allano.ecm.android.ecm.modules.bwifi.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomNetwork;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.TestRoomNetwork;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Process-wide store of test results grouped by room name, kept in shared preferences in a file
 * named after the Wi-Fi id current when the list was loaded.
 */
@SuppressWarnings("FieldCanBeLocal")
public class HistoryTestApi {

    private final Context context;
    private final ArrayList<TestRoomNetwork> list;
    private String prefFilename;
    private static HistoryTestApi inst;

    private HistoryTestApi(Context applicationContext) {
        context = applicationContext;
        list = initilaizeList();
    }


    /**
     * Only the first call's context is kept. Later calls return the same instance and ignore their
     * argument, and the check is not synchronized.
     */
    public static HistoryTestApi newInstance(Context applicationContext) {
        if (inst == null) {
            inst = new HistoryTestApi(applicationContext);
        }

        return inst;
    }

    /**
     * Saves the history test list in shared preference.
     */
    private void saveList() {
        // The list was loaded only once at construction, so it is saved back under the file it
        // was loaded from.
        SharedPreferences pref = context.getSharedPreferences(prefFilename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as the list's toString(). initilaizeList reads it back with Gson, so element
        // toString output must be JSON that Gson can parse.
        editor.putString(context.getString(R.string.pref_history_key), list.toString());
        EcmLog.i("DEBUG", "saveList : " + list.toString());
        editor.apply();
    }


    /**
     * Appends to the group with the same name, or creates that group on the first test for the
     * name.
     */
    public void addTest(RoomNetwork test) {
        EcmLog.i("DEBUG", "addTest test : " + test.toString());

        List<RoomNetwork> findList = null;

        for (TestRoomNetwork net : list) {
            if (net.name.equals(test.name)) {
                findList = net.list;
                break;
            }
        }

        if (findList != null) {
            findList.add(test);
        } else {
            TestRoomNetwork r = new TestRoomNetwork(test.name);
            r.list = new ArrayList<>();
            r.list.add(test);

            list.add(r);
        }

        /** Save list in shared preference */
        saveList();
    }

    public Boolean removeTest(RoomNetwork network) {

        for(TestRoomNetwork net : list) {
            if (net.name.equals(network.name)) {

                for (RoomNetwork r : net.list) {
                    if (r.id == network.id) {
                        // Returning right after the removal keeps the for loop from continuing
                        // over the list it just changed.
                        net.list.remove(network);

                        // Drop the group once it holds no more tests
                        if (net.list.size() == 0) {
                            list.remove(net);
                        }

                        saveList();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public List<TestRoomNetwork> getList() {
        return list;
    }


    /**
     * Initializes the list of this history test api.
     *
     * @return initialized list
     */
    private ArrayList<TestRoomNetwork> initilaizeList() {
        // No stored history, unreadable JSON or any other failure ends in the catch and yields an
        // empty list.
        try {
            prefFilename = context.getString(R.string.pref_history_file) + WifiUtils.getCurrentWifiId(context);
            SharedPreferences pref = context.getSharedPreferences(prefFilename, Context.MODE_PRIVATE);

            String gson = pref.getString(context.getString(R.string.pref_history_key), "");
            EcmLog.i("DEBUG", "initilaizeList : " + gson);
            Gson gObject = new Gson();
            TestRoomNetwork[] netArray = gObject.fromJson(gson, TestRoomNetwork[].class);
            return new ArrayList<>(Arrays.asList(netArray));
        } catch (Exception ex) {
            CommunUtils.handleException(ex);
        }

        return new ArrayList<>();
    }

}
