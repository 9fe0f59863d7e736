package fr.allano.ecm.android.ecm.modules.home;

import static fr.allano.ecm.android.OperatorStandIn.clickTile;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static fr.allano.ecm.android.OperatorStandIn.pickLine;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.amazonaws.regions.RegionUtils;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.Test360ApiActivity;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.ActivityCardReseauBinding;
import fr.allano.ecm.android.databinding.ActivityMonResauBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.databinding.ActivityNewSearchBinding;
import fr.allano.ecm.android.ecm.customviews.FileUploadWebViewActivity;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.account.SuiviDemandesActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxDashboardActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.AddRaccourciActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.NewSearchActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.ReorganizeActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.parametre.GestionFlagsActivity;
import fr.allano.ecm.android.ecm.modules.parametre.TrilogyActivity;
import fr.allano.ecm.android.ecm.modules.parametre.activities.NewParametreActivity;
import fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel;
import fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.MesLignesActivity;
import fr.allano.ecm.android.ecm.modules.shopping.ShoppingActivity;
import fr.allano.ecm.android.ecm.modules.smoktest.CardReseauActivity;
import fr.allano.ecm.android.ecm.modules.smoktest.EndTestReseauActivity;
import fr.allano.ecm.android.ecm.modules.smoktest.MonResauActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.widget.EcmWidget;
import fr.allano.ecm.android.ecm.modules.widget.activities.WidgetLigneActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Set;

/**
 * After one login against the operator's stand-in, the screens that the dashboard opens (its tiles, the orders' among
 * them, settings icon, search field, the shopping and network smoke test deep links) and those that the settings page,
 * the account screen, the shortcuts' menu and the smoke test open, each opened by the app's own click or handler with
 * the extras it gives; the search's shortcuts, completions and results; the settings' labels; the home screen widget of
 * the line that its settings pick; a box holder's favourite line with its box's picture; the lines' menu's view of all
 * lines, each row with its own alerts and the link to its line; the box line's options and its way to the box's
 * management; the lines' tile of a holder of two mobile lines, which opens each, and of a box holder, which opens the box
 * line; the tiles of a holder whose only line shares another contract's data, which cannot be the current line.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DashboardScreensTest {

    private String bundled;

    private static <T extends androidx.databinding.ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The settings' entry that shows the label of that wording key. */
    private static CustomECMParamsButton entry(View view, String key) {
        if (view instanceof CustomECMParamsButton && key.equals(((CustomECMParamsButton) view).getTitle())) return (CustomECMParamsButton) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CustomECMParamsButton found = entry(((ViewGroup) view).getChildAt(i), key);
            if (found != null) return found;
        }
        return null;
    }

    /** The configuration served with the home screen widget on. */
    @Before
    public void serveTheWidget() throws Exception {
        bundled = System.getProperty("stub.wording");
        Path served = Files.createTempFile("wording", ".json");
        Files.writeString(served, Files.readString(Path.of(bundled)).replaceFirst("\"flag\": *\\[",
                "\"flag\": [{\"name\": \"flag_activer_widget_mobile\", \"value\": \"true\"},"));
        System.setProperty("stub.wording", served.toString());
    }

    @After
    public void serveTheBundledConfiguration() {
        System.setProperty("stub.wording", bundled);
    }

    @Test
    public void theDashboardsMenusOpenTheirScreens() throws Exception {
        OperatorStandIn.appStart();
        // The tenth launch: the dashboard asks for a rating.
        SharedPreferencesManager.setValue(ApplicationProvider.getApplicationContext(), SharedPreferencesManager.SharedPrefKey.I_NbLancement, 9);
        Activity first = open(next(open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class)), 20));
        ((ActivityFirstBinding) binding(first)).btnConnect.performClick();
        Activity login = open(next(first, 5));
        ActivityNewLoginBinding form = binding(login);
        form.etLogin.setText("jean.martin@example.com");
        form.etMdp.setText("Soleil2024!");
        form.btnConnect.performClick();
        DashboardECMActivity home = (DashboardECMActivity) opened(login, DashboardECMActivity.class);
        next(home, 3);
        assertTrue(home.findViewById(R.id.tv_title_first_window).isShown());
        tap(home.getWindow().getDecorView(), "Plus tard");
        assertFalse(home.findViewById(R.id.ly_popup).isShown());

        clickTile(home, "Mes infos perso");
        Activity account = opened(home, AccountActivity.class);
        account.findViewById(R.id.account_suivi_demandes).performClick();
        opened(account, SuiviDemandesActivity.class);
        // The orders' tile opens the order tracking page.
        clickTile(home, "Suivi de commande");
        Intent orders = next(home, 5);
        assertEquals(WebviewActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("Suivi de ma demande", orders.getStringExtra("title"));
        assertTrue(orders.getStringExtra("urlToLoad"), orders.getStringExtra("urlToLoad").contains("/pages/suivi-commande"));

        clickTile(home, "Mes lignes");
        opened(home, MesLignesActivity.class);
        DeepLinkUtilsKt.manageDeepLinks("btecm://SHOPPING", home);
        opened(home, ShoppingActivity.class);

        // The network smoke test: its welcome screen's button opens its cards; the last answer's vote opens its end.
        DeepLinkUtilsKt.manageDeepLinks("btecm://SmokeTest_reseau", home);
        Activity welcome = opened(home, MonResauActivity.class);
        ((ActivityMonResauBinding) binding(welcome)).btnPaticiper.performClick();
        Activity cards = opened(welcome, CardReseauActivity.class);
        ActivityCardReseauBinding deck = binding(cards);
        // Its yes: a first answer shows the way back to that card, which takes the answer back.
        deck.btnValid.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        deck.btnReturn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(deck.btnReturn.isShown());
        for (int i = 0; i < 4; i++) {
            deck.btnValid.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(deck.btnReturn.isShown());
        }
        // First the permissions that the smoke test asks for (Robolectric's permission screen), then its end.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(cards, 10).getAction());
        opened(cards, EndTestReseauActivity.class);

        // The shortcuts' menu opens the reordering of the home's icons.
        clickTile(home, "Ajouter un raccourci");
        Activity shortcuts = opened(home, AddRaccourciActivity.class);
        shadowOf(shortcuts).clickMenuItem(R.id.action_reorganize_reorganize);
        opened(shortcuts, ReorganizeActivity.class);
        // A shortcut's row, tapped on its title, checks it; "Ajouter" takes it to the dashboard.
        View row = ((RecyclerView) shortcuts.findViewById(R.id.raccourci_list)).getChildAt(0);
        tap(shortcuts.getWindow().getDecorView(), ((TextView) row.findViewById(R.id.titre)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        tap(shortcuts.getWindow().getDecorView(), "Ajouter");
        assertTrue(shortcuts.isFinishing());


        // The search: before anything is typed, the stand-in's shortcuts under their header; "facture" gives its
        // completions, whose first gives its results, whose first opens its page.
        home.findViewById(R.id.et_search).performClick();
        Activity search = opened(home, NewSearchActivity.class);
        ActivityNewSearchBinding query = binding(search);
        RecyclerView trends = query.listViewRaccourciHistorique;
        for (int i = 0; i < 10 && trends.getChildCount() < 2; i++) next(search, 1);
        assertFalse(query.layoutPasDeResultat.isShown());
        assertEquals("TENDANCES ACTUELLES", ((TextView) trends.getChildAt(0).findViewById(R.id.item_search_completion_history_titre)).getText().toString());
        assertEquals("Comprendre ma facture", ((TextView) trends.getChildAt(1).findViewById(R.id.item_search_completion_suggest_titre)).getText().toString());
        query.searchTxt.setText("facture");
        RecyclerView completions = query.listViewSuggestionAutocompletion;
        for (int i = 0; i < 10 && completions.getChildCount() == 0; i++) next(search, 1);
        assertEquals("Comprendre ma facture",
                ((TextView) completions.getChildAt(0).findViewById(R.id.item_search_completion_suggest_titre)).getText().toString());
        completions.getChildAt(0).performClick();
        RecyclerView results = query.listViewRecherche;
        for (int i = 0; i < 10 && results.getChildCount() == 0; i++) next(search, 1);
        results.getChildAt(0).performClick();
        Intent page = next(search, 5);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // A page of the stand-in, with the configuration's audience parameters (xiti_parametres_app), as every page the web
        // view opens.
        assertTrue(page.getStringExtra("urlToLoad"), page.getStringExtra("urlToLoad").matches("https://127\\.0\\.0\\.1:\\d+/pages/comprendre-ma-facture\\?origine=application"));
        // A search without result hides the previous count and says so.
        query.searchTxt.setText("zzzz");
        query.searchTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 10 && query.layoutPasDeResultat.getVisibility() != View.VISIBLE; i++) next(search, 1);
        assertFalse(query.textNombreResultat.isShown());
        assertEquals("Aucun résultat. Essayez avec d'autres mots.", ((TextView) query.layoutPasDeResultat.getChildAt(0)).getText().toString());

        // The settings: each entry shows the label of its wording key and opens its page; the widget's shows the chosen
        // line's consumption on the home screen widget.
        home.findViewById(R.id.imgParametres).performClick();
        Activity settings = opened(home, NewParametreActivity.class);
        CustomECMParamsButton reorganize = entry(settings.getWindow().getDecorView(), "parametre_organiser_raccourcis");
        assertEquals("Organiser mes raccourcis", ((TextView) reorganize.findViewById(R.id.title)).getText().toString());
        reorganize.performClick();
        // Each shortcut a row of its own height: the list shows them all.
        Activity rows = opened(settings, ReorganizeActivity.class);
        assertTrue(((RecyclerView) rows.findViewById(R.id.rvItems)).getChildCount() > 1);
        // Its tip: the colour that the screen passes styles it and is not printed.
        assertEquals("Astuce : maintenez un raccourci appuyé pour le déplacer.", ((TextView) rows.findViewById(R.id.astuce)).getText().toString());
        entry(settings.getWindow().getDecorView(), "widget_selectionner_une_ligne").performClick();
        Activity lines = opened(settings, WidgetLigneActivity.class);
        ((RecyclerView) lines.findViewById(R.id.list_mes_lignes)).getChildAt(0).findViewById(R.id.layout_click).performClick();
        for (int i = 0; i < 20 && EcmWidget.getStatus() != EcmWidget.ConnectionStatus.IS_CONNECTED; i++) next(lines, 1);
        // The views that the widget pushes, as the home screen applies them.
        View shown = new EcmWidget().updateView(home, null).apply(ApplicationProvider.getApplicationContext(), null);
        // Its chart, a size that shows.
        assertTrue(((ImageView) shown.findViewById(R.id.wdd_login_chartView)).getDrawable().getIntrinsicWidth() >= 48);
        NewParametreViewModel options = new ViewModelProvider((NewParametreActivity) settings).get(NewParametreViewModel.class);
        options.onClickHierarchisationTitresTextes(settings);
        opened(settings, TrilogyActivity.class);
        options.onClickGestionFlag(settings);
        opened(settings, GestionFlagsActivity.class);
        options.onClickDebugView(settings);
        opened(settings, Test360ApiActivity.class);
        options.onClickTestFileUpload(settings);
        opened(settings, FileUploadWebViewActivity.class);
    }

    @Test
    public void theDashboardOfAHolderOfASharedDataLineOnlyOpensItsTiles() throws Exception {
        Activity home = OperatorStandIn.dashboard("paul.garnier@example.com", "Riviere#58");
        next(home, 3);
        clickTile(home, "Mes infos perso");
        opened(home, AccountActivity.class);
    }

    @Test
    public void theBoxHoldersFavouriteLineShowsItsBox() throws Exception {
        Activity home = OperatorStandIn.dashboard("marc.lefebvre@example.com", "Fibre#2024");
        next(home, 3);
        home.findViewById(R.id.imgParametres).performClick();
        Activity settings = opened(home, NewParametreActivity.class);
        entry(settings.getWindow().getDecorView(), "parametre_ligne_favorite").performClick();
        Activity favourite = opened(settings, fr.allano.ecm.android.ecm.modules.meslignes.activities.ReorganizeActivity.class);
        View box = ((RecyclerView) favourite.findViewById(R.id.lst_line_to_arrange)).getChildAt(0);
        assertEquals("04 78 55 44 33", ((TextView) box.findViewById(R.id.reorganize_lignes_tv_numero)).getText().toString());
        // The picture of its box's equipment: its TV decoder's.
        ImageView photo = box.findViewById(R.id.reorganize_lignes_photo);
        for (int i = 0; i < 10 && photo.getDrawable() == null; i++) next(favourite, 1);
        assertEquals(R.drawable.bbox_large_generique, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theMenusAllLinesShowsEachLineWithItsAlertsAndOpensIt() throws Exception {
        Activity home = OperatorStandIn.dashboard("jean.martin@example.com", "Soleil2024!");
        next(home, 3);
        // The lines' tip, which a tap anywhere closes, and the reorganising tip, seen at an earlier visit.
        EcmApplication.setMesLignespopoverShowed(true);
        EcmApplication.setReorganiserLignespopoverShowed(true);
        clickTile(home, "Mes lignes");
        Activity lines = opened(home, MesLignesActivity.class);
        shadowOf(lines).clickMenuItem(R.id.menu_mes_lignes);
        RecyclerView all = null;
        for (int i = 0; i < 10 && (all == null || all.getChildCount() < 2); i++) {
            next(lines, 1);
            all = lines.findViewById(R.id.toutes_mes_lignes_rv_items);
        }
        assertNotNull("all lines", all);
        assertEquals(2, all.getChildCount());
        assertEquals("06 12 34 56 78", ((TextView) all.getChildAt(0).findViewById(R.id.toutes_mes_lignes_tv_numero)).getText().toString());
        assertEquals("04 78 12 34 56", ((TextView) all.getChildAt(1).findViewById(R.id.toutes_mes_lignes_tv_numero)).getText().toString());
        // Each row its own alerts: the mobile line's out-of-plan charges, none on the box line, no press or offer alert.
        View mobile = all.getChildAt(0), box = all.getChildAt(1);
        for (int i = 0; i < 20 && !mobile.findViewById(R.id.textHorsForfait).isShown(); i++) next(lines, 1);
        assertEquals("Dépassement hors forfait", ((TextView) mobile.findViewById(R.id.textHorsForfait)).getText().toString());
        assertTrue(mobile.findViewById(R.id.textHorsForfait).isShown());
        assertFalse(box.findViewById(R.id.textHorsForfait).isShown());
        for (View row : new View[] {mobile, box}) {
            assertFalse(row.findViewById(R.id.txt_notif_commerciale).isShown());
            assertFalse(row.findViewById(R.id.txt_notif_offre).isShown());
        }
        // The box row's link opens the box line.
        TextView detail = box.findViewById(R.id.toutes_mes_lignes_tv_detail);
        assertEquals("Voir le détail de la ligne", detail.getText().toString());
        tap(detail);
        GridView options = null;
        for (int i = 0; i < 20 && (options == null || options.getCount() < 2); i++) {
            next(lines, 1);
            options = lines.findViewById(R.id.gdv_Options);
        }
        assertEquals("Bouquet TV", ((Options_Item) options.getItemAtPosition(0)).libelle);
        assertNull(lines.findViewById(R.id.toutes_mes_lignes_rv_items));
        EventBus.getDefault().unregister(lines);
    }

    /** The plan that the lines' screen shows in that view, once shown and other than the given one. */
    private static String plan(Activity lines, int view, String shown) throws Exception {
        TextView plan = null;
        for (int i = 0; i < 20 && (plan == null || plan.getText().length() == 0 || plan.getText().toString().equals(shown)); i++) {
            next(lines, 1);
            plan = lines.findViewById(view);
        }
        return plan.getText().toString();
    }

    /** The lines' screen that the dashboard's tile of that title opens, tapped after a login, the lines' tip seen. */
    private static Activity linesFromTile(String login, String password, String tile) throws Exception {
        Activity home = OperatorStandIn.dashboard(login, password);
        next(home, 3);
        EcmApplication.setMesLignespopoverShowed(true);
        tap(home.getWindow().getDecorView(), tile);
        return opened(home, MesLignesActivity.class);
    }

    @Test
    public void theLinesTileOfTwoMobileLinesOpensEach() throws Exception {
        Activity lines = linesFromTile("sophie.bernard@example.com", "Tilleul#42", "Mes lignes");
        String first = plan(lines, R.id.tvForfait, null);
        // A line that can be renewed, without a preferential price date: the plain label.
        TextView renew = lines.findViewById(R.id.btnChangerMobile);
        for (int i = 0; i < 20 && "Changer mobile".contentEquals(renew.getText()); i++) next(lines, 1);
        assertEquals("Changer de mobile", renew.getText().toString());
        Spinner spinner = lines.findViewById(R.id.mes_lignes_sp_lignes);
        pickLine(lines, spinner, seen(spinner).contains("06 11 22 33 44") ? "06 22 33 44 55" : "06 11 22 33 44");
        assertEquals(Set.of("Forfait 50 Go", "Forfait 5 Go"), Set.of(first, plan(lines, R.id.tvForfait, first)));
        EventBus.getDefault().unregister(lines);
    }

    @Test
    public void aMobileLinesOptionsAndBonusOutOfReachEndTheirWait() throws Exception {
        // The line's options and bonus from their own function.
        Path served = Path.of(System.getProperty("stub.wording"));
        Files.writeString(served, Files.readString(served).replace("\"flag_activer_split_optionsbonusmobiles\", \"value\": \"false\"",
                "\"flag_activer_split_optionsbonusmobiles\", \"value\": \"carelot3\""));
        Activity home = OperatorStandIn.dashboard("jean.martin@example.com", "Soleil2024!");
        next(home, 3);
        EcmApplication.setMesLignespopoverShowed(true);
        // From here on the network reaches no function.
        String regions = System.getProperty("com.amazonaws.regions.RegionUtils.fileOverride");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Path unreachable = Files.createTempFile("regions", ".xml");
        Files.writeString(unreachable, Files.readString(Path.of(regions))
                .replaceFirst("(<ServiceName>lambda</ServiceName>.*?<Hostname>)[^<]*", "$1localhost:" + closed));
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", unreachable.toString());
        RegionUtils.init();
        try {
            tap(home.getWindow().getDecorView(), "Mes lignes");
            Activity lines = opened(home, MesLignesActivity.class);
            View waiting = null;
            for (int i = 0; i < 60 && (waiting == null || waiting.getVisibility() == View.VISIBLE); i++) {
                next(lines, 1);
                waiting = lines.findViewById(R.id.shimmer_view_container);
            }
            assertNotNull("options", waiting);
            assertEquals(View.GONE, waiting.getVisibility());
            EventBus.getDefault().unregister(lines);
        } finally {
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions);
            RegionUtils.init();
        }
    }

    @Test
    public void theLineTileOfABoxHolderOpensTheBoxLine() throws Exception {
        Activity lines = linesFromTile("marc.lefebvre@example.com", "Fibre#2024", "Ma ligne");
        assertEquals("Box Fibre Max", plan(lines, R.id.tv_forfait, null));
        assertTrue(lines.findViewById(R.id.btnGererBbox).isShown());
        EventBus.getDefault().unregister(lines);
    }

    @Test
    public void theBoxLinesScreenShowsItsOptionsAndOpensTheBoxManagement() throws Exception {
        Activity home = OperatorStandIn.dashboard("jean.martin@example.com", "Soleil2024!");
        next(home, 3);
        clickTile(home, "Mes lignes");
        Activity lines = opened(home, MesLignesActivity.class);
        // The box, picked in the line selector, shows the box line.
        pickLine(lines, lines.findViewById(R.id.mes_lignes_sp_lignes), "04 78 12 34 56");
        GridView options = null;
        for (int i = 0; i < 20 && (options == null || options.getCount() < 2); i++) {
            next(lines, 1);
            options = lines.findViewById(R.id.gdv_Options);
        }
        assertEquals("Bouquet TV", ((Options_Item) options.getItemAtPosition(0)).libelle);
        lines.findViewById(R.id.btnGererBbox).performClick();
        Intent box = next(lines, 5);
        while (box != null && box.getComponent() == null) box = next(lines, 5);
        assertNotNull("box management", box);
        assertEquals(BboxDashboardActivity.class.getName(), box.getComponent().getClassName());
        // The lines' screen stays resumed after the test: it would hear the next tests' line events.
        EventBus.getDefault().unregister(lines);
    }
}
