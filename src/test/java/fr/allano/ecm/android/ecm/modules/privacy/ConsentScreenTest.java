package fr.allano.ecm.android.ecm.modules.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zentatix.lib.ZentaTix;
import com.zentatix.lib.privacy.TCPrivacy;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The consent screen lists the global consent then each purpose of assets/privacy, all on at
 * first; turning one purpose off turns the global switch off; "Valider" saves each purpose's
 * choice (PRIVACY_CAT_<ID> to "1" or "0") with the consent library and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentScreenTest {

    @Before
    public void consentLibraryStarted() {
        Context app = ApplicationProvider.getApplicationContext();
        TCPrivacy.getInstance().setSiteIDPrivacyIDAppContextTCInstance(1, 1, 1, app, new ZentaTix(1, 1, app));
    }

    @Test
    public void aPurposeTurnedOffIsSavedOffAndTheOthersOn() throws Exception {
        ActivityController<ConsentActivity> controller = Robolectric.buildActivity(ConsentActivity.class).setup();
        ConsentActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list_consent);
        layout(list);

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Tout accepter", row(list, 0).getText().toString());
        assertEquals("Mesure d'audience", row(list, 1).getText().toString());
        assertTrue(row(list, 0).isChecked());
        assertTrue(row(list, 2).isChecked());

        activity.onReceivedConsentement(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertFalse(row(list, 0).isChecked());
        assertFalse(row(list, 2).isChecked());
        assertTrue(row(list, 1).isChecked());

        activity.findViewById(R.id.btn_valider_consent).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject saved = new JSONObject(CommanderUtils.getConsentAsJson());
        assertEquals("1", saved.getString("PRIVACY_CAT_1"));
        assertEquals("0", saved.getString("PRIVACY_CAT_2"));
        assertEquals("1", saved.getString("PRIVACY_CAT_3"));
        assertEquals(3, saved.length());
        assertTrue(activity.isFinishing());
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static Switch row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.status);
    }
}
