package fr.allano.ecm.android.ecm.modules.gigasdonations;

import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsRepository;
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.DonationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * With the data donations on in the served configuration, the dashboard of an account whose mobile line may give shows
 * the donation banner (the stand-in's eligibility), which opens the donations screen.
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
            Activity home = dashboard("jean.martin", "Soleil2024!");
            View banner = null;
            for (int i = 0; i < 20 && (banner == null || !banner.isShown()); i++) {
                next(home, 1);
                banner = home.findViewById(R.id.card_bandeau);
            }
            assertNotNull("donation banner", banner);
            banner.performClick();
            opened(home, DonationsActivity.class);
        } finally {
            System.setProperty("stub.wording", bundled);
        }
    }
}
