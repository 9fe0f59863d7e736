/*
 * Lets the user narrow an invoice list by year, invoice type and phone line, then hands the edited
 * filter back to the caller. onCreate reads a Filtre, a list of preselected numbers and a
 * saved-result flag from the intent extras. From the filter's available values it builds up to
 * four year buttons and three type checkboxes, and it groups the signed contracts by billing
 * account for the line selector. Clicks and line-selector callbacks update both the on-screen
 * state and the shared Filtre object, and each change reruns the helper that shows or hides the
 * reset link. The validate button returns the Filtre as the activity result, and reset empties it.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneCCP;
import fr.allano.ecm.android.ecm.modules.ccp.SelecteurLigneAdapterCCP;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the buttons, rows and checkboxes it registers, and as the
 * SelecteurLigneCCP callback that the line adapter notifies when lines are ticked or unticked.
 */
public class FiltreFactureActivity extends EcmActionBarActivity implements View.OnClickListener, SelecteurLigneCCP {
    private LinearLayout layoutTypes;
    private LinearLayout layoutAnnees;
    private TextView sectionLignes;
    private TextView sectionAnnees;
    private TextView sectionTypeFacture;
    private Button firstBtnDate;
    private Button secondBtnDate;
    private Button thirdBtnDate;
    /**
     * Each flag mirrors one year button. The click handler reads its old value and flips it last,
     * so toggling is driven by these flags rather than by the view's selected state.
     */
    private boolean isSelectedFirstBtnDate = false;
    private boolean isSelectedSecondBtnDate = false;
    private boolean isSelectedThirdBtnDate = false;
    private boolean isSelectedFourthBtnDate = false;
    private RelativeLayout firstBtnLayout;
    private RelativeLayout secondBtnLayout;
    private RelativeLayout thirdBtnLayout;
    private RelativeLayout fourthBtnLayout;
    private Button fourthtBtnDate;

    private CheckBox factureMensuelleCheck;
    private CheckBox factureAchatCheck;
    private CheckBox factureRegulCheck;
    /**
     * Same toggle bookkeeping for the three invoice-type checkboxes: monthly, purchase (MEDOC) and
     * regularisation (MANUELLE).
     */
    private boolean isCheckedMensuelle = false;
    private boolean isCheckedAchat = false;
    private boolean isCheckedRegul = false;

    private RelativeLayout layoutFactureMensuelle;
    private RelativeLayout layoutFactureAchat;
    private RelativeLayout layoutFactureRegul;

    private LinearLayout linearLayoutFactureMensuelle;
    private LinearLayout linearLayoutFactureAchat;
    private LinearLayout linearLayoutFactureRégul;

    /**
     * When true, onCreateMenu shows the reset link if anything is selected. When false, it hides
     * the link and, unless a saved filter was passed in, clears the Filtre.
     */
    private boolean isMenuHide = false;
    /**
     * Read from the intent. When set, year and type edits start from the saved filter's choices,
     * and an empty selection does not clear the filter in changeBtnValidStateAndInvalidateMenu.
     */
    private boolean isFromFiltreWithResult = false;
    private boolean isBtnValiderEnable = false;

    private Context context;
    private Button btnValiderFiltre;
    private LinearLayout linearlayoutMesLignes;
    private RecyclerView mListLigne;
    private FrameLayout frameClose;
    /**
     * Index-aligned arrays: positions 0 to 3 are the four year buttons, and in the type arrays 0
     * to 2 are monthly, purchase and regularisation. The boolean status arrays hold copies of the
     * flag values, not references, so writes to them must be copied back to the fields by hand.
     */
    private RelativeLayout[] listeLayoutBtnAnnees;
    private Button[] listeBtnAnnees;
    private boolean[] listeBtnAnneesSelectedStatus;

    /**
     * Filter object received from the intent, edited by the selection handlers and returned as the
     * result on validate.
     */
    private Filtre objectFiltre;

    private CheckBox[] listeCheckBoxTypeFacture;
    private boolean[] listeBtnTypeCheckedStatus;
    private String[] listeConstanteTypeFacture;
    /**
     * Year texts and type codes selected in this session. After each edit the whole list is pushed
     * into objectFiltre.
     */
    private ArrayList<String> listAnneeFactures;
    private ArrayList<String> listTypesFactures;
    /**
     * Each element is a List of contracts sharing one billing account id. getTabContratsRegroupes
     * builds it, and it is handed to the adapter.
     */
    private ArrayList<Object> items;
    /**
     * Phone numbers the line adapter should show as ticked. They come from the extras and are then
     * rebuilt from the saved filter's contracts.
     */
    private List<String> numeroSelectedByDefault;
    private List<ContratsList.Item> allContrat;
    private int isCheckLigne = 0;
    /**
     * Billing account keys of the selected contracts, kept without duplicates alongside
     * allContratSelceted.
     */
    private ArrayList<String> allComptePayeurSelected;
    private List<ContratsList.Item> allContratSelceted;
    private SelecteurLigneAdapterCCP mSelecteurLigneAdapter;

    private TextView textReinitialiser;

    private TextView txtActionBar;
    private TextView firstLineRegul;
    private TextView firstLineAchat;
    private TextView firstLineMensuelle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtre_facture);
        // The layout supplies its own title text and close frame, and the support action bar is
        // hidden.
        getSupportActionBar().hide();

        context = this;

        mListLigne = findViewById(R.id.list_mes_lignes);
        frameClose = findViewById(R.id.frame_close);

        firstBtnDate = findViewById(R.id.first_btn);
        secondBtnDate = findViewById(R.id.second_btn);
        thirdBtnDate = findViewById(R.id.third_btn);
        fourthtBtnDate = findViewById(R.id.fourth_btn);

        btnValiderFiltre = findViewById(R.id.filtre_btn_valider);

        layoutAnnees = findViewById(R.id.layout_annees);
        layoutTypes = findViewById(R.id.layout_types);

        firstBtnLayout = findViewById(R.id.first_btn_layout);
        secondBtnLayout = findViewById(R.id.second_btn_layout);
        thirdBtnLayout = findViewById(R.id.third_btn_layout);
        fourthBtnLayout = findViewById(R.id.fourth_btn_layout);
        linearlayoutMesLignes = findViewById(R.id.linerarlayout_mes_lignes);

        textReinitialiser = findViewById(R.id.textReinitialiser);
        textReinitialiser.setOnClickListener(this);

        btnValiderFiltre.setOnClickListener(this);
        firstBtnDate.setOnClickListener(this);
        secondBtnDate.setOnClickListener(this);
        thirdBtnDate.setOnClickListener(this);
        fourthtBtnDate.setOnClickListener(this);

        frameClose.setOnClickListener(this);

        factureMensuelleCheck = findViewById(R.id.check_select_mensuelle);
        factureAchatCheck = findViewById(R.id.check_select_achat);
        factureRegulCheck = findViewById(R.id.check_select_regul);

        layoutFactureMensuelle = findViewById(R.id.item_facture_mensuelles);
        layoutFactureAchat = findViewById(R.id.item_facture_achat);
        layoutFactureRegul = findViewById(R.id.item_facture_regularisation);

        linearLayoutFactureMensuelle = findViewById(R.id.linear_factures_mensuelles);
        linearLayoutFactureAchat = findViewById(R.id.linear_factures_achat);
        linearLayoutFactureRégul = findViewById(R.id.linear_factures_regularisation);

        firstLineRegul = findViewById(R.id.firstLine_regul);
        // Labels come from the wording service by key; the section headings are upper-cased.
        firstLineRegul.setText(WordingSearch.getInstance().getWordingValue("NewFacture_filtre_facture_regul_text"));

        firstLineAchat = findViewById(R.id.firstLine_achat);
        firstLineAchat.setText(WordingSearch.getInstance().getWordingValue("NewFacture_filtre_facture_achat_text"));

        firstLineMensuelle = findViewById(R.id.firstLine_mensuelle);
        firstLineMensuelle.setText(WordingSearch.getInstance().getWordingValue("NewFacture_filtre_facture_mensuelle_text"));

        sectionTypeFacture = findViewById(R.id.section_type_facture);
        sectionTypeFacture.setText(WordingSearch.getInstance().getWordingValue("NewFacture_filtre_facture_type_text").toUpperCase());

        sectionLignes = findViewById(R.id.section_lignes);
        sectionLignes.setText(WordingSearch.getInstance().getWordingValue("NewFacture_filtre_facture_lignes_text").toUpperCase());

        sectionAnnees = findViewById(R.id.section_annees);
        sectionAnnees.setText(WordingSearch.getInstance().getWordingValue("NewFacture_filtre_facture_annee_text").toUpperCase());

        txtActionBar = findViewById(R.id.txt_actionBar);
        txtActionBar.setText(WordingSearch.getInstance().getWordingValue("NewFacture_filtre_facture_actionbar_text"));

        listAnneeFactures = new ArrayList<>();
        listTypesFactures = new ArrayList<>();

        listeCheckBoxTypeFacture = new CheckBox[]{factureMensuelleCheck, factureAchatCheck, factureRegulCheck};


        layoutFactureMensuelle.setOnClickListener(this);
        layoutFactureAchat.setOnClickListener(this);
        layoutFactureRegul.setOnClickListener(this);

        factureMensuelleCheck.setOnClickListener(this);
        factureAchatCheck.setOnClickListener(this);
        factureRegulCheck.setOnClickListener(this);

        // These arrays are built only after findViewById, so they hold the real views. The status
        // arrays copy the flag values as they are now, which is all false.
        listeLayoutBtnAnnees = new RelativeLayout[]{firstBtnLayout, secondBtnLayout, thirdBtnLayout, fourthBtnLayout};
        listeBtnAnnees = new Button[]{firstBtnDate, secondBtnDate, thirdBtnDate, fourthtBtnDate};
        listeBtnAnneesSelectedStatus = new boolean[]{isSelectedFirstBtnDate, isSelectedSecondBtnDate, isSelectedThirdBtnDate, isSelectedFourthBtnDate};
        listeBtnTypeCheckedStatus = new boolean[]{isCheckedMensuelle, isCheckedAchat, isCheckedRegul};
        // Type codes in the same order as listeCheckBoxTypeFacture, so index j of one matches
        // index j of the other when saved types are restored.
        listeConstanteTypeFacture = new String[]{FactureFilterUtils.TypeFacture.MENSUELLE.getmType(), FactureFilterUtils.TypeFacture.MEDOC.getmType(), FactureFilterUtils.TypeFacture.MANUELLE.getmType()};


        Bundle extras = getIntent().getExtras();

        this.items = new ArrayList<Object>();

        // Null when no signed contract list is loaded; getTabContratsRegroupes then adds nothing
        // to items.
        this.allContrat = getTabContrat();

        this.allContratSelceted = new ArrayList<ContratsList.Item>();

        this.allComptePayeurSelected = new ArrayList<String>();

        if (extras != null) {
            // The filter and flags are set only when the caller passed extras. Without extras
            // objectFiltre stays null, and the visibility helpers below skip their work.
            this.numeroSelectedByDefault = (ArrayList<String>) extras.getSerializable("FILRE_FACTURE_NUMEROS");
            objectFiltre = (Filtre) extras.getSerializable("FILTRE");
            isFromFiltreWithResult = extras.getBoolean("KEY_OBJECT_FILTRE_FROM_RESULT");
        }

        // Order matters. The year buttons must get their year texts before getSavedAnneeExtras
        // compares those texts with the saved years. The type rows are made visible before their
        // saved checks are restored.
        checkAndSetBtnAnneesVisibility();
        checkAndSetCheckBoxTypeFactureVisibility();
        getSavedAnneeAndFiltreExtras();
        onCreateMenu();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mListLigne.setLayoutManager(mLayoutManager);
        mListLigne.setHasFixedSize(true);
        mListLigne.setNestedScrollingEnabled(false);

        // Groups must exist before checkAndSetBlocVisibility and the adapter setup, both of which
        // come after it.
        getTabContratsRegroupes();

        checkAndSetBlocVisibility();

        // No adapter is attached when there are no grouped lines. mSelecteurLigneAdapter then
        // stays null, and later code checks for that.
        if (items != null && items.size() > 0) {
            mSelecteurLigneAdapter = new SelecteurLigneAdapterCCP(items, null, null, this);
            mListLigne.setAdapter(mSelecteurLigneAdapter);
        }

        // Runs last because it pushes the saved numbers into the adapter created just above.
        getSavedConntratsExtras();

    }


    /**
     * Restores saved years and types only when a Filtre was supplied.
     */
    private void getSavedAnneeAndFiltreExtras() {
        if (objectFiltre != null) {
            getSavedAnneeExtras();
            getSavedTypeFactureExtras();
        }
    }

    private void getSavedConntratsExtras() {
        // Rebuilds the preselected number list from the saved contracts, one entry per distinct
        // numeroTel. For example, saved contracts with numbers A, B and A give [A, B].
        if (objectFiltre.getFiltreContrats() != null && objectFiltre.getFiltreContrats().size() > 0) {
            this.numeroSelectedByDefault.clear();
            for (int i = 0; i < objectFiltre.getFiltreContrats().size(); i++) {
                if (!this.numeroSelectedByDefault.contains(objectFiltre.getFiltreContrats().get(i).numeroTel)) {
                    this.numeroSelectedByDefault.add(objectFiltre.getFiltreContrats().get(i).numeroTel);
                }
            }
            if (mSelecteurLigneAdapter != null) {
                // The adapter gets a fresh list holding those numbers and then redraws so those
                // lines appear ticked. The reset link is then re-evaluated.
                mSelecteurLigneAdapter.numberSelectedByDefault = new ArrayList<>();
                mSelecteurLigneAdapter.numberSelectedByDefault.addAll(numeroSelectedByDefault);
                mSelecteurLigneAdapter.notifyDataSetChanged();
                isMenuHide = true;
                onCreateMenu();
            }
        }
    }

    private void getSavedAnneeExtras() {
        // For each saved year, every year button whose label equals it is marked selected. A saved
        // year with no matching button is ignored.
        if (objectFiltre.getFiltreAnness() != null && objectFiltre.getFiltreAnness().size() > 0) {
            for (int i = 0; i < objectFiltre.getFiltreAnness().size(); i++) {
                for (int j = 0; j < listeBtnAnnees.length; j++) {
                    if (listeBtnAnnees[j].getText().equals(objectFiltre.getFiltreAnness().get(i).toString())) {
                        listeBtnAnnees[j].setSelected(true);
                        listeBtnAnneesSelectedStatus[j] = true;
                    }
                }
            }

            // The status array holds copies, so the matching flag fields are set here. Otherwise
            // the next click would toggle from a stale false.
            isSelectedFirstBtnDate = listeBtnAnneesSelectedStatus[0];
            isSelectedSecondBtnDate = listeBtnAnneesSelectedStatus[1];
            isSelectedThirdBtnDate = listeBtnAnneesSelectedStatus[2];
            isSelectedFourthBtnDate = listeBtnAnneesSelectedStatus[3];
            isMenuHide = true;
            onCreateMenu();
        }
    }

    private void getSavedTypeFactureExtras() {
        // Matches each saved type code against listeConstanteTypeFacture and ticks the checkbox at
        // the same index.
        if (objectFiltre.getFiltreTypeFactures() != null && objectFiltre.getFiltreTypeFactures().size() > 0) {
            for (int i = 0; i < objectFiltre.getFiltreTypeFactures().size(); i++) {
                for (int j = 0; j < listeConstanteTypeFacture.length; j++) {
                    if (listeConstanteTypeFacture[j].equals(objectFiltre.getFiltreTypeFactures().get(i).toString())) {
                        listeCheckBoxTypeFacture[j].setChecked(true);
                        listeBtnTypeCheckedStatus[j] = true;
                    }
                }
            }

            // Same copy-back as for the years, so the click handlers toggle from the restored
            // state.
            isCheckedMensuelle = listeBtnTypeCheckedStatus[0];
            isCheckedAchat = listeBtnTypeCheckedStatus[1];
            isCheckedRegul = listeBtnTypeCheckedStatus[2];
            isMenuHide = true;
            onCreateMenu();
        }
    }

    /**
     * Hides a section that offers a single value, since there is nothing to choose. For example, a
     * filter offering one year hides the whole year block, even though
     * checkAndSetBtnAnneesVisibility showed it. getContrats is compared as a number, not as a list
     * size.
     */
    private void checkAndSetBlocVisibility() {
        if (objectFiltre != null) {
            if (objectFiltre.getAnness().size() == 1) {
                layoutAnnees.setVisibility(View.GONE);
            }

            if (objectFiltre.getContrats() == 1) {
                linearlayoutMesLignes.setVisibility(View.GONE);
            }
            if (objectFiltre.getTypeFactures().size() == 1) {
                layoutTypes.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows one button per available year, filling buttons in list order and hiding the unused
     * ones. For example, ["2024","2023"] labels the first two buttons and hides the third and
     * fourth. A list longer than four matches no case and leaves the buttons as laid out, while a
     * null or empty list hides the block.
     */
    private void checkAndSetBtnAnneesVisibility() {
        if (objectFiltre != null) {
            if (objectFiltre.getAnness() != null && objectFiltre.getAnness().size() > 0) {
                layoutAnnees.setVisibility(View.VISIBLE);
                switch (objectFiltre.getAnness().size()) {
                    case 1:
                        for (int i = 0; i < listeBtnAnnees.length; i++) {
                            if (i == 0) {
                                listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                                listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                            } else {
                                listeLayoutBtnAnnees[i].setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        for (int i = 0; i < listeBtnAnnees.length; i++) {
                            if (i < 2) {
                                listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                                listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                            } else {
                                listeLayoutBtnAnnees[i].setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 3:
                        for (int i = 0; i < listeBtnAnnees.length; i++) {
                            if (i < 3) {
                                listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                                listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                            } else {
                                listeLayoutBtnAnnees[i].setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 4:
                        for (int i = 0; i < listeBtnAnnees.length; i++) {
                            listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                            listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else {
                layoutAnnees.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For one to three available types, reveals the row of each listed type. The other rows keep
     * the visibility set by the layout.
     */
    private void checkAndSetCheckBoxTypeFactureVisibility() {
        if (objectFiltre != null) {
            if (objectFiltre.getTypeFactures() != null && objectFiltre.getTypeFactures().size() > 0) {
                layoutTypes.setVisibility(View.VISIBLE);
                switch (objectFiltre.getTypeFactures().size()) {
                    case 1:
                        setVisibilityCheckBox(0);
                        break;
                    case 2:
                        for (int i = 0; i < objectFiltre.getTypeFactures().size(); i++) {
                            setVisibilityCheckBox(i);
                        }
                        break;
                    case 3:
                        for (int i = 0; i < objectFiltre.getTypeFactures().size(); i++) {
                            setVisibilityCheckBox(i);
                        }
                        break;

                }
            } else {
                layoutTypes.setVisibility(View.GONE);
            }
        }
    }

    private void setVisibilityCheckBox(int i) {
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for any
        // other string.
        switch (FactureFilterUtils.TypeFacture.valueOf(objectFiltre.getTypeFactures().get(i))) {
            case MENSUELLE: {
                linearLayoutFactureMensuelle.setVisibility(View.VISIBLE);
                break;
            }
            case MEDOC: {
                linearLayoutFactureAchat.setVisibility(View.VISIBLE);
                break;
            }
            case MANUELLE: {
                linearLayoutFactureRégul.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        // Validate starts disabled on each resume and is enabled again by a user change or a
        // reset. The helper then recomputes the reset link.
        btnValiderFiltre.setEnabled(false);
        changeBtnValidStateAndInvalidateMenu();
    }

    /**
     * Keeps signed contracts that have a line type and a status of exactly "ACTIF" or "suspendu"
     * (case-sensitive). Returns null rather than an empty list when no contract list is loaded.
     */
    public ArrayList<ContratsList.Item> getTabContrat() {
        ArrayList<ContratsList.Item> listLigne = new ArrayList<ContratsList.Item>();
        if (AppVarManager.getContratsSignes() != null) {
            for (ContratsList.Item page : AppVarManager.getContratsSignes()) {
                if (page != null) {
                    if (!(page.typeLigne == null)) {
                        if (!(page.statut == null)) {
                            if (page.statut.equals("ACTIF") || page.statut.equals("suspendu")) {
                                listLigne.add(page);
                            }
                        }
                    }
                }
            }
        } else {
            listLigne = null;
        }

        return listLigne;
    }

    /**
     * Buckets contracts by the billing account id taken from their compteFacturation link.
     * Contracts where isMeursault() is true are skipped, as are those that yield no id. Each
     * bucket becomes one entry of items, and because the map is a HashMap, the order of the groups
     * is not fixed.
     */
    private void getTabContratsRegroupes() {
        if (allContrat != null && !allContrat.isEmpty() && allContrat.size() > 0) {
            Map<String, List<ContratsList.Item>> mapContrat = new HashMap<String, List<ContratsList.Item>>();
            for (ContratsList.Item contrat : allContrat) {
                if (!contrat.isMeursault()) {
                    String idFacturation = getIdFacturation(contrat._links.compteFacturation.href.toString());
                    if (idFacturation != null) {
                        if (mapContrat.isEmpty()) {
                            List<ContratsList.Item> itemsContrat = new ArrayList<>();
                            itemsContrat.add(contrat);
                            mapContrat.put(idFacturation, itemsContrat);
                        } else {
                            if (mapContrat.containsKey(idFacturation)) {
                                mapContrat.get(idFacturation).add(contrat);
                            } else {
                                List<ContratsList.Item> itemsContrat = new ArrayList<>();
                                itemsContrat.add(contrat);
                                mapContrat.put(idFacturation, itemsContrat);
                            }
                        }
                    }
                }
            }

            if (!mapContrat.isEmpty() && mapContrat.size() > 0) {
                for (Map.Entry<String, List<ContratsList.Item>> entry : mapContrat.entrySet()) {
                    System.out.println("ccp   -----   Item : " + entry.getKey() + " Count : " + entry.getValue().size());
                    items.add(entry.getValue());
                }
            }
        }
    }

    /**
     * Derives the id by replacing the path segment with a space and trimming. For example,
     * "/comptes-facturation/42" becomes " 42", then "42". Null or empty input gives null, which
     * makes the caller skip the contract.
     */
    private String getIdFacturation(String href) {
        if (href != null && !href.isEmpty()) {
            return href.replace("/comptes-facturation/", " ").trim();
        }
        return null;
    }


    /**
     * The adapter calls this with its map of billing key to contracts and the contracts just
     * toggled, either one contract or a whole group. Selecting adds each contract not yet
     * selected, plus its billing key once. Afterwards both lists are written to the filter and
     * validate is enabled.
     */
    @Override
    public void onCheckLigne(HashMap<String, List<ContratsList.Item>> items, Object contrats, boolean isSelect) {
        if (allContratSelceted == null) {
            allContratSelceted = new ArrayList<ContratsList.Item>();
        }
        if (isSelect) {
            if (contrats != null) {
                List<ContratsList.Item> itemsContrats = (List<ContratsList.Item>) contrats;
                // A single contract and a group follow the same steps; only the group loop casts
                // each element.
                if (itemsContrats.size() == 1) {
                    if (!allContratSelceted.contains(itemsContrats.get(0))) {
                        String value = getComptePayeurForContrat(items, itemsContrats.get(0));
                        if (value != null) {
                            if (!allComptePayeurSelected.contains(value)) {
                                allComptePayeurSelected.add(value);
                            }
                        }
                        allContratSelceted.add(itemsContrats.get(0));
                    }
                } else {
                    for (Object object : (List<Object>) contrats) {
                        ContratsList.Item contratItem = (ContratsList.Item) object;

                        if (!allContratSelceted.contains(contratItem)) {
                            String value = getComptePayeurForContrat(items, contratItem);
                            if (value != null) {
                                if (!allComptePayeurSelected.contains(value)) {
                                    allComptePayeurSelected.add(value);
                                }
                            }
                            allContratSelceted.add(contratItem);
                        }
                    }
                }

            }
        } else {
            // Deselecting removes each contract, and its payer id once no selected contract uses it.
            if (contrats != null) {
                if (contrats != null) {
                    List<ContratsList.Item> itemsContrats = (List<ContratsList.Item>) contrats;
                    for (ContratsList.Item item : itemsContrats) {
                        allContratSelceted.remove(item);
                        String value = getComptePayeurForContrat(items, item);
                        // The key is dropped only when no remaining selected contract sits under
                        // it. For example, with c1 and c2 of group A both selected, unticking c1
                        // keeps A, and unticking c2 then removes it.
                        if (value != null && !isComptePayeurStillSelected(items, value)) {
                            allComptePayeurSelected.remove(value);
                        }
                    }
                }
            }

        }

        // Both filter lists are replaced with the working lists after each toggle.
        objectFiltre.getFiltreContrats().clear();
        objectFiltre.setFiltreContrats(allContratSelceted);

        objectFiltre.getFiltreContratPayeur().clear();
        objectFiltre.setFiltreContratPayeur(allComptePayeurSelected);

        // Only a selection forces the reset link on here; after a deselect, the helper below
        // decides from what is still selected.
        if (isSelect) {
            isMenuHide = true;
        }
        btnValiderFiltre.setEnabled(true);
        changeBtnValidStateAndInvalidateMenu();
    }

    /**
     * The caller removes the contract from allContratSelceted before calling, so the contract
     * itself is not among those checked.
     */
    private boolean isComptePayeurStillSelected(Map<String, List<ContratsList.Item>> items, String value) {
        for (ContratsList.Item selected : allContratSelceted) {
            if (value.equals(getComptePayeurForContrat(items, selected))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the key of the map entry whose list contains the contract, or null if none does; if
     * several lists hold it, the last entry visited wins. For example, {A:[c1,c2], B:[c3]} with c3
     * gives "B".
     */
    public String getComptePayeurForContrat(Map<String, List<ContratsList.Item>> items, ContratsList.Item contrat) {
        String result = null;
        for (List<ContratsList.Item> valuesItems : items.values()) {
            if (valuesItems.contains(contrat)) {
                for (Map.Entry<String, List<ContratsList.Item>> entry : items.entrySet()) {
                    if (entry.getValue().contains(contrat)) {
                        result = entry.getKey();
                    }
                }
            }
        }
        return result;
    }

    /**
     * A checkbox state change reported by the adapter disables validate until a later change
     * re-enables it.
     */
    @Override
    public void stateChanged(List<List<CheckBox>> listEtats) {
        btnValiderFiltre.setEnabled(false);
    }

    /**
     * Each row and its own checkbox run the same toggle. The box is set to the negation of the
     * tracked flag, not read from the view, so a click on the checkbox itself (which Android has
     * already toggled) ends in the same state as a click on the row. The working list is updated
     * from the new checked state before the flag flips. For example, with isCheckedAchat false,
     * the box becomes checked, MEDOC is added, and then the flag turns true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_facture_mensuelles:
                btnValiderFiltre.setEnabled(true);
                factureMensuelleCheck.setChecked(!isCheckedMensuelle);
                isMenuHide = !isCheckedMensuelle;
                addToFiltreSelectedType(factureMensuelleCheck, FactureFilterUtils.TypeFacture.MENSUELLE.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedMensuelle = !isCheckedMensuelle;
                break;
            case R.id.check_select_mensuelle:
                btnValiderFiltre.setEnabled(true);
                factureMensuelleCheck.setChecked(!isCheckedMensuelle);
                isMenuHide = !isCheckedMensuelle;
                addToFiltreSelectedType(factureMensuelleCheck, FactureFilterUtils.TypeFacture.MENSUELLE.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedMensuelle = !isCheckedMensuelle;
                break;
            case R.id.item_facture_achat:
                btnValiderFiltre.setEnabled(true);
                factureAchatCheck.setChecked(!isCheckedAchat);
                isMenuHide = !isCheckedAchat;
                addToFiltreSelectedType(factureAchatCheck, FactureFilterUtils.TypeFacture.MEDOC.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedAchat = !isCheckedAchat;
                break;
            case R.id.check_select_achat:
                btnValiderFiltre.setEnabled(true);
                factureAchatCheck.setChecked(!isCheckedAchat);
                isMenuHide = !isCheckedAchat;
                addToFiltreSelectedType(factureAchatCheck, FactureFilterUtils.TypeFacture.MEDOC.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedAchat = !isCheckedAchat;
                break;
            case R.id.item_facture_regularisation:
                btnValiderFiltre.setEnabled(true);
                factureRegulCheck.setChecked(!isCheckedRegul);
                isMenuHide = !isCheckedRegul;
                addToFiltreSelectedType(factureRegulCheck, FactureFilterUtils.TypeFacture.MANUELLE.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedRegul = !isCheckedRegul;
                break;
            case R.id.check_select_regul:
                btnValiderFiltre.setEnabled(true);
                factureRegulCheck.setChecked(!isCheckedRegul);
                isMenuHide = !isCheckedRegul;
                addToFiltreSelectedType(factureRegulCheck, FactureFilterUtils.TypeFacture.MANUELLE.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedRegul = !isCheckedRegul;
                break;

            // Year buttons use the same pattern with the view's selected state.
            // addToFiltreSelectedAnnee reads that state after setSelected, so these lines must
            // keep their order.
            case R.id.first_btn:
                btnValiderFiltre.setEnabled(true);
                firstBtnDate.setSelected(!isSelectedFirstBtnDate);
                isMenuHide = !isSelectedFirstBtnDate;
                addToFiltreSelectedAnnee(firstBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedFirstBtnDate = !isSelectedFirstBtnDate;
                break;
            case R.id.second_btn:
                btnValiderFiltre.setEnabled(true);
                secondBtnDate.setSelected(!isSelectedSecondBtnDate);
                isMenuHide = !isSelectedSecondBtnDate;
                addToFiltreSelectedAnnee(secondBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedSecondBtnDate = !isSelectedSecondBtnDate;
                break;
            case R.id.third_btn:
                btnValiderFiltre.setEnabled(true);
                thirdBtnDate.setSelected(!isSelectedThirdBtnDate);
                isMenuHide = !isSelectedThirdBtnDate;
                addToFiltreSelectedAnnee(thirdBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedThirdBtnDate = !isSelectedThirdBtnDate;
                break;
            case R.id.fourth_btn:
                btnValiderFiltre.setEnabled(true);
                fourthtBtnDate.setSelected(!isSelectedFourthBtnDate);
                isMenuHide = !isSelectedFourthBtnDate;
                addToFiltreSelectedAnnee(fourthtBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedFourthBtnDate = !isSelectedFourthBtnDate;
                break;

            case R.id.filtre_btn_valider:
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                Intent intent = new Intent();
                intent.putExtra("FILTRE", objectFiltre);
                // -1 is Activity.RESULT_OK; the caller reads the edited filter from the FILTRE
                // extra.
                setResult(-1, intent);
                finish();
                break;
            case R.id.frame_close:
                // Closing finishes without setting a result or a filter extra.
                finish();
                break;
            case R.id.textReinitialiser:
                clearAllFiltre();
                break;
        }
    }

    /**
     * When editing a saved filter, the saved years are first merged into the working list, which
     * starts empty on each creation. The clicked year is then added or removed, the list is sorted
     * in descending order and set on the filter. Reverse string order suits four-digit years:
     * ["2022","2024","2023"] becomes ["2024","2023","2022"].
     */
    private void addToFiltreSelectedAnnee(Button selectedBtn) {
        if (isFromFiltreWithResult) {
            if (objectFiltre != null && objectFiltre.getFiltreAnness() != null && objectFiltre.getFiltreAnness().size() > 0) {
                for (int i = 0; i < objectFiltre.getFiltreAnness().size(); i++) {
                    if (!listAnneeFactures.contains(objectFiltre.getFiltreAnness().get(i))) {
                        listAnneeFactures.add(objectFiltre.getFiltreAnness().get(i));
                    }
                }
            }
            createListeAnneeFacture(selectedBtn);
        } else {
            if (listAnneeFactures != null) {
                createListeAnneeFacture(selectedBtn);
            }
        }
        Collections.sort(listAnneeFactures, Collections.reverseOrder());
        objectFiltre.setFiltreAnness(listAnneeFactures);
    }

    /**
     * Same merge-then-toggle as for years, applied to type codes and without sorting.
     */
    private void addToFiltreSelectedType(CheckBox checkBox, String checkBoxType) {
        if (isFromFiltreWithResult) {
            if (objectFiltre != null && objectFiltre.getFiltreTypeFactures() != null && objectFiltre.getFiltreTypeFactures().size() > 0) {
                for (int i = 0; i < objectFiltre.getFiltreTypeFactures().size(); i++) {
                    if (!listTypesFactures.contains(objectFiltre.getFiltreTypeFactures().get(i))) {
                        listTypesFactures.add(objectFiltre.getFiltreTypeFactures().get(i));
                    }
                }
            }
            createListeTypeFacture(checkBox, checkBoxType);
        } else {
            if (listTypesFactures != null) {
                createListeTypeFacture(checkBox, checkBoxType);
            }
        }
        objectFiltre.setFiltreTypeFactures(listTypesFactures);
    }


    /**
     * Adds the button's year text when the button is selected and the text is absent. Every other
     * case removes it, which changes nothing when the text is absent.
     */
    private void createListeAnneeFacture(Button btn) {
        if (btn != null) {
            if (btn.isSelected() && !listAnneeFactures.contains(btn.getText().toString())) {
                listAnneeFactures.add(btn.getText().toString());
            } else {
                listAnneeFactures.remove(btn.getText().toString());
            }
        }
    }

    /**
     * Adds the code once when the box is checked; an unchecked or null box removes it.
     */
    private void createListeTypeFacture(CheckBox checkBox, String checkBoxCode) {
        if (checkBox != null && checkBox.isChecked()) {
            if (!listTypesFactures.contains(checkBoxCode))
                listTypesFactures.add(checkBoxCode);
        } else {
            listTypesFactures.remove(checkBoxCode);
        }
    }

    /**
     * Recomputes isMenuHide from whether any year, type or line is selected, then redraws the
     * reset link. With no saved filter and nothing selected, it also empties the Filtre, so
     * validating then returns an empty filter.
     */
    public void changeBtnValidStateAndInvalidateMenu() {
        if (isFromFiltreWithResult && isBtnValiderEnable == false) { //Si les filtres sont sauvegardés
            if (!firstBtnDate.isSelected() && !secondBtnDate.isSelected() && !thirdBtnDate.isSelected() && !fourthtBtnDate.isSelected()
                    && !factureMensuelleCheck.isChecked() && !factureAchatCheck.isChecked() && !factureRegulCheck.isChecked() && !(objectFiltre.getFiltreContrats() != null && objectFiltre.getFiltreContrats().size() > 0)) {
                isMenuHide = false;
                onCreateMenu();
            } else {
                isMenuHide = true;
                onCreateMenu();
            }
        } else {
            if (!firstBtnDate.isSelected() && !secondBtnDate.isSelected() && !thirdBtnDate.isSelected() && !fourthtBtnDate.isSelected()
                    && !factureMensuelleCheck.isChecked() && !factureAchatCheck.isChecked() && !factureRegulCheck.isChecked() && !(objectFiltre.getFiltreContrats() != null && objectFiltre.getFiltreContrats().size() > 0)) {
                isMenuHide = false;
                onCreateMenu();
                objectFiltre.clearFiltre();
            } else {
                isMenuHide = true;
                onCreateMenu();
            }
        }
    }

    /**
     * Despite its name, only toggles the reset link. The hidden state also clears the Filtre
     * unless it came from a saved result. The shown state still hides the link when nothing is
     * selected.
     */
    public void onCreateMenu() {
        if (!isMenuHide) {
            textReinitialiser.setVisibility(View.INVISIBLE);
            if (!isFromFiltreWithResult) {
                objectFiltre.clearFiltre();
            }
        } else {
            if (!firstBtnDate.isSelected() && !secondBtnDate.isSelected() && !thirdBtnDate.isSelected() && !fourthtBtnDate.isSelected()
                    && !factureMensuelleCheck.isChecked() && !factureAchatCheck.isChecked() && !factureRegulCheck.isChecked() && !(objectFiltre.getFiltreContrats() != null && objectFiltre.getFiltreContrats().size() > 0)) {
                textReinitialiser.setVisibility(View.INVISIBLE);
            } else {
                textReinitialiser.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Resets every year, type and toggle flag to unselected. isFromFiltreWithResult is cleared
     * before onCreateMenu so that call clears the Filtre, and validate is enabled so the empty
     * filter can be returned.
     */
    public void clearAllFiltre() {
        isSelectedFirstBtnDate = false;
        isSelectedSecondBtnDate = false;
        isSelectedThirdBtnDate = false;
        isSelectedFourthBtnDate = false;
        isCheckedMensuelle = false;
        isCheckedRegul = false;
        isCheckedAchat = false;

        if (mSelecteurLigneAdapter != null) {
            // The adapter drops its select-all state and redraws its lines unticked.
            mSelecteurLigneAdapter.isAllSelect = false;
            mSelecteurLigneAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < listeBtnAnnees.length; i++) {
            listeBtnAnnees[i].setSelected(false);
        }
        for (int i = 0; i < listeCheckBoxTypeFacture.length; i++) {
            listeCheckBoxTypeFacture[i].setChecked(false);
        }
        isFromFiltreWithResult = false;
        isMenuHide = false;
        onCreateMenu();
        btnValiderFiltre.setEnabled(true);
        listTypesFactures.clear();
        listAnneeFactures.clear();
        objectFiltre.clearFiltre();
    }

    /**
     * Back plays the same slide-down animation as validate and sets no result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        finish();
    }

    /**
     * Pointer capture changes need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
