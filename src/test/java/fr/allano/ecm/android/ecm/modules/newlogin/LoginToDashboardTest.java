package fr.allano.ecm.android.ecm.modules.newlogin;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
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

import fr.allano.a360dataloader.Authentification;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.FirstActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.ErrorVersionObseleteDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * From the launcher against the operator's stand-in: the configuration, the tutorial, the login with an account of
 * its data file, then that account's dashboard; and, with the login stored, the silent login at the next start.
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
