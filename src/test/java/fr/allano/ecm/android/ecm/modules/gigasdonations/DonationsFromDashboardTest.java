package fr.allano.ecm.android.ecm.modules.gigasdonations;

import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * With the data donations on in the served configuration, the dashboard of an account whose mobile line may give shows
 * the donation banner (the stand-in's eligibility), which opens the donations screen, whose button lists the lines that
 * may give, to tick or untick, and gives.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DonationsFromDashboardTest {

    @Test
    public void bannerOpensTheDonations() throws Exception {
        String bundled = System.getProperty("stub.wording");
        Path served = Files.createTempFile("wording", ".json");
        Files.writeString(served, Files.readString(Path.of(bundled)).replaceFirst("\"flag\": *\\[",
                "\"flag\": [{\"name\": \"flag_activer_NPM_don_de_gigas\", \"value\": \"all\"},"));
        System.setProperty("stub.wording", served.toString());
        try {
            // A new process: no donation results yet.
            DonationsRepository.getInstance(ApplicationProvider.getApplicationContext()).getClear();
            Activity home = dashboard("jean.martin@example.com", "Soleil2024!");
            View banner = null;
            for (int i = 0; i < 20 && (banner == null || !banner.isShown()); i++) {
                next(home, 1);
                banner = home.findViewById(R.id.card_bandeau);
            }
            assertNotNull("donation banner", banner);
            banner.performClick();
            Activity presentation = opened(home, DonationsActivity.class);
            // The lines that may give, the first ticked: unticked, nothing is to give; ticked again, it is given.
            presentation.findViewById(R.id.btn_fais).performClick();
            Activity give = opened(presentation, DonationsActivity.class);
            RecyclerView lines = give.findViewById(R.id.items);
            for (int i = 0; i < 10 && lines.getChildCount() == 0; i++) next(give, 1);
            Switch line = ((ItemDonationCardBinding) DataBindingUtil.getBinding(lines.getChildAt(0))).number;
            assertTrue(line.isChecked());
            line.performClick();
            assertFalse(give.findViewById(R.id.validate).isEnabled());
            line.performClick();
            give.findViewById(R.id.validate).performClick();
            opened(give, DonationsActivity.class);
        } finally {
            System.setProperty("stub.wording", bundled);
        }
    }
}
