package fr.allano.ecm.android.ecm.modules.storeLocator.ui;

import static fr.allano.ecm.android.OperatorStandIn.clickTile;
import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * The store locator, from the assistance of an account of the operator's stand-in: the stores' list shows each store
 * in a row of its own, and the store picked opens its sheet with its address; each search looks among all the stores.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StoresFromAssistanceTest {

    /** Whether the view shows that text, itself or in one of its children. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The store locator from the assistance, once its list shows the stores. */
    private static Activity stores() throws Exception {
        Activity home = dashboard("luc.petit@example.com", "Montagne#31");
        next(home, 3);
        clickTile(home, "Assistance");
        Activity assistance = opened(home, NewAssistanceMobileActivity.class);
        assistance.findViewById(R.id.assistance_tv_label_trouver_magasin).performClick();
        Activity stores = opened(assistance, StoreNewActivity.class);
        RecyclerView list = stores.findViewById(R.id.historyRecycler);
        for (int i = 0; i < 10 && list.getChildCount() < 2; i++) next(stores, 1);
        return stores;
    }

    @Test
    public void storesListOpensTheSheetOfTheStorePicked() throws Exception {
        Activity stores = stores();
        RecyclerView list = stores.findViewById(R.id.historyRecycler);
        // Both stores in sight.
        assertEquals(2, list.getChildCount());
        View nantes = shows(list.getChildAt(0), "Boutique Nantes Centre") ? list.getChildAt(0) : list.getChildAt(1);
        nantes.performClick();
        Activity sheet = opened(stores, DetailStoreNewActivity.class);
        for (int i = 0; i < 10 && text(sheet, R.id.ficheMagasinAdresse1).isEmpty(); i++) next(sheet, 1);
        assertEquals("Boutique Nantes Centre", text(sheet, R.id.ficheMagasinNom));
        assertEquals("4 Rue de la Barillerie", text(sheet, R.id.ficheMagasinAdresse1));
        assertEquals("44000 Nantes", text(sheet, R.id.ficheMagasinAdresseCpVille));
    }

    @Test
    public void searchAfterOneThatFoundNothingFindsItsStore() throws Exception {
        Activity stores = stores();
        RecyclerView list = stores.findViewById(R.id.historyRecycler);
        SearchView search = (SearchView) shadowOf(stores).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        search.setIconified(false);
        search.setQuery("Zzyzx", false);
        next(stores, 1);
        assertEquals(0, list.getChildCount());
        search.setQuery("Nantes", false);
        next(stores, 1);
        assertEquals(1, list.getChildCount());
        assertTrue(shows(list.getChildAt(0), "Boutique Nantes Centre"));
    }
}
