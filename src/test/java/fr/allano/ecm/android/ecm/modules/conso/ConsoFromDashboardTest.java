package fr.allano.ecm.android.ecm.modules.conso;

import static fr.allano.ecm.android.OperatorStandIn.clickTile;
import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static fr.allano.ecm.android.OperatorStandIn.pickLine;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.MesLignesActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Consumption screens that the dashboard leads to, against the operator's stand-in: a plan's consumption gives its
 * reading and reset dates, without the unavailability's texts, and each line of two its own; a blocked plan's counter
 * tile opens its detail; with the all-lines tile in the served configuration, the all-lines view's out-of-plan alert of
 * the mobile line opens its charges, and its row's link the line.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConsoFromDashboardTest {

    /** The consumption screen from the dashboard's tile, after a login. */
    private static Activity conso(String login, String password) throws Exception {
        Activity home = dashboard(login, password);
        next(home, 3);
        clickTile(home, "Ma conso");
        return opened(home, TableauBordActivity.class);
    }

    @Test
    public void planConsumptionGivesItsReadingAndResetDates() throws Exception {
        Activity conso = conso("jean.martin@example.com", "Soleil2024!");
        TextView reset = conso.findViewById(R.id.tvDateReinitialisation);
        for (int i = 0; i < 20 && reset.getText().length() == 0; i++) next(conso, 1);
        assertEquals("Relevé du 12 juin", ((TextView) conso.findViewById(R.id.tvDateReleve)).getText().toString());
        assertEquals("Remise à zéro le 1 juillet", reset.getText().toString());
        assertFalse(conso.findViewById(R.id.donneeindispo).isShown());
    }

    @Test
    public void eachOfTwoLinesGivesItsResetDate() throws Exception {
        Activity conso = conso("sophie.bernard@example.com", "Tilleul#42");
        TextView reset = conso.findViewById(R.id.tvDateReinitialisation);
        for (int i = 0; i < 20 && reset.getText().length() == 0; i++) next(conso, 1);
        String first = reset.getText().toString();
        // The line selector takes the first selection that its adapter tells it for its own (its listener keeps that
        // adapter): the other line is picked from its list once that selection is told, as a user's pick comes.
        Spinner lines = conso.findViewById(R.id.spinner_lineselector);
        pickLine(conso, lines, seen(lines).contains("06 11 22 33 44") ? "06 22 33 44 55" : "06 11 22 33 44");
        for (int i = 0; i < 20 && reset.getText().toString().equals(first); i++) next(conso, 1);
        assertEquals(Set.of("Remise à zéro le 12 juillet", "Remise à zéro le 30 juin"), new HashSet<>(List.of(first, reset.getText().toString())));
    }

    @Test
    public void blockedPlanTileOpensItsCounter() throws Exception {
        Activity conso = conso("claire.dubois@example.com", "Riviere#75");
        GridView tiles = conso.findViewById(R.id.grid_view_tuile_conso);
        for (int i = 0; i < 20 && (tiles.getAdapter() == null || tiles.getAdapter().getCount() == 0); i++) next(conso, 1);
        tiles.performItemClick(null, 0, 0);
        opened(conso, DetailTuileForfaitBloqueActivity.class);
    }

    @Test
    public void allLinesOutOfPlanAlertOpensTheChargesAndItsRowTheLine() throws Exception {
        String bundled = System.getProperty("stub.wording");
        Path served = Files.createTempFile("wording", ".json");
        Files.writeString(served, Files.readString(Path.of(bundled)).replaceFirst("\"home\": *\\[",
                "\"home\": [{\"id\": 9, \"position\": 7, \"icon\": \"ico_tuto_lignes\", \"base\": \"FULL\", \"titre\": \"Toutes mes lignes\","
                        + " \"url\": \"btecm://TOUTES_MES_LIGNES\", \"obligatoire\": true, \"Type\": \"multi\"},"));
        System.setProperty("stub.wording", served.toString());
        try {
            Activity home = dashboard("jean.martin@example.com", "Soleil2024!");
            next(home, 3);
            // The lines' tip, which a tap anywhere closes, and the reorganising tip, seen at an earlier visit.
            EcmApplication.setMesLignespopoverShowed(true);
            EcmApplication.setReorganiserLignespopoverShowed(true);
            clickTile(home, "Toutes mes lignes");
            Activity lines = opened(home, MesLignesActivity.class);
            View alert = null, row = null;
            for (int i = 0; i < 20 && alert == null; i++) {
                next(lines, 1);
                RecyclerView rows = lines.findViewById(R.id.toutes_mes_lignes_rv_items);
                for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
                    View candidate = rows.getChildAt(r).findViewById(R.id.toutes_mes_lignes_ly_alert_hors_forfait);
                    if (candidate.getVisibility() == View.VISIBLE) {
                        alert = candidate;
                        row = rows.getChildAt(r);
                    }
                }
            }
            assertNotNull("out-of-plan alert", alert);
            tap(alert);
            opened(lines, HorsForfaitActivity.class);
            // The row's link opens its line in place of the view that the tile opened.
            tap(row.findViewById(R.id.toutes_mes_lignes_tv_detail));
            next(lines, 2);
            assertNull(lines.findViewById(R.id.toutes_mes_lignes_rv_items));
            assertNotNull(lines.findViewById(R.id.tvForfait));
            // The lines' screen stays resumed after the test: it would hear the next tests' line events.
            EventBus.getDefault().unregister(lines);
        } finally {
            System.setProperty("stub.wording", bundled);
        }
    }
}
