package fr.allano.ecm.android.ecm.modules.account;

import static fr.allano.ecm.android.OperatorStandIn.clickTile;
import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.ccb.SaisiIBANActivity;
import fr.allano.ecm.android.ecm.modules.ccb.ValidationCCBActivity;
import fr.allano.ecm.android.ecm.modules.ccp.AdresseCCPActivity;
import fr.allano.ecm.android.ecm.modules.ccp.LigneCCPActivity;
import fr.allano.ecm.android.ecm.modules.ccp.ValidationCCPActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.FirstActivity;
import fr.allano.ecm.android.ecm.modules.parametre.utils.NavigationParamsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The account screen's changes, for an account of the operator's stand-in: its payment item opens the IBAN form, whose
 * valid IBAN the stand-in takes (the confirmation shows it); its billing address item opens the address form (an empty
 * address is refused with the form's message), first the choice of the lines when several billing accounts pay them,
 * whose new address, picked from the address referential's lists, the stand-in takes; its requests' follow-up lists
 * the lines' requests and the management orders. Back from a change's confirmation, the screen shows the new address
 * or IBAN. Each payment item counts the lines that its account pays; the items show the lines' numbers in full.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountChangesTest {

    /** The account screen, from the dashboard's tile after a login, its billing addresses shown. */
    private static Activity account(String user, String password) throws Exception {
        Activity home = dashboard(user, password);
        next(home, 3);
        clickTile(home, "Mes infos perso");
        return shown(opened(home, AccountActivity.class));
    }

    /** The account screen once its billing addresses show. */
    private static Activity shown(Activity account) throws InterruptedException {
        ViewGroup addresses = account.findViewById(R.id.account_adresses_facturation);
        for (int i = 0; i < 20 && addresses.getChildCount() == 0; i++) next(account, 1);
        return account;
    }

    @Test
    public void paymentItemOpensTheIbanForm() throws Exception {
        Activity account = account("jean.martin@example.com", "Soleil2024!");
        account.findViewById(R.id.mode_paiement_item_adresse).performClick();
        Activity form = opened(account, SaisiIBANActivity.class);
        // Wrong check digits: the form's pop-up says so, with the configuration's text.
        ((TextView) form.findViewById(R.id.et_iban)).setText("FR1520041010050500013M02606");
        form.findViewById(R.id.btn_communiquer).performClick();
        next(form, 1);
        DialogFragment popup = (DialogFragment) ((SaisiIBANActivity) form).getSupportFragmentManager().findFragmentByTag("fragment_dialog_iban_invalide");
        assertEquals("Cet IBAN n'est pas valide. Vérifiez votre saisie.", ((TextView) popup.getDialog().findViewById(R.id.tvContentErr)).getText().toString());
        // A French IBAN of the configuration's length and pattern, with its check digits: the stand-in takes it.
        ((TextView) form.findViewById(R.id.et_iban)).setText("FR1420041010050500013M02606");
        form.findViewById(R.id.btn_communiquer).performClick();
        Activity done = opened(form, ValidationCCBActivity.class);
        assertEquals("FR14 2004 1010 0505 0001 3M02 606",
                ((TextView) done.findViewById(R.id.ccp_validation_adresse_facturation)).getText().toString());
        // Logged out from the settings (back to the tutorial) and in again at the next start, the account screen's
        // direct debit names the account's bank.
        NavigationParamsUtils.openLoginAfterLogout(done);
        opened(done, FirstActivity.class);
        Activity again = account("jean.martin@example.com", "Soleil2024!");
        assertEquals("Banque Exemple", ((TextView) again.findViewById(R.id.mode_paiement_item_adresse)).getText().toString().split("\n")[0]);
    }

    @Test
    public void addressItemOpensTheAddressForm() throws Exception {
        Activity account = account("jean.martin@example.com", "Soleil2024!");
        account.findViewById(R.id.form_adresse_facturation_adresse_txt).performClick();
        Activity form = opened(account, AdresseCCPActivity.class);
        // One billing account: no lines' step, so no steps' header.
        assertFalse(form.findViewById(R.id.title1).isShown());
        // Nothing entered: the stand-in refuses the address, and the form says so.
        form.findViewById(R.id.btnValider).performClick();
        for (int i = 0; i < 10 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) next(form, 1);
        assertEquals("Votre adresse n'a pas pu être enregistrée. Veuillez réessayer plus tard.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A digit taken back from a picked postal code leaves the others and the town.
        ShadowDialog.getLatestDialog().dismiss();
        pick(form, R.id.autoCompleteCodePostal, "59000");
        AutoCompleteTextView postalCode = form.findViewById(R.id.autoCompleteCodePostal);
        postalCode.getText().delete(4, 5);
        assertEquals("5900", postalCode.getText().toString());
        assertEquals("LILLE", ((TextView) form.findViewById(R.id.autoCompleteVille)).getText().toString());
    }

    /** Back from each change's confirmation, the account screen shows the new address, then the new IBAN. */
    @Test
    public void addressThenIbanChangedShowOnReturn() throws Exception {
        Activity account = account("jean.martin@example.com", "Soleil2024!");
        tap(account.findViewById(R.id.form_adresse_facturation_adresse_txt));
        account = newAddress(opened(account, AdresseCCPActivity.class));
        assertTrue(seen(account.findViewById(R.id.account_adresses_facturation)).toString().contains("3 RUE ESQUERMOISE"));
        tap(account.findViewById(R.id.mode_paiement_item_adresse));
        account = newIban(opened(account, SaisiIBANActivity.class), "FR2010278060010002050170182");
        assertTrue(seen(account.findViewById(R.id.account_modes_paiement)).contains("Banque Exemple\nFRxx xxxx xxxx xxxx xxx5 0170 1xx"));
    }

    /**
     * A mobile line's account paid by direct debit: its payment item names the mode, its bank and the masked IBAN;
     * luc.petit, logged in by his number, changes that IBAN from the item, and the item then shows the new account.
     */
    @Test
    public void directDebitShowsTheBankAndChangesIt() throws Exception {
        Activity account = account("0655443322", "Montagne#31");
        List<String> payment = seen(account.findViewById(R.id.account_modes_paiement));
        assertTrue(payment.toString(), payment.contains("Prélèvement automatique"));
        assertTrue(payment.toString(), payment.contains("Caisse Exemple\nFRxx xxxx xxxx xxxx xxx5 6781 2xx"));
        tap(account.findViewById(R.id.mode_paiement_item_adresse));
        account = newIban(opened(account, SaisiIBANActivity.class), "FR3930066109470002016780127");
        assertTrue(seen(account.findViewById(R.id.account_modes_paiement)).contains("Caisse Exemple\nFRxx xxxx xxxx xxxx xxx1 6780 1xx"));
    }

    @Test
    public void requestsFollowUpListsTheRequestsAndManagementOrders() throws Exception {
        Activity account = account("jean.martin@example.com", "Soleil2024!");
        account.findViewById(R.id.account_suivi_demandes).performClick();
        Activity requests = opened(account, SuiviDemandesActivity.class);
        RecyclerView list = requests.findViewById(R.id.suivi_demandes_rv);
        for (int i = 0; i < 10 && list.getChildCount() < 3; i++) next(requests, 1);
        // The box's scheduled termination (a management order), then the mobile line's requests, latest first; the order
        // of a contract no longer among the customer's is left out.
        assertEquals("Résiliation de votre box", ((TextView) list.getChildAt(0).findViewById(R.id.suivi_demandes_tv_label_demande)).getText().toString());
        assertEquals("Changement d'offre", ((TextView) list.getChildAt(1).findViewById(R.id.suivi_demandes_tv_label_demande)).getText().toString());
    }

    @Test
    public void addressOfSeveralBillingAccountsChangesThroughTheLinesChoice() throws Exception {
        Activity account = account("sophie.bernard@example.com", "Tilleul#42");
        account.findViewById(R.id.form_adresse_facturation_adresse_txt).performClick();
        Activity lines = opened(account, LigneCCPActivity.class);
        lines.findViewById(R.id.linear_check).performClick();
        lines.findViewById(R.id.btnContinuer).performClick();
        Activity form = opened(lines, AdresseCCPActivity.class);
        // The town, street, number and complement come from the address referential's lists, as the form offers them.
        pick(form, R.id.autoCompleteCodePostal, "59000");
        pick(form, R.id.autoCompleteNomVoie, "ESQUER");
        pick(form, R.id.autoCompleteNumero, null);
        AutoCompleteTextView complement = form.findViewById(R.id.editComplement);
        complement.setText("Bât");
        for (int i = 0; i < 20 && complement.getAdapter() == null; i++) next(form, 1);
        assertEquals("Bâtiment A", complement.getAdapter().getItem(0));
        form.findViewById(R.id.btnValider).performClick();
        opened(form, ValidationCCPActivity.class);
    }

    @Test
    public void paymentItemsCountTheirLines() throws Exception {
        // Two billing accounts: one pays the line, the other none.
        ViewGroup modes = account("marc.lefebvre@example.com", "Fibre#2024").findViewById(R.id.account_modes_paiement);
        assertEquals("Une ligne rattachée", ((TextView) modes.getChildAt(0).findViewById(R.id.mode_paiement_element_nb_ligne)).getText().toString());
        assertEquals("0 lignes rattachées", ((TextView) modes.getChildAt(1).findViewById(R.id.mode_paiement_element_nb_ligne)).getText().toString());
    }

    @Test
    public void linesNumbersShowInFull() throws Exception {
        Activity account = account("jean.martin@example.com", "Soleil2024!");
        ViewGroup boxes = account.findViewById(R.id.account_adresses_bbox);
        for (int i = 0; i < 10 && boxes.getChildCount() == 0; i++) next(account, 1);
        assertEquals("06 12 34 56 78\n04 78 12 34 56", ((TextView) account.findViewById(R.id.account_adresses_facturation)
                .findViewById(R.id.form_adresse_facturation_ligne_numero)).getText().toString());
        assertEquals("04 78 12 34 56", ((TextView) boxes.findViewById(R.id.form_adresse_facturation_ligne_numero)).getText().toString());
        assertEquals("06 12 34 56 78\n04 78 12 34 56\n", ((TextView) account.findViewById(R.id.mode_paiement_item_numero)).getText().toString());
    }

    /**
     * The address form given 3 Rue Esquermoise, 59000 Lille, from the address referential's lists, and validated: the
     * account screen, back from the change's confirmation.
     */
    private static Activity newAddress(Activity form) throws Exception {
        pick(form, R.id.autoCompleteCodePostal, "59000");
        pick(form, R.id.autoCompleteNomVoie, "ESQUER");
        pick(form, R.id.autoCompleteNumero, null);
        tap(form.findViewById(R.id.btnValider));
        Activity done = opened(form, ValidationCCPActivity.class);
        tap(done.getWindow().getDecorView(), "Retour à mes infos perso");
        return shown(opened(done, AccountActivity.class));
    }

    /** The IBAN form given that IBAN and sent: the account screen, back from the change's confirmation. */
    private static Activity newIban(Activity form, String iban) throws Exception {
        ((TextView) form.findViewById(R.id.et_iban)).setText(iban);
        tap(form.findViewById(R.id.btn_communiquer));
        Activity done = opened(form, ValidationCCBActivity.class);
        tap(done.getWindow().getDecorView(), "Retour à mes infos perso");
        return shown(opened(done, AccountActivity.class));
    }

    /** Types the text (if any) into the field, waits for the list that the form gets for it and picks its first entry. */
    private static void pick(Activity form, int field, String text) throws InterruptedException {
        AutoCompleteTextView list = form.findViewById(field);
        if (text != null) list.setText(text);
        for (int i = 0; i < 20 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) next(form, 1);
        // A tap on its first row: the list (the dropdown's rows) hands the row's entry to the field's listener.
        ListView rows = new ListView(form);
        rows.setAdapter(list.getAdapter());
        // A row is the entry's text alone.
        assertNull(list.getAdapter().getView(0, null, rows).findViewById(R.id.btnValider));
        list.getOnItemClickListener().onItemClick(rows, null, 0, 0);
    }

    /**
     * marc.lefebvre, with two billing accounts, changes his box's billing address: a postal code of no town is refused
     * in the form, then the new address shows on the card of the account that pays the box.
     */
    @Test
    public void billingAddressOfOneOfSeveralAccountsChangesOnItsCard() throws Exception {
        Activity account = account("marc.lefebvre@example.com", "Fibre#2024");
        tap(account.findViewById(R.id.form_adresse_facturation_adresse_txt));
        Activity form = opened(account, AdresseCCPActivity.class);
        TextInputLayout postalCode = form.findViewById(R.id.textInputLayoutCodePostal);
        ((TextView) form.findViewById(R.id.autoCompleteCodePostal)).setText("99999");
        for (int i = 0; i < 20 && postalCode.getError() == null; i++) next(form, 1);
        assertEquals("Code postal invalide", String.valueOf(postalCode.getError()));
        ViewGroup cards = (ViewGroup) newAddress(form).findViewById(R.id.account_adresses_facturation);
        assertEquals(1, cards.getChildCount());
        assertEquals("04 78 55 44 33", ((TextView) cards.findViewById(R.id.form_adresse_facturation_ligne_numero)).getText().toString());
        assertTrue(((TextView) cards.findViewById(R.id.form_adresse_facturation_adresse_txt)).getText().toString().startsWith("3 RUE ESQUERMOISE\n"));
    }
}
