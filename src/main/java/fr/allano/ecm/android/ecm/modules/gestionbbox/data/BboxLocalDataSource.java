/*
 * Builds the list of entries for the box-management menu once and exposes it as LiveData through a
 * lazily created singleton. The first call to getItems creates the holder and fills it
 * synchronously, so every later observer gets that same list. Feature flags read from
 * WordingSearch at that moment decide whether the repeater, reboot and equipment entries are
 * included, and nothing in this class rebuilds the list afterwards.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.data;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxItem;

import java.util.ArrayList;
import java.util.List;

public class BboxLocalDataSource {

    /**
     * Paired with the synchronized getInstance so that only one instance is created across
     * threads.
     */
    private static volatile BboxLocalDataSource instance;

    private final Context                   context;
    /**
     * Null until the first getItems call; loadItems relies on it already being created when it
     * calls setValue.
     */
    private       MutableLiveData<List<BboxItem>> items;

    private BboxLocalDataSource(Context context) {
        this.context = context;
    }

    public LiveData<List<BboxItem>> getItems() {
        // The null check is not synchronized, and loadItems uses setValue, which LiveData only
        // accepts on the main thread, so the first call must come from the main thread.
        if (items == null) {
            items = new MutableLiveData<>();

            loadItems();
        }
        return items;
    }

    private void loadItems() {
        // The list order follows the add calls below, with the flagged entries slotted in between
        // the fixed ones.
        List<BboxItem> list = new ArrayList<>();

        list.add(BboxItem.create("activity_bbox_tester_ligne", R.drawable.ico_assistance_testerligne, "activity_bbox_tester_ligne"));
        list.add(BboxItem.create("activity_bbox_placer_box", R.drawable.ico_assistance_placerbbox, "activity_bbox_placer_box"));
        list.add(BboxItem.create("activity_bbox_parametrer_wifi", R.drawable.ico_assistance_paramwifi, "activity_bbox_parametrer_wifi"));
        list.add(BboxItem.create("activity_bbox_partager_wifi", R.drawable.ico_assistance_partageclewifi, "activity_bbox_partager_wifi"));
        list.add(BboxItem.create("activity_bbox_wps", R.drawable.ico_assistance_wps, "activity_bbox_wps"));
        if (WordingSearch.getInstance().is("flag_activer_tuto_repeteurs")) {
            // Unlike the other entries, the first and third arguments differ here.
            list.add(BboxItem.create("flag_activer_tuto_repeteurs", R.drawable.ico_gestionbbox_installermonrepeteur, "activity_bbox_repeteur"));
        }
        if (WordingSearch.getInstance().is("flag_activer_reboot_box")) {
            list.add(BboxItem.create("activity_bbox_reboot", R.drawable.ico_gestionbbox_redemarrer_ma_bbox, "activity_bbox_reboot"));
        }
        list.add(BboxItem.create("activity_bbox_eclairage", R.drawable.ico_eclairage_gestion_bbox, "activity_bbox_eclairage"));
        if (WordingSearch.getInstance().is("flag_activer_compagnon_lister_equipements")) {
            list.add(BboxItem.create("activity_mes_equipements", R.drawable.ico_equipements, "activity_mes_equipements"));
        }
        items.setValue(list);
    }

    /**
     * The Context passed on the first call is kept for the life of the process, and contexts
     * passed on later calls are ignored.
     */
    public static synchronized BboxLocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new BboxLocalDataSource(context);
        }
        return instance;
    }
}
