/*
 * Lets the user pick which active or suspended lines a billing-address change or an IBAN change
 * applies to, as step one of a two-step flow. onCreate filters the contracts from AppVarManager
 * and groups them by billing account into the list handed to SelecteurLigneAdapterCCP. It also
 * reads from the intent which change is in progress and which numbers start preselected. The
 * adapter reports each check or uncheck through onCheckLigne, which keeps allContratSelceted and
 * the select-all box in step, while the select-all box pushes its state back through
 * chancgeAllContratSelected. Continue opens the address or IBAN screen with either a select-all
 * flag or the ticked contracts.
 */
package fr.allano.ecm.android.ecm.modules.ccp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ChangementAdresse;
import fr.allano.a360dataloader.objetjson.ChangementIban;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneCCP;
import fr.allano.ecm.android.ecm.modules.ccb.SaisiIBANActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LigneCCPActivity extends EcmActionBarActivity implements SelecteurLigneCCP, View.OnClickListener {

    /**
     * Step number shown in the header; onCreate pre-increments it so the second step's label reads
     * 2.
     */
    private int etape = 1;
    Context mContext;

    /*********************
     * Variables Local
     ***************************************/
    private ArrayList<Object> items;
    private Button btnContinuer;
    private CheckBox checkSelectAll;
    /**
     * Still null when the adapter is built, so the adapter binds rows from the default numbers
     * rather than a forced state; set at the end of onCreate to the select-all box state.
     */
    private Boolean isAllSelect;

    /**
     * Contracts currently ticked, kept free of duplicates by onCheckLigne; its size is compared
     * with allContrat to drive the select-all box, and it is sent on when select-all is off.
     */
    private ArrayList<ContratsList.Item> allContratSelceted;
    /**
     * Result of getTabContrat; null when AppVarManager has no signed contracts, which leaves items
     * empty.
     */
    private List<ContratsList.Item> allContrat;

    private SelecteurLigneAdapterCCP mSelecteurLigneAdapterCCP;

    private ChangementAdresse changementAdresse;
    private ChangementIban changementIban;

    /**
     * Numbers to preselect, read from the extra that matches the detected flow; stays null when
     * neither change is in the extras.
     */
    private ArrayList<String> numeroSelectedByDefault;


    /********************
     ********************* Super Class
     **********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lignes_ccp);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);

        TextView txtStep1 = findViewById(R.id.txtStep1);

        TextView txtStep2 = findViewById(R.id.txtStep2);
        View viewsep = findViewById(R.id.view_sep);
        txtStep1.setText(etape + ". " + Wording.getString("TabLigne"));
        txtStep2.setTextColor(ContextCompat.getColor(this, R.color.w_6));
        viewsep.setBackgroundColor(ContextCompat.getColor(this, R.color.w_1));


        btnContinuer = findViewById(R.id.btnContinuer);
        btnContinuer.setText(Wording.getString("Continuer_label_CCP"));
        // Stays disabled until enableBTN sees a ticked contract or the select-all box checked.
        btnContinuer.setEnabled(false);

        View linearCheckbox = findViewById(R.id.linear_check);

        TextView txtTitre = findViewById(R.id.text_Titre_header);
        txtTitre.setText(Wording.getString("LabelSectionLigne"));

        TextView txtnumber = findViewById(R.id.txt_number);
        txtnumber.setText(Wording.getString("toutesMesLignes_label_CCP"));

        TextView lb_msisdn = findViewById(R.id.txt_libelle);
        lb_msisdn.setVisibility(View.GONE);

        ImageView img_view_layout = findViewById(R.id.icon);
        img_view_layout.setImageResource(R.drawable.ico_meslignes_45);

        checkSelectAll = findViewById(R.id.checkBox);

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mContext = this;

        allContrat = getTabContrat();
        allContratSelceted = new ArrayList<>();
        items = new ArrayList<>();
        // Must run after allContrat and items are assigned, since it reads the first and fills the
        // second before the adapter is built.
        getTabContratsRegroupes();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            changementAdresse = (ChangementAdresse) extras.getSerializable("CCP_CHANGEMENT_ADRESSE=");
            changementIban = (ChangementIban) extras.getSerializable("CCB_CHANGEMENT_IBAN=");
            // The address check runs first, so an address change takes precedence when both are
            // present; an empty toString() counts as absent.
            if (changementAdresse != null && !changementAdresse.toString().isEmpty()) {

                numeroSelectedByDefault = (ArrayList<String>) extras.getSerializable("CCP_NUMEROS");
                txtStep2.setText((++etape) + ". " + Wording.getString("TabAdresse"));
                actionBar.setTitle(Wording.getString("info_perso_adresse_facturation_label"));

                CommanderUtils.getInstance().sendCommanderTag(this, "tag_ccp_lignes", "ccp_lignes", false, false);

            } else if (changementIban != null && !changementIban.toString().isEmpty()) {

                numeroSelectedByDefault = (ArrayList<String>) extras.getSerializable("CCB_NUMEROS");
                txtStep2.setText((++etape) + ". " + Wording.getString("TabIBAN"));
                actionBar.setTitle(Wording.getString("ccb_titre_nouvel_iban"));

                CommanderUtils.getInstance().sendCommanderTag(this, "tag_ccb_lignes", "ccb_lignes", false, false);
            }
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // isAllSelect is null at this point, so each row's first state comes from
        // numeroSelectedByDefault.
        mRecyclerView.setAdapter(mSelecteurLigneAdapterCCP = new SelecteurLigneAdapterCCP(items, isAllSelect, numeroSelectedByDefault, this));

        linearCheckbox.setOnClickListener(this);
        checkSelectAll.setOnClickListener(this);
        btnContinuer.setOnClickListener(this);

        // When every filtered contract was preselected, e.g. 3 default numbers for 3 contracts,
        // the box starts checked and the button enabled; only the counts are compared, not the
        // numbers.
        if (numeroSelectedByDefault != null && allContrat != null &&
                numeroSelectedByDefault.size() == allContrat.size()) {
            checkSelectAll.setChecked(true);
            enableBTN();
        }

        isAllSelect = checkSelectAll.isChecked();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
        return true;
    }

    /**
     * ************************************* getTabContrat *********************************************
     */

    public ArrayList<ContratsList.Item> getTabContrat() {

        // Keeps non-null contracts that have a line type, a status of exactly ACTIF or suspendu,
        // and are not isMeursault; returns null rather than an empty list when there are no signed
        // contracts.
        ArrayList<ContratsList.Item> list = new ArrayList<>();

        if (AppVarManager.getContratsSignes() != null) {

            for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {

                if (contrat != null && contrat.typeLigne != null && contrat.statut != null && (contrat.statut.equals("ACTIF") || contrat.statut.equals("suspendu")) && !contrat.isMeursault()) {
                    list.add(contrat);

                }
            }
        } else {
            list = null;
        }

        return list;
    }

    /**
     * ************************************* getTabContratsRegroupes *********************************************
     */

    private void getTabContratsRegroupes() {

        // Builds one list per billing account id and appends each list to items, so each adapter
        // row is a group of contracts sharing a payer account; HashMap iteration gives no fixed
        // row order.
        if (CollectionUtils.isNotEmpty(allContrat)) {

            Map<String, List<ContratsList.Item>> contratParComptePayeur = new HashMap<>();

            for (ContratsList.Item contrat : allContrat) {

                // Repeats the isMeursault filter already applied in getTabContrat.
                if (!contrat.isMeursault()) {

                    String idFacturation = getIdFacturation(contrat._links.compteFacturation.href);

                    // A null id comes only from a null or empty href; such contracts join no group
                    // and so can never be shown or ticked.
                    if (idFacturation != null) {
                        // Both branches create a one-element list for an id not yet seen; an id
                        // already present gets the contract appended to its list.
                        if (contratParComptePayeur.isEmpty()) {

                            List<ContratsList.Item> List = new ArrayList<>();

                            List.add(contrat);

                            contratParComptePayeur.put(idFacturation, List);

                        } else {

                            if (contratParComptePayeur.containsKey(idFacturation)) {

                                contratParComptePayeur.get(idFacturation).add(contrat);

                            } else {

                                List<ContratsList.Item> List = new ArrayList<>();

                                List.add(contrat);

                                contratParComptePayeur.put(idFacturation, List);

                            }
                        }
                    }
                }
            }

            if (CollectionUtils.isNotEmptyMap(contratParComptePayeur)) {

                for (Map.Entry<String, List<ContratsList.Item>> entry : contratParComptePayeur.entrySet()) {
                    items.add(entry.getValue());
                }
            }
        }
    }

    /**
     * ************************************* getIdFacturation *********************************************
     */

    private String getIdFacturation(String uri) {
        // Gets the key by replacing the path segment with a space and trimming, e.g.
        // "/comptes-facturation/42" becomes " 42" and then "42"; null or empty input gives null.
        String result = null;

        if (uri != null && !uri.isEmpty()) {

            result = uri.replace("/comptes-facturation/", " ").trim();

        }
        return result;
    }

    /**
     * ************************************* Delegat Method *********************************************
     */



    @Override
    public void onCheckLigne(HashMap<String, List<ContratsList.Item>> listContratParComptePayeur, Object item, boolean isChecked) {

        // item is one adapter group, a List of contracts: checking adds each member not yet
        // present, unchecking removes each member; listContratParComptePayeur is not read here.
        if (allContratSelceted == null) {

            allContratSelceted = new ArrayList<>();
        }

        if (isChecked) {

            if (item != null) {

                List<ContratsList.Item> tmp = (List<ContratsList.Item>) item;

                if (tmp.size() == 1) {

                    if (!allContratSelceted.contains(tmp.get(0))) {

                        allContratSelceted.add(tmp.get(0));

                    }

                } else {

                    for (Object contrat : tmp) {

                        // contains keeps the list duplicate-free when a rebound row reports the
                        // same group again.
                        if (!allContratSelceted.contains(contrat)) {
                            allContratSelceted.add((ContratsList.Item) contrat);
                        }
                    }
                }

            }

        } else {
            if (item != null) {

                List<ContratsList.Item> tmp = (List<ContratsList.Item>) item;

                if (tmp != null) {

                    if (tmp.size() == 1) {

                        allContratSelceted.remove(tmp.get(0));

                    } else {

                        for (Object contrat : tmp) {
                            allContratSelceted.remove(contrat);
                        }
                    }
                }
            }
        }

        // Select-all follows the counts, e.g. groups of 2 and 1 contracts give allContrat size 3,
        // so the box is checked only once all 3 are in allContratSelceted.
        if (allContratSelceted != null && allContrat != null && allContratSelceted.size() == allContrat.size()) {

            checkSelectAll.setChecked(true);

        } else {

            checkSelectAll.setChecked(false);

        }

        enableBTN();
    }

    @Override
    public void stateChanged(List<List<CheckBox>> listeCheckbox) {

    }

    /**
     * Pushes the select-all state into the adapter and rebinds its rows; each row, as it binds,
     * reports its group through onCheckLigne with that state, which fills or empties
     * allContratSelceted.
     */
    private void chancgeAllContratSelected() {

        mSelecteurLigneAdapterCCP.isAllSelect = checkSelectAll.isChecked();
        mSelecteurLigneAdapterCCP.notifyDataSetChanged();

        enableBTN();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.linear_check:

                // A tap on the surrounding row toggles the box here; a tap on the box itself has
                // already toggled it before the listener runs.
                checkSelectAll.setChecked(!checkSelectAll.isChecked());
                chancgeAllContratSelected();

                break;

            case R.id.checkBox:

                chancgeAllContratSelected();

                break;

            case R.id.btnContinuer:

                Intent intent = null;

                // Picks the next screen by which change object is non-null, address first; with
                // neither, no activity starts but the transition is still overridden.
                if (changementAdresse != null) {
                    intent = new Intent(mContext, AdresseCCPActivity.class);
                    intent.putExtra("CCP_CHANGEMENT_ADRESSE=", changementAdresse);

                } else if (changementIban != null) {
                    intent = new Intent(mContext, SaisiIBANActivity.class);
                    intent.putExtra("CCB_CHANGEMENT_IBAN=", changementIban);

                }

                if (intent != null) {

                    // With select-all on, only the flag is sent and the contract list is left out;
                    // otherwise only the ticked contracts go.
                    if (checkSelectAll.isChecked()) {
                        intent.putExtra("KEY_Contrat_Select_ALL_CCP_CCB", checkSelectAll.isChecked());
                    } else {
                        intent.putExtra("NUMERO_SELECTED_CCP_CCB", allContratSelceted);
                    }

                    startActivity(intent);

                }

                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                break;
        }

    }

    /**
     * ************************************* Private Method *********************************************
     */

    private void enableBTN() {

        // Enabled in orange when at least one contract is ticked or select-all is checked,
        // disabled in grey otherwise.
        if (CollectionUtils.isNotEmpty(allContratSelceted)) {

            UtilsMethod.changeColorBtnToOrange(btnContinuer, this);
            btnContinuer.setEnabled(true);

        } else {

            if (checkSelectAll.isChecked()) {
                UtilsMethod.changeColorBtnToOrange(btnContinuer, this);
                btnContinuer.setEnabled(true);
            } else {
                UtilsMethod.changebtnValiderGris(btnContinuer, this);
                btnContinuer.setEnabled(false);
            }
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
