package fr.allano.ecm.android.ivr.modules.callaction;

import static fr.allano.ecm.android.OperatorStandIn.seen;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.datasource.ActionsData;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.utils.Path;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.specialpage.SpecialPageActivity;
import fr.allano.ecm.android.ivr.entities.Mi;
import fr.allano.ecm.android.ivr.modules.inapp.InAppBrowserActivity;
import fr.allano.ecm.android.ivr.modules.landing.LandingActivity;
import fr.allano.ecm.android.ivr.modules.landing.LandingFragment;
import fr.allano.ecm.android.ivr.modules.manuals.AssTechActivity;
import fr.allano.ecm.android.ivr.modules.manuals.MobileSettingsActivity;
import fr.allano.ecm.android.ivr.modules.manuals.UnlockMobileActivity;
import fr.allano.ecm.android.ivr.modules.mi.MiActivity;
import fr.allano.ecm.android.ivr.modules.sendmsisdn.SendMsisdnActivity_;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The visual phone menu's legal notice opens its page; its entries: an entry of the mobile's menu lists its calls to action; its in-app link opens the
 * app at its page, its web site opens in the in-app browser (whose first-visit page the app shows natively) and its
 * voice server asks for the line's number, which the operator's stand-in knows, before the call. The Bbox menu's breakdown
 * entry opens the diagnosis (the box, its questions, then the step that they lead to; a TV breakdown, the TV box choice, then
 * the chosen decoder's steps to the end), its incidents entry the technical assistance
 * (the diagnosis, and the technician's number screen), and
 * the incident that the operator's stand-in reports shows a banner that opens the incidents. The mobile's unlocking and
 * settings entries open their manuals, while the advisers are there.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CallActionActivityTest {

    /** The visual menu, as a call to the short number opens it, on Wi-Fi. */
    private static LandingActivity landing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        // The configuration that the app downloaded at its start: the bundled one, as the stand-in serves it.
        TestServer.forget(WordingManager.class, "instance");
        boolean[] synced = {false};
        WordingManager.getInstance(app).synchronize(result -> synced[0] = true);
        for (int i = 0; i < 100 && !synced[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        TestServer.forget(WordingSearch.class, "INSTANCE");
        // The bus of a new process, with no incident heard yet.
        TestServer.forget(EventBus.class, "defaultInstance");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // On Wi-Fi (the browser's user agent names the network's type, which Robolectric's default network lacks).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent(app, LandingActivity.class).putExtra("extra_is_ivr", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }

    /** The calls to action of the menu's entry at the position (the list's header comes first). */
    private static CallActionFragment entry(LandingActivity landing, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        LandingFragment menu = (LandingFragment) landing.getSupportFragmentManager().findFragmentById(R.id.landingCallActionFragment);
        menu.getListView().performItemClick(null, position, position);
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(CallActionActivity.class.getName(), opened.getComponent().getClassName());
        CallActionActivity actions = Robolectric.buildActivity(CallActionActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (CallActionFragment) actions.getSupportFragmentManager().findFragmentById(R.id.mCallActionContainer);
    }

    /** The texts of the buttons that the view shows. */
    private static List<String> buttons(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof Button) texts.add(((Button) view).getText().toString());
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(buttons(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void menuEntryOpensItsWebSiteAndItsVoiceServer() throws Exception {
        LandingActivity landing = landing();
        ((ViewGroup) ((ViewGroup) landing.findViewById(R.id.landingPopup)).getChildAt(0)).getChildAt(0).performClick();
        // The first use shows the legal notice, which opens its page of the operator's stand-in.
        landing.findViewById(R.id.CGUHolder).performClick();
        Intent notice = shadowOf(landing).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("urlToLoad").startsWith(System.getProperty("ecm.server") + "/pages/mentions-legales"));
        // "Consulter ma consommation": the app, at its consumption dashboard.
        CallActionFragment conso = entry(landing, 1);
        conso.getListAdapter().getView(0, null, conso.getListView()).performClick();
        Intent app = shadowOf(conso.getActivity()).getNextStartedActivity();
        assertEquals(EcmSplashActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("tdb", app.getStringExtra("page"));
        // "Changer de forfait".
        CallActionFragment list = entry(landing, 2);
        CallActionActivity actions = (CallActionActivity) list.getActivity();
        ListView cells = list.getListView();
        assertEquals(2, list.getListAdapter().getCount());

        list.getListAdapter().getView(0, null, cells).performClick();
        Intent site = shadowOf(actions).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), site.getComponent().getClassName());
        InAppBrowserActivity browser = Robolectric.buildActivity(InAppBrowserActivity.class, site).setup().get();
        // The site leads to the customer area's first-visit page, which the app shows natively.
        WebView page = browser.findViewById(R.id.iab_webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Path.getInstance().getPremiereUrl().toString());
        Intent special = shadowOf(browser).getNextStartedActivity();
        assertEquals(SpecialPageActivity.class.getName(), special.getComponent().getClassName());
        Robolectric.buildActivity(SpecialPageActivity.class, special).setup();

        list.getListAdapter().getView(1, null, cells).performClick();
        Intent voice = shadowOf(actions).getNextStartedActivity();
        assertEquals(SendMsisdnActivity_.class.getName(), voice.getComponent().getClassName());
        assertTrue(voice.getBooleanExtra("VOCAL", false));
        SendMsisdnActivity_ number = Robolectric.buildActivity(SendMsisdnActivity_.class, voice).setup().get();
        assertEquals("Saisissez votre numéro pour être rappelé par un conseiller.",
                ((TextView) number.findViewById(R.id.textePourAppel)).getText().toString());
        // The voice server knows the line's number and the call starts.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        ((EditText) number.findViewById(R.id.saisieMsisdn)).setText("0612345678");
        number.findViewById(R.id.ivr_button_validate2).performClick();
        assertEquals(Intent.ACTION_CALL, OperatorStandIn.next(number, 10).getAction());
    }

    /** The Bbox menu's "Panne internet ou TV": its diagnosis, at its first question once the box is picked. */
    private static AutodiagActivity_ diagnosis(LandingActivity landing) throws Exception {
        ((ViewGroup) ((ViewGroup) landing.findViewById(R.id.landingPopup)).getChildAt(0)).getChildAt(1).performClick();
        CallActionFragment list = entry(landing, 1);
        list.getListAdapter().getView(0, null, list.getListView()).performClick();
        Intent diagnosis = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(AutodiagActivity_.class.getName(), diagnosis.getComponent().getClassName());
        // Its first step: the box, detected or picked (the stand-in's diagnosis is the 3784's), then its first question.
        AutodiagActivity_ diag = Robolectric.buildActivity(AutodiagActivity_.class, diagnosis).setup().get();
        View box = diag.findViewById(R.id.mBox3784bButton);
        assertEquals("Box 3784", ((TextView) box.findViewById(R.id.boxName)).getText().toString());
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) diag.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.boxSlideShowBtselectYes).performClick();
        TextView question = null;
        for (int i = 0; i < 100 && question == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            question = diag.findViewById(R.id.question_text);
        }
        assertEquals("Quel est votre problème ?", question.getText().toString());
        return diag;
    }

    @Test
    public void boxMenuOpensTheDiagnosisAndTheIncidents() throws Exception {
        LandingActivity landing = landing();
        AutodiagActivity_ diag = diagnosis(landing);
        // No internet, the box's light red: its step checks the cables and asks, with one pair of buttons, whether that
        // solved it; no gives the code to tell an adviser.
        for (int answer = 0; answer < 2; answer++) {
            ((ListView) diag.findViewById(R.id.question_list)).performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Vérifier les câbles", ((TextView) diag.findViewById(R.id.tv_action_title)).getText().toString());
        assertEquals(List.of("Non", "Oui"), buttons(diag.findViewById(android.R.id.content)));
        diag.findViewById(R.id.noButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AD02", ((TextView) diag.findViewById(R.id.mCodeTextView)).getText().toString());
        // "Mes incidents": the technical assistance's own calls to action, on a Tuesday at 10:00: the diagnosis, and the
        // technician, whom the line's number reaches.
        CallActionFragment list = entry(landing, 2);
        list.getListAdapter().getView(0, null, list.getListView()).performClick();
        Intent incidents = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(AssTechActivity.class.getName(), incidents.getComponent().getClassName());
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 11, 10, 0).getMillis());
        try {
            AssTechActivity tech = Robolectric.buildActivity(AssTechActivity.class, incidents).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            list = (CallActionFragment) tech.getSupportFragmentManager().findFragmentById(R.id.mCallActionContainer);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getListAdapter().getCount(); i++) {
                names.add(((TextView) list.getListAdapter().getView(i, null, list.getListView()).findViewById(R.id.callActionName)).getText().toString());
            }
            assertEquals(List.of("LANCER LE DIAGNOSTIC", "DÉCLARER UN INCIDENT"), names);
            list.getListAdapter().getView(1, null, list.getListView()).performClick();
            Intent number = shadowOf(tech).getNextStartedActivity();
            assertEquals(SendMsisdnActivity_.class.getName(), number.getComponent().getClassName());
            assertTrue(number.getBooleanExtra("EXTRA_IVR_IS_TECHNICAL", false));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void tvBreakdownRunsThroughTheTvBoxChoiceToItsEnd() throws Exception {
        AutodiagActivity_ diag = diagnosis(landing());
        View screen = diag.findViewById(android.R.id.content);
        tap(screen, "Ma TV ne fonctionne plus");
        // The TV box choice shows the decoders that the tree offers for the 3784, and no other.
        assertTrue(diag.findViewById(R.id.boxtv_IADX).isShown() && diag.findViewById(R.id.boxtv_IADY).isShown());
        assertFalse(diag.findViewById(R.id.boxtv_IADT).isShown() || diag.findViewById(R.id.boxtv_IADU).isShown()
                || diag.findViewById(R.id.boxtv_IADZ).isShown());
        tap(diag.findViewById(R.id.boxtv_IADY));
        View confirm = ((DialogFragment) diag.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        assertTrue(seen(confirm).contains("Est-ce votre décodeur ?"));
        tap(confirm, "Oui, c'est mon décodeur");
        // The 3784's TV step first; not solved, the chosen decoder's own step, from its file; solved, the end.
        assertEquals("Vérifier le câble HDMI", ((TextView) diag.findViewById(R.id.tv_action_title)).getText().toString());
        TestServer.await(() -> ActionsData.getInstance(diag).getAction("TV2") != null);
        tap(screen, "Non");
        assertEquals("Redémarrer le décodeur avec son bouton", ((TextView) diag.findViewById(R.id.tv_action_title)).getText().toString());
        tap(screen, "Oui");
        assertEquals(List.of("Noter l'application"), seen(screen));
    }

    @Test
    public void incidentBannerOpensTheIncidents() throws Exception {
        LandingActivity landing = landing();
        // The Bbox menu asks for the incidents.
        ((ViewGroup) ((ViewGroup) landing.findViewById(R.id.landingPopup)).getChildAt(0)).getChildAt(1).performClick();
        for (int i = 0; i < 100 && EventBus.getDefault().getStickyEvent(ECMEvents.OnMiReceived.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        CallActionActivity actions = (CallActionActivity) entry(landing, 1).getActivity();
        View banner = actions.findViewById(R.id.mWarningMessage);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent incidents = shadowOf(actions).getNextStartedActivity();
        assertEquals(MiActivity.class.getName(), incidents.getComponent().getClassName());
        ActivityController<MiActivity> list = Robolectric.buildActivity(MiActivity.class, incidents).setup();
        // Back on the screen, a newer report of incidents still updates it.
        list.pause().resume();
        Mi newer = new Mi();
        newer.setHasMIU(true);
        EventBus.getDefault().postSticky(new ECMEvents.OnMiReceived(newer));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.ivr_subcell_container).getVisibility());
    }

    @Test
    public void closedAdviserShowsTheDaysOpeningHours() throws Exception {
        // A Monday at 21:00, no holiday: the advisers have left for the day.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 10, 21, 0).getMillis());
        try {
            LandingActivity landing = landing();
            ((ViewGroup) ((ViewGroup) landing.findViewById(R.id.landingPopup)).getChildAt(0)).getChildAt(0).performClick();
            CallActionFragment list = entry(landing, 3);
            View adviser = list.getListAdapter().getView(2, null, list.getListView());
            assertEquals("Service fermé, ouvert de 08h à 20h", ((TextView) adviser.findViewById(R.id.callActionType)).getText().toString());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void mobileMenuOpensTheUnlockingAndSettingsManuals() throws Exception {
        // A Tuesday at 10:00, no holiday: the advisers are there.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 11, 10, 0).getMillis());
        try {
            LandingActivity landing = landing();
            ((ViewGroup) ((ViewGroup) landing.findViewById(R.id.landingPopup)).getChildAt(0)).getChildAt(0).performClick();
            // "Débloquer mon mobile": its adviser's entry opens the unlocking manual first.
            CallActionFragment list = entry(landing, 3);
            list.getListAdapter().getView(2, null, list.getListView()).performClick();
            Intent unlock = shadowOf(list.getActivity()).getNextStartedActivity();
            assertEquals(UnlockMobileActivity.class.getName(), unlock.getComponent().getClassName());
            Robolectric.buildActivity(UnlockMobileActivity.class, unlock).setup();
            // "Paramétrer mon mobile": the settings manual.
            list = entry(landing, 4);
            list.getListAdapter().getView(0, null, list.getListView()).performClick();
            Intent settings = shadowOf(list.getActivity()).getNextStartedActivity();
            assertEquals(MobileSettingsActivity.class.getName(), settings.getComponent().getClassName());
            Robolectric.buildActivity(MobileSettingsActivity.class, settings).setup();
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
