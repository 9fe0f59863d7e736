package fr.allano.ecm.android.ecm.modules.uberisation;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The technician appointment bar of the dashboard, for the fibre installations of the operator's stand-in, with the
 * native appointment screens of the bundled configuration: a technician on his way is followed on the map, and the bar rates
 * him; a delayed appointment opens the delay page, whose buttons show the appointment and its address (then its change,
 * which the appointment says done when shown again), keep it (then the follow-up) or postpone it (cancelled, also after
 * backing out of keeping it). A dashboard without appointment shows no bar.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TechnicianAppointmentTest {

    /** The dashboard of the account, once its appointment bar knows what it opens. */
    private static Activity dashboard(String login, String password) throws Exception {
        Activity home = OperatorStandIn.dashboard(login, password);
        StickyBarHome bar = home.findViewById(R.id.ly_sticky_bar);
        for (int i = 0; i < 20 && bar.mStickyBarAction == null; i++) next(home, 1);
        return home;
    }


    /** The confirmation that the screen shows. */
    private static Dialog confirmation(FragmentActivity screen) throws Exception {
        next(screen, 1);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return ((DialogFragment) f).getDialog();
        }
        return null;
    }

    /** Answers yes to the confirmation that the screen shows. */
    private static void confirm(FragmentActivity screen) throws Exception {
        confirmation(screen).findViewById(R.id.btn1).performClick();
    }

    @Test
    public void technicianOnHisWayIsFollowedAndRated() throws Exception {
        Activity home = dashboard("jean.martin@example.com", "Soleil2024!");
        home.findViewById(R.id.ly_sticky_bar).performClick();
        opened(home, SuiviGelocaliseRdvActivity.class);
        ((RatingBar) home.findViewById(R.id.rat_bar)).setRating(4);
        opened(home, NotationRdvActivity.class);
    }

    @Test
    public void dashboardWithoutAppointmentShowsNoBar() throws Exception {
        Activity home = OperatorStandIn.dashboard("sophie.bernard@example.com", "Tilleul#42");
        next(home, 5);
        assertFalse(home.findViewById(R.id.ly_sticky_bar).isShown());
    }

    @Test
    public void delayedAppointmentIsShownChangedKeptOrPostponed() throws Exception {
        Activity home = dashboard("marc.lefebvre@example.com", "Fibre#2024");
        assertTrue(seen(home.findViewById(R.id.ly_sticky_bar)).contains("Suivre mon technicien"));
        home.findViewById(R.id.ly_sticky_bar).performClick();
        Activity delay = opened(home, RetardRdvActivity.class);
        delay.findViewById(R.id.btn_details_rdv).performClick();
        Intent shown = next(delay, 10);
        assertEquals(AfficherRdvActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<AfficherRdvActivity> appointment = Robolectric.buildActivity(AfficherRdvActivity.class, shown).setup();
        // The appointment's activity code is a connection's (RAC), as the bundled configuration lists it: it may change.
        assertTrue(appointment.get().findViewById(R.id.btnModif).isShown());
        assertEquals("5 Rue De Brest\n35000 Rennes", ((TextView) appointment.get().findViewById(R.id.tvAddress)).getText().toString());
        appointment.get().findViewById(R.id.btnModif).performClick();
        Activity change = opened(appointment.get(), ModifRdvActivity.class);
        appointment.pause().stop();
        // The first days with the stand-in's free slots; a day opens on its slots, and the update shows once one is picked.
        View footer = change.findViewById(R.id.relative_footer);
        for (int i = 0; i < 10 && change.findViewById(R.id.btn_cell) == null; i++) next(change, 1);
        assertFalse(footer.isShown());
        change.findViewById(R.id.btn_cell).performClick();
        next(change, 1);
        GridView slots = change.findViewById(R.id.gridview);
        Button afternoon = slots.getChildAt(1).findViewById(R.id.text_creneau_grid);
        assertEquals("13h-17h", afternoon.getText().toString());
        afternoon.performClick();
        next(change, 1);
        // The picked day keeps its slots in sight.
        assertTrue(footer.isShown() && slots.getHeight() >= afternoon.getHeight());
        change.findViewById(R.id.btn_update_meeting).performClick();
        next(change, 3);
        assertTrue(change.isFinishing());
        // Back on the appointment, reloaded: it says the change is done.
        appointment.restart().resume();
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) next(appointment.get(), 1);
        assertEquals("Votre rendez-vous est modifié.", ShadowToast.getTextOfLatestToast());

        delay.findViewById(R.id.btn_conserver_rdv).performClick();
        confirm((FragmentActivity) delay);
        opened(delay, SuiviGelocaliseRdvActivity.class);
        // A page answers one choice: the bar opens another.
        home.findViewById(R.id.ly_sticky_bar).performClick();
        delay = opened(home, RetardRdvActivity.class);
        // A choice backed out of leaves the other one free.
        delay.findViewById(R.id.btn_conserver_rdv).performClick();
        confirmation((FragmentActivity) delay).cancel();
        delay.findViewById(R.id.btn_reporter_rdv).performClick();
        confirm((FragmentActivity) delay);
        opened(delay, AnnulerRdvActivity.class);
    }
}
