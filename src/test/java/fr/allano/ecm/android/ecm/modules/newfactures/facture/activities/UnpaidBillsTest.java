package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewFactureMoratoireBinding;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.FacturePaymentResult;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementCallbackFactureActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.FactureMoratoireActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.NewFactureEdpImapayeeActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.NewFactureMoratoireEtEdpActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The unpaid bills' banner of the bills list, for the account of the operator's stand-in with an unpaid bill (CF41)
 * and a bill under an instalment plan (CF42): the first opens the unpaid bills and pays them on the payment page,
 * the second opens its plan, paid on the payment page too. The payment page (the stand-in's) links back to the app's
 * result address. Paying settles the stand-in's bills, so the plan is paid last. A bill's device instalments
 * open their plan, whose unpaid instalments open their list. With a line on each billing account, the plan's line
 * picked in the bills' filter leaves the plan's row alone, which opens the plan.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnpaidBillsTest {
    private final String bundled = System.getProperty("stub.wording");

    /** The bundled configuration with these flags' values, served from now on. */
    private void serve(String flags) throws Exception {
        Path served = Files.createTempFile("wording", ".json");
        String configuration = Files.readString(Path.of(bundled));
        for (Matcher flag = Pattern.compile("\"name\": \"([^\"]+)\", \"value\": \"([^\"]*)\"").matcher(flags); flag.find(); ) {
            configuration = configuration.replaceAll("(\"name\": \"" + Pattern.quote(flag.group(1)) + "\", \"value\": \")[^\"]*", "$1" + flag.group(2));
        }
        Files.writeString(served, configuration.replaceFirst("\"flag\": *\\[", "\"flag\": [" + flags));
        System.setProperty("stub.wording", served.toString());
    }

    @After
    public void serveTheBundledConfiguration() {
        System.setProperty("stub.wording", bundled);
    }

    /** The bills list from the dashboard's tile, once its banner shows a row per billing account with unpaid bills. */
    private static Activity bills() throws Exception {
        return bills("marc.lefebvre@example.com", "Fibre#2024");
    }

    private static Activity bills(String login, String password) throws Exception {
        // A new process: no payment done yet.
        PaiementCallbackFactureActivity.Companion.setReloadAfterPayement(false);
        NewFactureLocalActivity.RELOAD_FACTURE_AFTER_PAYMENT = "NONE";
        Activity home = OperatorStandIn.dashboard(login, password);
        next(home, 3);
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.grid_titre)).getText().toString().equals("Mes factures")) {
                tiles.getChildAt(i).performClick();
            }
        }
        Activity bills = opened(home, NewFactureLocalActivity.class);
        RecyclerView banner = bills.findViewById(R.id.list_factures_bandeau_impayes);
        for (int i = 0; i < 10 && (banner.getAdapter() == null || banner.getChildCount() == 0); i++) next(bills, 1);
        return bills;
    }

    /** The banner's row of the billing account. */
    private static View row(Activity bills, int index) {
        return ((RecyclerView) bills.findViewById(R.id.list_factures_bandeau_impayes)).getChildAt(index);
    }


    /** The payment page that the screen opens, posted as the app posts it, left by its link back to the app. */
    static Activity paid(Activity from, Class<?> result) throws Exception {
        Activity page = opened(from, WebviewActivity.class);
        HttpURLConnection post = (HttpURLConnection) new URL(page.getIntent().getStringExtra("urlToLoad")).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(page.getIntent().getStringExtra("postData").getBytes(StandardCharsets.UTF_8));
        String html = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        WebView web = page.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, html.replaceFirst("(?s).*<a href=\"([^\"]+)\".*", "$1"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(result.getName(), intent.getComponent().getClassName());
        assertEquals("PAYMENT_RESULT_SUCCESS", intent.getStringExtra("PAYMENT_RESULT_STATUS"));
        return open(intent);
    }

    @Test
    public void a_unpaidBillsOpenAndArePaid() throws Exception {
        serve("");
        Activity bills = bills();
        assertEquals(2, ((RecyclerView) bills.findViewById(R.id.list_factures_bandeau_impayes)).getChildCount());
        // The unpaid bill's row, in the bills list and in the unpaid bills, shows its pay button's word.
        assertTrue(seen(bills.findViewById(R.id.btn_payer_newfacture)).contains("Payer l'intégralité"));
        assertEquals("Vous avez 39€99 d'impayés à régler, sur 39€99 de factures.",
                ((TextView) row(bills, 0).findViewById(R.id.libelle_bandeau_TextView)).getText().toString());
        // Without flag_activer_moratoire_paiement, a plan opens on the schedule's tabs.
        row(bills, 1).findViewById(R.id.bandeau_btnOtherText).findViewById(R.id.progress_btn).performClick();
        opened(bills, NewFactureMoratoireEtEdpActivity.class);
        row(bills, 0).findViewById(R.id.btn_details_rv).performClick();
        Activity unpaid = opened(bills, NewFactureImpayeeActivity.class);
        // The unpaid bill's header holds its label, its colour behind it.
        View header = unpaid.findViewById(R.id.layoutheaderFacture);
        assertTrue(seen(header).toString(), seen(header).contains("Facture de juin 2024"));
        assertEquals(unpaid.getColor(R.color.o_4), ((ColorDrawable) header.getBackground()).getColor());
        assertTrue(seen(unpaid.findViewById(R.id.btnPayer)).contains("Payer l'intégralité"));
        // The adjustment bill, picked alone in the row of the unpaid bill, shows no pay button.
        assertEquals(List.of("Facture de régularisation"),
                NewFactureLocalActivityTest.picked(bills, NewFactureLocalActivityTest.filter(bills), "Régularisations"));
        assertFalse(bills.findViewById(R.id.btn_payer_newfacture).isShown());
        row(bills, 0).findViewById(R.id.bandeau_btnOtherText).findViewById(R.id.progress_btn).performClick();
        Activity result = paid(bills, FacturePaymentResult.class);
        // The result screen shows the payment's success.
        assertEquals(R.drawable.illus_paiement_facture_ok,
                shadowOf(((ImageView) result.findViewById(R.id.facture_payment_result_img)).getDrawable()).getCreatedFromResId());
        // Its button goes back to the bills.
        result.findViewById(R.id.facture_payment_btn_return).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void b_planOpensAndIsPaid() throws Exception {
        serve("{\"name\": \"flag_activer_moratoire_paiement\", \"value\": \"true\"},");
        Activity bills = bills();
        // The last row: the plan's billing account (the other one may be paid already).
        row(bills, ((RecyclerView) bills.findViewById(R.id.list_factures_bandeau_impayes)).getChildCount() - 1).findViewById(R.id.bandeau_btnOtherText).findViewById(R.id.progress_btn).performClick();
        Activity plan = opened(bills, FactureMoratoireActivity.class);
        for (int i = 0; i < 10 && plan.findViewById(R.id.id_btn_payer_echancier).getVisibility() != View.VISIBLE; i++) next(plan, 1);
        plan.findViewById(R.id.id_btn_payer_echancier).performClick();
        paid(plan, PaiementCallbackFactureActivity.class);
    }

    @Test
    public void c_instalmentsOfADeviceOpenFromTheBill() throws Exception {
        serve("{\"name\": \"flag_activer_echeancier_edp\", \"value\": \"true\"},");
        Activity bills = bills();
        bills.findViewById(R.id.btn_details_newfacture).performClick();
        Activity bill = opened(bills, NewFactureDetailsActivity.class);
        for (int i = 0; i < 10 && bill.findViewById(R.id.layout_ligne_rubrique_facture) == null; i++) next(bill, 1);
        bill.findViewById(R.id.layout_ligne_rubrique_facture).performClick();
        // The schedule opens alone: the bills list beneath, subscribed until destroyed, opens no plan of its own.
        Intent edp = next(bill, 10);
        assertEquals(NewFactureMoratoireEtEdpActivity.class.getName(), edp.getComponent().getClassName());
        assertEquals("edp", edp.getStringExtra("fromParcours"));
        assertNull(next(bill, 3));
        Activity plan = open(edp);
        next(plan, 2);
        ((ActivityNewFactureMoratoireBinding) DataBindingUtil.getBinding(((ViewGroup) plan.findViewById(android.R.id.content)).getChildAt(0)))
                .layoutEcheancesImpayee.performClick();
        opened(plan, NewFactureEdpImapayeeActivity.class);
    }

    @Test
    public void d_theLineOfThePlanPickedInTheFilterOpensThePlanFromTheFirstRow() throws Exception {
        serve("");
        // A box line on each billing account: the first's bill unpaid, the second's under a plan.
        Activity bills = bills("lea.moreau@example.com", "Verger#2024");
        assertEquals(2, ((RecyclerView) bills.findViewById(R.id.list_factures_bandeau_impayes)).getChildCount());
        NewFactureLocalActivityTest.picked(bills, NewFactureLocalActivityTest.filter(bills), "02 99 88 77 66");
        // The plan's row, in the row that showed the unpaid bill, opens the plan rather than a payment.
        assertEquals(1, ((RecyclerView) bills.findViewById(R.id.list_factures_bandeau_impayes)).getChildCount());
        row(bills, 0).findViewById(R.id.bandeau_btnOtherText).findViewById(R.id.progress_btn).performClick();
        opened(bills, NewFactureMoratoireEtEdpActivity.class);
    }
}
