package fr.allano.ecm.android.ecm.modules.gigasdonations;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsRepository;
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.DonationsActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;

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
            OperatorStandIn.appStart();
            // A new process: no donation results yet.
            DonationsRepository.getInstance(ApplicationProvider.getApplicationContext()).getClear();
            Activity first = open(next(open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class)), 20));
            ((ActivityFirstBinding) DataBindingUtil.getBinding(((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0))).btnConnect.performClick();
            Activity login = open(next(first, 5));
            ActivityNewLoginBinding form = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
            form.etLogin.setText("jean.martin");
            form.etMdp.setText("Soleil2024!");
            form.btnConnect.performClick();
            Activity home = open(next(login, 30));
            View banner = null;
            for (int i = 0; i < 20 && (banner == null || !banner.isShown()); i++) {
                next(home, 1);
                banner = home.findViewById(R.id.card_bandeau);
            }
            assertNotNull("donation banner", banner);
            banner.performClick();
            Intent donations = next(home, 10);
            assertEquals(DonationsActivity.class.getName(), donations.getComponent().getClassName());
            open(donations);
        } finally {
            System.setProperty("stub.wording", bundled);
        }
    }
}
