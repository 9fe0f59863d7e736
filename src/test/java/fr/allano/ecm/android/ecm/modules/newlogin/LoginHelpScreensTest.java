package fr.allano.ecm.android.ecm.modules.newlogin;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.DialogJddTokenBinding;
import fr.allano.ecm.android.databinding.EcmInfoDialogBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.databinding.ActivitySaisieIdentifiantBinding;
import fr.allano.ecm.android.databinding.ActivitySaisieOtpBinding;
import fr.allano.ecm.android.databinding.ActivitySaisiePasswordBinding;
import fr.allano.ecm.android.ecm.modules.idunique.NouveauOTPActivity;
import fr.allano.ecm.android.ecm.modules.idunique.PriseEnCompteActivity;
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.ui.SaisieIdentifiantActivity;
import fr.allano.ecm.android.ecm.modules.idunique.saisieotp.ui.SaisieOTPActivity;
import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.ui.SaisiePasswordActivity;
import fr.allano.ecm.android.ecm.modules.jdds.activity.ChooseActivityJDD;
import fr.allano.ecm.android.ecm.modules.jdds.activity.JddTokenDialog;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.DefinitionIdentifiantActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * Before any login, the tutorial's and the login page's other buttons against the operator's stand-in: first use and
 * the forgotten password open the identifier entry, each with its flow; the identifier help opens its screen, the test
 * accounts' list the login with the account picked, the test persons' tokens their list in place of the password. The forgotten password goes on, for the holder's number and name, to the one-time code
 * (whose link asks for a new one, and which refuses a wrong code with its pop-up), the new password (an invalid one's "?" opening the password rules) and
 * its acknowledgement.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginHelpScreensTest {

    private static <T extends androidx.databinding.ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static Activity opened(Activity from, Class<?> screen, String flow) throws Exception {
        Intent intent = next(from, 10);
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(flow, intent.getStringExtra("KEY_FLOW"));
        Activity activity = open(intent);
        assertEquals(screen, activity.getClass());
        return activity;
    }

    @Test
    public void theTutorialsAndLoginsOtherButtonsOpenTheirScreens() throws Exception {
        OperatorStandIn.appStart();
        Activity first = open(next(open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class)), 20));
        ActivityFirstBinding tutorial = binding(first);
        tutorial.btnFirstConnect.performClick();
        opened(first, SaisieIdentifiantActivity.class, "FLOW_FIRST_USE");
        tutorial.btnJdd.performClick();
        // The test accounts: the benches' row lists the benches, the stand-in's its accounts; "Valider" logs in with the
        // one picked.
        Activity accounts = opened(first, ChooseActivityJDD.class, null);
        View chooser = accounts.getWindow().getDecorView();
        next(accounts, 3);
        tap(chooser, "BANCS");
        tap(chooser, "STAND-IN");
        tap(chooser, "sophie.bernard@example.com");
        tap(chooser, "Valider");
        Intent picked = next(accounts, 3);
        assertEquals(EcmLoginActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("sophie.bernard@example.com", picked.getStringExtra("login"));

        tutorial.btnConnect.performClick();
        Activity login = open(next(first, 5));
        ActivityNewLoginBinding form = binding(login);
        form.btnForgetPassword.performClick();
        Activity forgotten = opened(login, SaisieIdentifiantActivity.class, "FLOW_FORGET_PASSWORD");
        form.btnGetIdentifier.performClick();
        opened(login, DefinitionIdentifiantActivity.class, null);
        // The test persons' tokens: the stand-in's file, opened with its password, lists the data's persons.
        form.switchIdPersonne.setChecked(true);
        next(login, 3);
        DialogJddTokenBinding tokens = DataBindingUtil.getBinding(((AppCompatActivity) login).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof JddTokenDialog).findFirst().get().getView());
        tokens.edtPass.setText("2580");
        tokens.btnValider.performClick();
        assertEquals(8, tokens.list.getAdapter().getItemCount());
        assertFalse(tokens.edtPass.isShown());

        // The forgotten password: the holder's number and name get a code, which opens the new password's form,
        // whose confirmation is acknowledged; the code screen's link asks for another code.
        ActivitySaisieIdentifiantBinding holder = binding(forgotten);
        holder.etIdentifiant.setText("0612345678");
        holder.etNomFamille.setText("Martin");
        holder.btnValidate.performClick();
        Activity code = opened(forgotten, SaisieOTPActivity.class, "FLOW_FORGET_PASSWORD");
        ActivitySaisieOtpBinding entry = binding(code);
        entry.txtRelancerCodeActivation.performClick();
        opened(code, NouveauOTPActivity.class, "FLOW_FORGET_PASSWORD");
        // A wrong code: the stand-in refuses it and the screen's pop-up says so.
        entry.etCodeActivation.setText("000000");
        entry.btnConfirmer.performClick();
        next(code, 3);
        ErrorAuthentDialog refused = (ErrorAuthentDialog) ((AppCompatActivity) code).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ErrorAuthentDialog).findFirst().get();
        assertEquals("Le code saisi est incorrect.", ((TextView) refused.requireView().findViewById(R.id.tvContentErr)).getText().toString());
        entry.etCodeActivation.setText("482913");
        entry.btnConfirmer.performClick();
        Activity password = opened(code, SaisiePasswordActivity.class, "FLOW_FORGET_PASSWORD");
        next(password, 3);
        ActivitySaisiePasswordBinding form2 = binding(password);
        // A space is not allowed: the button stays locked and the error's "?" opens the password rules.
        form2.etPassword.setText("Soleil 2024!");
        next(password, 1);
        assertEquals(false, form2.btnValidate.isClickable());
        assertEquals("Mot de passe invalide", form2.containerPassword.getError().toString());
        assertEquals(true, form2.containerPassword.getHelperImageView().isShown());
        form2.containerPassword.getHelperImageView().performClick();
        next(password, 3);
        EcmInfoDialogBinding rules = DataBindingUtil.getBinding(((AppCompatActivity) password).getSupportFragmentManager()
                .findFragmentByTag("MDP_INVALIDE").getView());
        assertEquals(View.VISIBLE, rules.ecmDialogTvContent.getVisibility());
        assertEquals("Votre mot de passe doit contenir au moins 8 caractères, dont 1 majuscule, 1 minuscule, 1 chiffre et 1 caractère spécial.",
                rules.ecmDialogTvContent.getText().toString());
        // The same one again: the other tests log in to the stand-in's account with it.
        form2.etPassword.setText("Soleil2024!");
        form2.btnValidate.performClick();
        opened(password, PriseEnCompteActivity.class, "FLOW_FORGET_PASSWORD");
    }
}
