package fr.allano.ecm.android.ecm.modules.home;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import fr.allano.a360dataloader.Authentification;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityMessagingWebViewBinding;
import fr.allano.ecm.android.databinding.ActivityMonIdentifiantUniqueBinding;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceMobileActivity;
import fr.allano.ecm.android.ecm.modules.assistance.im.MessagingWebViewActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.idunique.MonIdentifiantUniqueActivity;
import fr.allano.ecm.android.ecm.modules.idunique.PriseEnCompteActivity;
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.activities.JChatLoginActivity;
import fr.dalvonia.jivaros.im.xmpp.JXMPPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;

/**
 * The dashboard's screens that the bundled configuration's flags turn on, as the operator's stand-in serves it: the
 * activity log's icon opens the log (flag_activer_journal_activite); the chat's link opens the messaging page for the
 * persons that flag_regex_web_chat names, the mobile help's chat row the native chat for the others, signed in as the
 * person; the mobile help's repair row (flag_activer_promesse_wefix_assistance_mobile) for a line whose offer is of the
 * Sensation family, which opens the repair page; the fibre banner (flag_activer_bandeau_eligibilite_fibre_home) words the eligibility that the stand-in gives; with flag_activer_forcer_modale_identifiant_unique, a holder whom the operator
 * does not target yet (luc.petit) is asked for a unique identifier, whose e-mail address the stand-in checks, until he
 * has chosen one.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DashboardFlagsTest {

    private static Activity opened(Activity from, Class<?> screen) throws Exception {
        Intent intent;
        // Past a request of the app's permissions, which no screen of the app answers.
        do intent = next(from, 15); while (intent != null && intent.getComponent() == null);
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    @Test
    public void activityLogIconOpensTheLog() throws Exception {
        Activity home = OperatorStandIn.dashboard("jean.martin@example.com", "Soleil2024!");
        next(home, 3);
        home.findViewById(R.id.journal_activte_notification).performClick();
        Activity log = opened(home, JournalActiviteActivity.class);
        // The account's alert, as the configuration's activity log entry words it.
        for (int i = 0; i < 10 && log.findViewById(R.id.item_journal_activite_title) == null; i++) next(log, 1);
        assertEquals("Facture disponible", ((TextView) log.findViewById(R.id.item_journal_activite_title)).getText().toString());
    }

    @Test
    public void fibreBannerTellsTheEligibilityOfTheAddress() throws Exception {
        // The stand-in plans fibre in claire.dubois's neighbourhood.
        Activity home = OperatorStandIn.dashboard("claire.dubois@example.com", "Riviere#75");
        TextView banner = home.findViewById(R.id.text_eligibilite_fibre);
        for (int i = 0; i < 10 && banner.getText().length() == 0; i++) next(home, 1);
        assertEquals("La fibre arrive dans votre quartier !", banner.getText().toString());
        assertTrue(banner.isShown());
    }

    @Test
    public void chatLinkOpensTheMessagingPage() throws Exception {
        Activity home = OperatorStandIn.dashboard("jean.martin@example.com", "Soleil2024!");
        next(home, 3);
        DeepLinkUtilsKt.manageDeepLinks("btecm://IM", home);
        Intent chat = next(home, 15);
        assertEquals(MessagingWebViewActivity.class.getName(), chat.getComponent().getClassName());
        // The page loads once the sign-in's ticket is back.
        WebView page = ((ActivityMessagingWebViewBinding) DataBindingUtil.getBinding(
                ((ViewGroup) open(chat).findViewById(android.R.id.content)).getChildAt(0))).webview;
        for (int i = 0; i < 30 && shadowOf(page).getLastLoadedUrl() == null; i++) next(home, 1);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/pages/messagerie?tgt=TGT-"));
    }

    /** The mobile help, from the dashboard's assistance tile of a customer of mobile lines only. */
    private static Activity mobileHelp(String login, String password) throws Exception {
        Activity home = OperatorStandIn.dashboard(login, password);
        next(home, 3);
        OperatorStandIn.clickTile(home, "Assistance");
        return opened(home, NewAssistanceMobileActivity.class);
    }

    @Test
    public void chatRowOpensTheNativeChatForTheOthers() throws Exception {
        Activity help = mobileHelp("claire.dubois@example.com", "Riviere#75");
        // The chat's service, which Android binds.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JXMPPService.class),
                Robolectric.setupService(JXMPPService.class).onBind(new Intent()));
        help.findViewById(R.id.assistance_tv_label_dimelo).performClick();
        assertEquals(JChatLoginActivity.class.getName(), next(help, 10).getComponent().getClassName());
        assertEquals("10000002", JIMContext.CLIENT_USERNAME);
        assertFalse(JIMContext.CLIENT_PASSWORD.isEmpty());
    }

    @Test
    public void mobileHelpOffersTheRepairToASensationLine() throws Exception {
        Activity help = mobileHelp("sophie.bernard@example.com", "Tilleul#42");
        // Hidden until a line's offer is answered as of the Sensation family.
        TextView repair = help.findViewById(R.id.assistance_tv_title_reparer_smartphone);
        for (int i = 0; i < 5 && !repair.isShown(); i++) next(help, 1);
        assertTrue(repair.isShown());
        OperatorStandIn.tap(repair);
        Intent page = next(help, 5);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("urlToLoad"), page.getStringExtra("urlToLoad").contains("/pages/reparation-smartphone"));
    }

    @Test
    public void untargetedHolderIsAskedForAUniqueIdentifierOnce() throws Exception {
        Activity unique = opened(OperatorStandIn.dashboard("luc.petit@example.com", "Montagne#31"), MonIdentifiantUniqueActivity.class);
        // An address of a temporary mailbox: the stand-in's check refuses it, and the form says so.
        ActivityMonIdentifiantUniqueBinding form = DataBindingUtil.getBinding(((ViewGroup) unique.findViewById(android.R.id.content)).getChildAt(0));
        form.etLogin.setText("luc.petit@jetable.example");
        form.etPassword.setText("Montagne#31");
        form.spinnerPhone.setText("0655443322");
        // Sent once the screen has loaded the possible logins, which the check needs.
        Field logins = MonIdentifiantUniqueActivity.class.getDeclaredField("loginsPossibles");
        logins.setAccessible(true);
        for (int i = 0; i < 10 && logins.get(unique) == null; i++) next(unique, 1);
        form.btnValidate.performClick();
        for (int i = 0; i < 10 && form.containerLogin.getError() == null; i++) next(unique, 1);
        assertEquals("Cette adresse e-mail n'existe pas.", String.valueOf(form.containerLogin.getError()));
        // An address of his own, with his password: its acknowledgement logs him in with it, and his dashboard asks no more.
        form.etLogin.setText("luc.petit@mail.example");
        form.btnValidate.performClick();
        Activity done = opened(unique, PriseEnCompteActivity.class);
        // Covered by it, the form stops listening to the sign-in's events.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(unique);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(unique);
        OperatorStandIn.tap(done.getWindow().getDecorView(), "Retour à l'accueil");
        Activity again = opened(done, DashboardECMActivity.class);
        // Until it has read that he is targeted now.
        for (int i = 0; i < 15 && !Authentification.coordonneesContact.personne.identite.cible; i++) {
            Intent shown = next(again, 1);
            assertNotEquals(new ComponentName(again, MonIdentifiantUniqueActivity.class), shown == null ? null : shown.getComponent());
        }
        assertTrue(Authentification.coordonneesContact.personne.identite.cible);
    }
}
