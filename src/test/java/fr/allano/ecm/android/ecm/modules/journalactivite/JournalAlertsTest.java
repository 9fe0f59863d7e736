package fr.allano.ecm.android.ecm.modules.journalactivite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifInvokeResponse;
import fr.allano.a360dataloader.wording.entities.JournalActiviteItem;
import fr.allano.ecm.android.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity log's alerts, as the notification centre sends them, become the local items the
 * log shows: fields carried over, unread and unmasked, null alerts skipped; the SIM activation
 * filter keeps only those alerts. A row reused for another item shows that item's line.
 */
@RunWith(RobolectricTestRunner.class)
public class JournalAlertsTest {

    private static final String ALERTS = "["
            + "{\"idNotif\":\"n1\",\"keyWording\":\"alerte_Activation_SIM\",\"idContrat\":\"c1\",\"numeroLigne\":\"0612345678\","
            + "\"link\":\"btecm://MES_LIGNES\",\"sort_type\":2,\"sort_subType\":1,"
            + "\"params\":{\"id_commande\":\"cmd9\",\"n_offre\":\"off3\",\"message\":\"Votre SIM est active\"}},"
            + "null,"
            + "{\"idNotif\":\"n2\",\"keyWording\":\"eligibilite_fibre\",\"idContrat\":\"c2\"}"
            + "]";

    @Test
    public void alertsBecomeUnreadVisibleItemsInTheirOrder() {
        Context context = ApplicationProvider.getApplicationContext();
        List<CentreNotifInvokeResponse.Alert> alerts =
                Arrays.asList(new Gson().fromJson(ALERTS, CentreNotifInvokeResponse.Alert[].class));

        List<JournalActiviteLocalItem> items = JournaActiviteUtilisKt.transformAlertsToLocalItems(alerts, context);

        assertEquals(2, items.size());
        JournalActiviteLocalItem sim = items.get(0);
        assertEquals("n1", sim.getIdNotif());
        assertEquals("alerte_Activation_SIM", sim.getKeyWording());
        assertEquals("c1", sim.getIdContrat());
        assertEquals("0612345678", sim.getNumeroLigne());
        assertEquals("cmd9", sim.getIdCommande());
        assertEquals("off3", sim.getIdOffre());
        assertEquals(2, sim.getSortType());
        assertEquals(1, sim.getSortSubType());
        assertEquals("btecm://MES_LIGNES", sim.getLink());
        assertEquals("Votre SIM est active", sim.getMessage());
        assertFalse(sim.isRead());
        assertFalse(sim.isMasked());
        assertTrue(sim.isVisible());

        // Without the fibre banner's flag, the fibre alert takes the plain mapping.
        JournalActiviteLocalItem fibre = items.get(1);
        assertEquals("eligibilite_fibre", fibre.getKeyWording());
        assertEquals("c2", fibre.getIdContrat());
        assertNull(fibre.getMessage());
        assertTrue(fibre.isVisible());

        List<JournalActiviteLocalItem> simAlerts = JournaActiviteUtilisKt.getAlertSim(items);
        assertEquals(1, simAlerts.size());
        assertEquals("n1", simAlerts.get(0).getIdNotif());
        assertNull(JournaActiviteUtilisKt.getAlertSim(null));
    }

    @Test
    public void aReusedRowShowsTheLineOfItsNewItem() {
        Context context = ApplicationProvider.getApplicationContext();
        List<JournalActiviteLocalItem> items = JournaActiviteUtilisKt.transformAlertsToLocalItems(
                Arrays.asList(new Gson().fromJson(ALERTS, CentreNotifInvokeResponse.Alert[].class)), context);
        JournalActiviteItem wording = new Gson().fromJson("{\"titre\":\"Alerte\"}", JournalActiviteItem.class);
        JournalActiviteAdapter adapter = new JournalActiviteAdapter(item -> { });
        adapter.submitList(Arrays.asList(JournalActiviteItem.copy(wording, items.get(1)), JournalActiviteItem.copy(wording, items.get(0))));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        JournalActiviteAdapter.JournalActiviteViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        TextView line = row.itemView.findViewById(R.id.item_journal_activite_tel);
        assertEquals(View.VISIBLE, line.getVisibility());
    }
}
