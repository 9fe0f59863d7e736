package fr.allano.ecm.android.ecm.modules.newlogin;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import fr.allano.a360dataloader.Authentification;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.ActivityMonIdentifiantUniqueBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.databinding.ActivitySaisieIdentifiantBinding;
import fr.allano.ecm.android.databinding.ActivitySaisieOtpBinding;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.idunique.MonIdentifiantUniqueActivity;
import fr.allano.ecm.android.ecm.modules.idunique.PriseEnCompteActivity;
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.ui.SaisieIdentifiantActivity;
import fr.allano.ecm.android.ecm.modules.idunique.saisieotp.ui.SaisieOTPActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.FirstActivity;
import fr.allano.ecm.android.ecm.modules.parametre.utils.NavigationParamsUtils;
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.ErrorVersionObseleteDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * From the launcher against the operator's stand-in: the configuration, the tutorial, the login with an account of
 * its data file, then that account's dashboard; with the login stored, the silent login at the next start; the first
 * use that creates a holder's login.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginToDashboardTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        OperatorStandIn.appStart();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class);
    }

    private static <T extends androidx.databinding.ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static Activity logIn() throws Exception {
        Activity first = open(next(open(launcher()), 20));
        assertEquals(FirstActivity.class.getName(), first.getClass().getName());
        ActivityFirstBinding tutorial = binding(first);
        tutorial.btnConnect.performClick();
        Activity login = open(next(first, 5));
        assertEquals(EcmLoginActivity.class.getName(), login.getClass().getName());
        ActivityNewLoginBinding form = binding(login);
        // An identifier typed then erased: the configuration's message asks for one.
        form.etLogin.setText("j");
        form.etLogin.setText("");
        assertEquals("Veuillez saisir votre identifiant.", String.valueOf(form.tilLogin.getError()));
        form.etLogin.setText("jean.martin@example.com");
        form.etMdp.setText("Soleil2024!");
        form.btnConnect.performClick();
        return login;
    }

    @Test
    public void loginOpensTheAccountsDashboard() throws Exception {
        Intent dashboard = next(logIn(), 30);
        assertNotNull(dashboard);
        assertEquals(DashboardECMActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("10000001", Authentification.personnes.id);
        DashboardECMActivity home = (DashboardECMActivity) open(dashboard);
        next(home, 5);
        // The dashboard reads the account's contracts, a mobile line and a fibre box, and shows the configuration's
        // tiles for an account with both (its "Mes lignes", no single line's tile; shortcuts apart).
        assertEquals(2, Authentification.contratsList.items.size());
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(((TextView) tiles.getChildAt(i).findViewById(R.id.grid_titre)).getText().toString());
        }
        assertEquals(List.of("Ma conso", "Mes factures", "Mes lignes", "Mes infos perso", "Assistance", "Suivi de commande", "Ajouter un raccourci"), titles);
        // The version check finds the app up to date: no update dialog over the dashboard.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(ErrorVersionObseleteDialog.class.getName()));
    }

    /**
     * First use for a holder without web account, after another customer's logout in the same process: her number and
     * name get a code, which opens the unique identifier's creation; its e-mail, password and number create her login,
     * with which its acknowledgement logs in.
     */
    @Test
    public void firstUseCreatesTheIdentifierThatLogsIn() throws Exception {
        // luc.petit's dashboard reads his contact details.
        Activity home = OperatorStandIn.dashboard("luc.petit@example.com", "Montagne#31");
        for (int i = 0; i < 15 && Authentification.coordonneesContact == null; i++) next(home, 1);
        assertNotNull(Authentification.coordonneesContact);
        NavigationParamsUtils.openLoginAfterLogout(home);
        Activity first = opened(home, FirstActivity.class);
        ((ActivityFirstBinding) binding(first)).btnFirstConnect.performClick();
        Activity holder = opened(first, SaisieIdentifiantActivity.class);
        ActivitySaisieIdentifiantBinding newcomer = binding(holder);
        newcomer.etIdentifiant.setText("0655998877");
        newcomer.etNomFamille.setText("Roux");
        newcomer.btnValidate.performClick();
        Activity code = opened(holder, SaisieOTPActivity.class);
        ActivitySaisieOtpBinding entry = binding(code);
        entry.etCodeActivation.setText("246810");
        entry.btnConfirmer.performClick();
        Activity creation = opened(code, MonIdentifiantUniqueActivity.class);
        stop(code);
        next(creation, 3);
        ActivityMonIdentifiantUniqueBinding identity = binding(creation);
        identity.etLogin.setText("anne.roux@example.com");
        identity.etPassword.setText("Riviere#2024");
        identity.spinnerPhone.setText("06 55 99 88 77");
        identity.btnValidate.performClick();
        Activity done = opened(creation, PriseEnCompteActivity.class);
        stop(creation);
        done.findViewById(R.id.btnAcceder).performClick();
        Intent dashboard = next(done, 30);
        assertNotNull(dashboard);
        assertEquals(DashboardECMActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("10000032", Authentification.personnes.id);
    }

    /** The screen goes to the background, as when the next one covers it: it stops listening to the sign-in's events. */
    private static void stop(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
    }

    @Test
    public void aStoredLoginLogsInSilentlyAtTheNextStart() throws Exception {
        next(logIn(), 30);
        Authentification.personnes = null;

        Intent next = next(open(launcher()), 30);
        assertNotNull(next);
        assertEquals(DashboardECMActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10000001", Authentification.personnes.id);
    }
}
