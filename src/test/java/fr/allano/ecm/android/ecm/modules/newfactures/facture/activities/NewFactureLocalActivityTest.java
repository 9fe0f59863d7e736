package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static fr.allano.ecm.android.OperatorStandIn.clickTile;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.FacturePaymentResult;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementCallbackFactureActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDownloadManager;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bills, from the dashboard of an account of the operator's stand-in: the list shows the unpaid bill with its
 * amount, and its details give the amount of each line; the unpaid bill's banner, the bill's PDF downloaded from the
 * stand-in; the filter of bills of two years and one type (no type block to choose from), whose year picked lists that
 * year's bills, and the filter of two billing accounts, whose kind picked lists the bills of that kind; once the unpaid
 * bill is paid from the banner's unpaid bills, nothing is due.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewFactureLocalActivityTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void dashboardTileListsTheBillsAndTheirDetails() throws Exception {
        OperatorStandIn.appStart();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class);
        Activity first = open(next(open(launcher), 20));
        ((ActivityFirstBinding) DataBindingUtil.getBinding(((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0))).btnConnect.performClick();
        Activity login = open(next(first, 5));
        ActivityNewLoginBinding form = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        form.etLogin.setText("jean.martin@example.com");
        form.etMdp.setText("Soleil2024!");
        form.btnConnect.performClick();
        Activity home = open(next(login, 30));
        next(home, 5);

        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.grid_titre)).getText().toString().equals("Mes factures")) {
                tiles.getChildAt(i).performClick();
            }
        }
        Intent opened = next(home, 5);
        assertEquals(NewFactureLocalActivity.class.getName(), opened.getComponent().getClassName());
        Activity bills = open(opened);
        for (int i = 0; i < 10 && !texts(bills).contains("59€98"); i++) next(bills, 1);
        assertTrue(texts(bills).toString(), texts(bills).contains("59€98"));

        bills.findViewById(R.id.btn_details_newfacture).performClick();
        Intent details = next(bills, 5);
        assertEquals(NewFactureDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity bill = open(details);
        for (int i = 0; i < 10 && !texts(bill).contains("34€99"); i++) next(bill, 1);
        List<String> shown = texts(bill);
        assertTrue(shown.toString(), shown.contains("24€99") && shown.contains("34€99"));
    }

    /** The bills list from the dashboard's tile, once it shows the unpaid bill of that amount. */
    private static Activity bills(String login, String password, String unpaid) throws Exception {
        Activity home = OperatorStandIn.dashboard(login, password);
        next(home, 3);
        clickTile(home, "Mes factures");
        Activity bills = opened(home, NewFactureLocalActivity.class);
        RecyclerView banner = bills.findViewById(R.id.list_factures_bandeau_impayes);
        for (int i = 0; i < 10 && (!texts(bills).contains(unpaid) || banner.getChildCount() == 0); i++) next(bills, 1);
        return bills;
    }

    private static Activity bills() throws Exception {
        return bills("jean.martin@example.com", "Soleil2024!", "59€98");
    }

    /** The list's filter item, in sight in its toolbar (not in the overflow), described by its title. */
    private static ActionMenuItemView filterItem(Activity bills) {
        ArrayList<View> found = new ArrayList<>();
        bills.getWindow().getDecorView().findViewsWithText(found, "Filtrer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(view -> !view.isShown());
        assertEquals(1, found.size());
        return (ActionMenuItemView) found.get(0);
    }

    /** The filter that the list's toolbar item opens, once the list has asked for each billing account's contracts. */
    static Activity filter(Activity bills) throws Exception {
        tap(filterItem(bills));
        return opened(bills, FiltreFactureActivity.class);
    }

    /** The bills that the list shows (their titles) once the choice is tapped in the filter and validated. */
    static List<String> picked(Activity bills, Activity filter, String choice) throws Exception {
        tap(filter.getWindow().getDecorView(), choice);
        tap(filter.getWindow().getDecorView(), "Valider");
        assertTrue(filter.isFinishing());
        shadowOf(bills).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        next(bills, 1);
        List<String> titles = new ArrayList<>();
        for (String text : seen(bills.findViewById(R.id.list_factures))) if (text.startsWith("Facture ")) titles.add(text);
        return titles;
    }

    @Test
    public void unpaidBillShowsItsBannerAndDownloadsItsPdf() throws Exception {
        // The storage that the download asks for, allowed.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Activity bills = bills();
        RecyclerView banner = bills.findViewById(R.id.list_factures_bandeau_impayes);
        assertEquals("Vous avez 59€98 d'impayés à régler, sur 59€98 de factures.",
                ((TextView) banner.getChildAt(0).findViewById(R.id.libelle_bandeau_TextView)).getText().toString());
        // The unpaid bill's header holds its label and amount, its colour behind them.
        View header = bills.findViewById(R.id.linlayout_header_facture);
        assertTrue(seen(header).toString(), seen(header).containsAll(List.of("Facture de mai 2024", "59€98")));
        assertEquals(bills.getColor(R.color.o_4), ((ColorDrawable) header.getBackground()).getColor());

        bills.findViewById(R.id.btn_telecharger_newfacture).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) bills.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int i = 0; i < 10 && downloads.getRequestCount() == 0; i++) next(bills, 1);
        DownloadManager.Request request = downloads.getRequest(APIDwonloadFacture.enqueue);
        assertEquals("AllaNo_Facture_20240505.pdf", shadowOf(request).getTitle());
        // What the download fetches: the bill's PDF, from the stand-in.
        URLConnection pdf = new URL(shadowOf(request).getUri().toString()).openConnection();
        assertEquals("application/pdf", pdf.getContentType());
        assertEquals("%PDF", new String(pdf.getInputStream().readNBytes(4), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void billHeadersShowTheirStatusAndTheDetailsTheirLabel() throws Exception {
        Activity bills = bills();
        // Each bill's header: its name, its status line, its amount.
        List<String> shown = seen(bills.findViewById(R.id.list_factures));
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, List.of("Facture de mai 2024", "Impayée", "59€98")) >= 0
                && Collections.indexOfSubList(shown, List.of("Facture d'avril 2024", "Payée", "34€99")) >= 0);
        tap(bills.findViewById(R.id.btn_details_newfacture));
        Activity bill = opened(bills, NewFactureDetailsActivity.class);
        assertEquals("Impayée", ((TextView) bill.findViewById(R.id.new_details_facture_text_date)).getText().toString());
    }

    @Test
    public void detailsOfABillSentWithoutLinesShowItsStatus() throws Exception {
        Activity bills = bills();
        tap(bills.findViewById(R.id.btn_details_newfacture));
        Intent details = next(bills, 5);
        ((FactureMensuelle) details.getSerializableExtra("itemFacture")).lignes = null;
        Activity bill = open(details);
        assertEquals("Impayée", ((TextView) bill.findViewById(R.id.new_details_facture_text_date)).getText().toString());
    }

    @Test
    public void filterOfBillsOfOneTypeHidesItsBlockAndAYearPickedListsThatYearsBills() throws Exception {
        Activity bills = bills();
        Activity filter = filter(bills);
        assertFalse(filter.findViewById(R.id.filtre_types_text).isShown());
        assertEquals(List.of("Facture de décembre 2023"), picked(bills, filter, "2023"));
    }

    @Test
    public void filterItemTurnsPinkOnceAYearIsPickedAndPlainAgainOnceReset() throws Exception {
        Activity bills = bills();
        picked(bills, filter(bills), "2023");
        assertEquals(R.drawable.ico_filtre_navbar_pink, shadowOf(filterItem(bills).getCompoundDrawables()[0]).getCreatedFromResId());
        picked(bills, filter(bills), "Réinitialiser");
        assertEquals(R.drawable.ico_filtre_navbar, shadowOf(filterItem(bills).getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void rowsReusedBetweenTheAdjustmentAndTheMonthlyBillsShowOnlyTheirOwnColourLinesStatusAndDownload() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Activity bills = bills("marc.lefebvre@example.com", "Fibre#2024", "39€99");
        assertEquals(List.of("Facture de régularisation"), picked(bills, filter(bills), "Régularisations"));
        // The adjustment bill, paid, in the row of a monthly bill: no unpaid colour behind its header, no line, no status.
        assertNull(bills.findViewById(R.id.linlayout_header_facture).getBackground());
        List<String> shown = seen(bills.findViewById(R.id.list_factures));
        assertFalse(shown.toString(), shown.toString().contains("04 78 55 44 33") || shown.contains("Impayée") || shown.contains("Payée"));
        Activity filter = filter(bills);
        tap(filter.getWindow().getDecorView(), "Régularisations");
        assertEquals(List.of("Facture de juin 2024", "Facture de mai 2024"), picked(bills, filter, "2024"));
        RecyclerView list = bills.findViewById(R.id.list_factures);
        View june = null;
        for (int i = 0; i < list.getChildCount(); i++) if (seen(list.getChildAt(i)).contains("Facture de juin 2024")) june = list.getChildAt(i);
        assertEquals(seen(june).toString(), 1, Collections.frequency(seen(june), "Télécharger"));

        tap(june, "Télécharger");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) bills.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int i = 0; i < 10 && downloads.getRequestCount() == 0; i++) next(bills, 1);
        DownloadManager.Request request = downloads.getRequest(APIDwonloadFacture.enqueue);
        assertEquals("AllaNo_Facture_20240601.pdf", shadowOf(request).getTitle());
        URLConnection pdf = new URL(shadowOf(request).getUri().toString()).openConnection();
        assertTrue(new String(pdf.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1).contains("(Facture de juin 2024)"));
    }

    /** Runs last (the methods run by name): it pays the stand-in's unpaid bill that the others show. */
    @Test
    public void whenTheLastUnpaidBillIsPaidNothingIsDue() throws Exception {
        PaiementCallbackFactureActivity.Companion.setReloadAfterPayement(false);
        NewFactureLocalActivity.RELOAD_FACTURE_AFTER_PAYMENT = "NONE";
        Activity home = OperatorStandIn.dashboard("jean.martin@example.com", "Soleil2024!");
        next(home, 3);
        clickTile(home, "Mes factures");
        ActivityController<NewFactureLocalActivity> list = Robolectric.buildActivity(NewFactureLocalActivity.class, next(home, 10)).setup();
        Activity bills = list.get();
        RecyclerView banner = bills.findViewById(R.id.list_factures_bandeau_impayes);
        for (int i = 0; i < 10 && banner.getChildCount() == 0; i++) next(bills, 1);
        banner.getChildAt(0).findViewById(R.id.btn_details_rv).performClick();
        ActivityController<NewFactureImpayeeActivity> unpaid = Robolectric.buildActivity(NewFactureImpayeeActivity.class, next(bills, 10)).setup();
        list.pause().stop();
        unpaid.get().findViewById(R.id.btn_payer_impayee).findViewById(R.id.progress_btn).performClick();
        Activity result = UnpaidBillsTest.paid(unpaid.get(), FacturePaymentResult.class);
        unpaid.pause().stop();
        result.findViewById(R.id.facture_payment_btn_return).performClick();
        // Back from the payment: the unpaid bills give way to the bills, which show nothing due.
        unpaid.restart().resume();
        assertTrue(unpaid.get().isFinishing());
        list.restart().resume();
        View pay = bills.findViewById(R.id.btn_payer_newfacture);
        for (int i = 0; i < 10 && (banner.isShown() || pay.isShown()); i++) next(bills, 1);
        assertFalse(banner.isShown() || pay.isShown());
        View header = bills.findViewById(R.id.linlayout_header_facture);
        assertTrue(seen(header).contains("Facture de mai 2024"));
        assertNull(header.getBackground());
    }
}
