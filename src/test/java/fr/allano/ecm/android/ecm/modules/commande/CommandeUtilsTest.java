package fr.allano.ecm.android.ecm.modules.commande;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's order card: of the customer's orders, the one still under way is followed; once all are finished,
 * the one finished last. Its link follows a Bbox order, else a mobile one.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandeUtilsTest {

    private static CommandeCommerciales.ItemStatu followed(String json) {
        List<CommandeCommerciales.ItemStatu> statuses = new ArrayList<>();
        for (CommandeCommerciales.Items item : new Gson().fromJson(json, CommandeCommerciales.class).items) {
            statuses.add(CommandeUtils.getItemStatu(item));
        }
        return CommandeUtils.getListItemStatu(statuses);
    }

    @Test
    public void followsTheOrderUnderWayElseTheLastFinished() {
        String finished = "{\"id\":\"CMD-1\",\"historiqueStatuts\":[{\"statut\":\"FINALISE\",\"dateChangementStatut\":\"2026-11-02T10:00:00\"}],"
                + "\"offresAchetees\":[{\"type\":\"TERMINAL_NU\"}]}";
        String later = "{\"id\":\"CMD-2\",\"historiqueStatuts\":[{\"statut\":\"EXPEDITION_ENCOURS\",\"dateChangementStatut\":\"2026-11-20T09:00:00\"},"
                + "{\"statut\":\"ANNULE\",\"dateChangementStatut\":\"2026-11-21T09:00:00\"}],"
                + "\"offresAchetees\":[{\"type\":\"OFFRE_SIM\"},{\"type\":\"ACQUISITION_FIXE\"}]}";
        String underWay = "{\"id\":\"CMD-3\",\"historiqueStatuts\":[{\"statut\":\"EXPEDITION_ENCOURS\",\"dateChangementStatut\":\"2026-10-01T09:00:00\"}],"
                + "\"offresAchetees\":[{\"type\":\"ACCESSOIRE\"}]}";

        CommandeCommerciales.ItemStatu card = followed("{\"items\":[" + finished + "," + underWay + "," + later + "]}");
        assertEquals("CMD-3", card.item.id);
        assertFalse(card.isFinish);
        assertEquals("url_suivre_commande_mobile", CommandeUtils.getUrlCommande(card.item.offresAchetees));

        card = followed("{\"items\":[" + finished + "," + later + "]}");
        assertEquals("CMD-2", card.item.id);
        assertTrue(card.isFinish);
        assertEquals("2026-11-21T09:00:00", card.date);
        assertEquals("url_suivre_commande", CommandeUtils.getUrlCommande(card.item.offresAchetees));
    }
}
