package fr.allano.ecm.android.ecm.modules.gigasdonations;

import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemDonationCardBinding;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsRepository;
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.DonationsActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * With the data donations on in the bundled configuration, the dashboard of an account whose mobile lines may give
 * shows the donation banner (the stand-in's eligibility), which opens the donations screen, whose button lists the
 * lines that may give, each with its switch, ticked: the lines left ticked give, and are then listed as given, after the
 * info row that names them not eligible.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DonationsFromDashboardTest {

    private static Switch line(RecyclerView lines, int index) {
        return ((ItemDonationCardBinding) DataBindingUtil.getBinding(lines.getChildAt(index))).number;
    }

    /** The lines that the screen lists, once it shows them. */
    private static RecyclerView lines(Activity give, int count) throws Exception {
        RecyclerView lines = give.findViewById(R.id.items);
        for (int i = 0; i < 10 && lines.getChildCount() < count; i++) next(give, 1);
        assertEquals(count, lines.getChildCount());
        return lines;
    }

    @Test
    public void oneLineUntickedKeepsItsData() throws Exception {
        // A new process: no donation results yet.
        DonationsRepository.getInstance(ApplicationProvider.getApplicationContext()).getClear();
        Activity home = dashboard("sophie.bernard@example.com", "Tilleul#42");
        View banner = null;
        for (int i = 0; i < 20 && (banner == null || !banner.isShown()); i++) {
            next(home, 1);
            banner = home.findViewById(R.id.card_bandeau);
        }
        assertNotNull("donation banner", banner);
        banner.performClick();
        Activity presentation = opened(home, DonationsActivity.class);
        presentation.findViewById(R.id.btn_fais).performClick();
        Intent list = next(presentation, 10);
        Activity give = open(list);
        RecyclerView lines = lines(give, 2);
        assertTrue(line(lines, 0).isShown() && line(lines, 0).isChecked() && line(lines, 1).isChecked());
        line(lines, 0).performClick();
        assertTrue(give.findViewById(R.id.validate).isEnabled());
        give.findViewById(R.id.validate).performClick();
        opened(give, DonationsActivity.class);
        // Listed again: the unticked line may still give; the info row, then the line that gave.
        lines = lines(open(list), 3);
        assertEquals("06 11 22 33 44", line(lines, 0).getText().toString());
        assertTrue(line(lines, 0).isEnabled() && !line(lines, 1).isShown() && !line(lines, 2).isEnabled());
        assertEquals(Collections.singletonList("ligne non éligible"), seen(lines.getChildAt(1)));
    }
}
