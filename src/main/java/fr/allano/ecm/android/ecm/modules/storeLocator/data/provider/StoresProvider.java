/*
 * Serves search suggestions for the text typed in a search view, which query reads from
 * selectionArgs[0]. When StoreActivity.mTabListActive is false, it looks up towns through
 * ListVilles and returns them as a MatrixCursor. Towns are sorted by distance when
 * StoreActivity.userLocation is set. Otherwise it fetches stores from StoreRepository, posts them
 * in a ReloadAskedEvent on the default EventBus, and returns an empty cursor. Insert, update and
 * delete always throw UnsupportedOperationException.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.provider;

import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.oldUI.StoreActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Content Provider spécialisé pour fournir les données de recherche de magasins à l'Activity contenant le SearchView
 */

public class StoresProvider extends SearchRecentSuggestionsProvider {
    private static final String TAG = StoresProvider.class.getSimpleName();

    /**
     * The column order is fixed: createRowSimpleList fills each row by position in this same
     * order.
     */
    private static final String[] COLUMNS_SIMPLELIST = {
            "_id",
            "suggest_text_1",
            "suggest_intent_data",
            "suggest_intent_extra_data",
            "suggest_shortcut_id"
    };

    public StoresProvider() {
        new ArrayList<>();
        // The authority must match the one under which this provider is registered. Mode 1 is
        // DATABASE_MODE_QUERIES, which stores only the query line.
        setupSuggestions("fr.allano.ecm.android.ecm.modules.storeLocator.data.provider.StoresProvider", 1);
    }

    /**
     * Example: id 12 with "Lyon (69001)" gives {12, "Lyon (69001)", 12, "Lyon (69001)x2", "_-1"},
     * so the suggestion's intent data carries the town id.
     */
    private Object[] createRowSimpleList(Integer id, String designation) {
        return new Object[]{id, designation, id, designation + "x2", "_-1"};
    }

    /*
     * Trie les villes par rapport à la distance de l'utilisateur.
     */
    private void sortByDistanceFromUser(List<Ville> villes) {
        // Bubble sort: it makes passes until one swaps nothing, and each comparison computes both
        // distances again.
        Boolean switched = true;
        while (switched) {
            switched = false;
            for (int i = 0; i < villes.size() - 1; i++) {
                Ville villeA = villes.get(i);
                Ville villeB = villes.get(i + 1);
                if (StoreActivity.calculeDistanceFromUser(villeA.latitude, villeA.longitude) >
                        StoreActivity.calculeDistanceFromUser(villeB.latitude, villeB.longitude)) {
                    villes.set(i, villeB);
                    villes.set(i + 1, villeA);
                    switched = true;
                }
            }
        }
    }

    @Override
    public int delete(Uri arg0, String arg1, String[] arg2) {
        throw new UnsupportedOperationException();
    }

    /**
     * @param uri           Ignored in this provider.
     * @param projection    Ignored in this provider.
     * @param selection     Ignored in this provider.
     * @param selectionArgs The first element is the searched text.
     * @param sortOrder     Ignored in this provider.
     * @return a Cursor of city suggestions, or null if the searched text is too short
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query;
        // The text always comes from selectionArgs[0]. A null or empty array throws here, before
        // the try block.
        query = selectionArgs[0];
        MatrixCursor c = new MatrixCursor(COLUMNS_SIMPLELIST);
        try {
            if (!StoreActivity.mTabListActive) {
                if (query != null && query.length() >= 3) {
                    List<Ville> villesTrouvees = new ArrayList<Ville>();
                    String caracsCommuns = "[- ,.']";
                    Boolean cSpeciaux = false;
                    // The 7 is the length of caracsCommuns, so each of its characters, brackets
                    // included, is tested.
                    for (int i = 0; i < 7; i++) {
                        if (query.contains(Character.toString(caracsCommuns.charAt(i)))) {
                            cSpeciaux = true;
                            break;
                        }
                    }
                    // Example: "690" is all digits and goes to the postal-code search (LIKE
                    // %690%); "saint-" has a hyphen and goes to the strict prefix search; "lyon"
                    // goes to the broader word search.
                    if (query.matches("[0-9]+") && query.length() > 2) {
                        villesTrouvees = ListVilles.rechercheVilleParCodePostal(query, 1000);
                    } else if (cSpeciaux) {
                        villesTrouvees = ListVilles.rechercheVilleQuiCommencePar(query, 1000); // on est pointilleux
                    } else {
                        villesTrouvees = ListVilles.rechercheVilleAvecLeMot(query, 1000); // on est large
                    }
                    // trie les villes par rapport à la position actuelle
                    if (StoreActivity.userLocation != null)
                        sortByDistanceFromUser(villesTrouvees);
                    // Each row uses the town's db_id and its label from getNomCodePostal.
                    for (Ville ville : villesTrouvees) {
                        c.addRow(createRowSimpleList(ville.db_id, ville.getNomCodePostal()));
                    }
                } else {
                    // For text shorter than 3 characters in town mode, no cursor is returned.
                    c = null;
                }
            } else {
                // In store mode the cursor is returned empty; results reach the UI only through
                // the posted event.
                List<Store> listMagasinsTrouves = new ArrayList<>();
                if (query != null && query.length() >= 3) {
                    if (query.matches("[0-9]+")) {
                        listMagasinsTrouves = StoreRepository.getInstance(getContext()).searchByCodePostal(query);
                    } else {
                        listMagasinsTrouves = StoreRepository.getInstance(getContext()).searchByVille(query);
                    }
                } else {
                    // Null or short text loads every store, so clearing the field shows the full
                    // list.
                    listMagasinsTrouves = StoreRepository.getInstance(getContext()).getStores();
                }
                EventBus.getDefault().post(new ReloadAskedEvent(listMagasinsTrouves));

            }
        } catch (Exception e) {
            // Errors are only logged, and whatever the cursor holds so far is still returned.
            EcmLog.e(TAG, "Failed to lookup " + query + " " + e);
        }
        return c;
    }

    @Override
    public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    /**
     * A non-static inner class, so each event keeps a reference to the provider that posted it.
     */
    public class ReloadAskedEvent {
        public final List<Store> listMagasinsTrouves;

        public ReloadAskedEvent(List<Store> magasinsTrouves) {
            listMagasinsTrouves = magasinsTrouves;
        }
    }
}
