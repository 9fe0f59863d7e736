package fr.allano.ecm.android.ecm.modules.journalactivite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifInvokeResponse;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity log's alerts, as the notification centre sends them, become the local items the
 * log shows: fields carried over, unread and unmasked, null alerts skipped; the SIM activation
 * filter keeps only those alerts.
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
}
