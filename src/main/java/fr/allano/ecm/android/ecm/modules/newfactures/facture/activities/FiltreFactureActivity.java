/*
 * Lets the user narrow an invoice list by year, invoice type and phone line, starting from a
 * Filtre received in the launching Intent and handing it back as the activity result. onCreate
 * binds the views, shows only the year buttons and type rows the incoming Filtre offers,
 * re-applies its saved selections, and groups the active contracts by billing account for the line
 * selector. Each click toggles a boolean field, the widget state and the matching list in
 * objectFiltre. It then calls changeBtnValidStateAndInvalidateMenu, which recomputes isMenuHide
 * and lets onCreateMenu show the reset link or clear the filter. Validating returns objectFiltre
 * under "FILTRE" with RESULT_OK.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import android.app.Activity;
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
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneCCP;
import fr.allano.ecm.android.ecm.modules.ccp.SelecteurLigneAdapterCCP;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.Filtre;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe permettant de filtrer les annees , les factures ,  et les lignes associees
 */


public class FiltreFactureActivity extends EcmActionBarActivity implements
        SelecteurLigneCCP, View.OnClickListener {

    private static final String TAG = FiltreFactureActivity.class.getSimpleName();

    /**
     * The three type checkboxes, in the same order as listeCheckBoxTypeFacture and
     * listeConstanteTypeFacture: monthly, purchase (MEDOC), regularisation (MANUELLE).
     */
    private CheckBox factureMensuelleCheck, factureAchatCheck, factureRegulCheck;
    /**
     * Working lists of the selected years and type codes; they are pushed into objectFiltre after
     * every toggle, so they must stay in step with the buttons and checkboxes.
     */
    private ArrayList<String> listAnneeFactures, listTypesFactures;

    /**
     * These flags hold the selection state of each year button and type checkbox; click handlers
     * read them to decide the new widget state and flip them afterwards.
     */
    private boolean isSelectedFirstBtnDate =false;
    private boolean isSelectedSecondBtnDate =false;
    private boolean isSelectedThirdBtnDate =false;
    private boolean isSelectedFourthBtnDate =false;
    private boolean isCheckedMensuelle =false;
    private boolean isCheckedAchat =false;
    private boolean isCheckedRegul =false;
    /**
     * Drives onCreateMenu: false hides the reset link and may clear the filter, true shows the
     * link when something is selected.
     */
    private boolean isMenuHide = false;
    /**
     * Set from the "KEY_OBJECT_FILTRE_FROM_RESULT" extra; when true, the first toggle merges the
     * saved selections into the working lists and an empty selection does not wipe objectFiltre.
     */
    private boolean isFromFiltreWithResult = false;
    private boolean isBtnValiderEnable = false;


    private TextView textReinitialiser;
    private Button firstBtnDate,secondBtnDate,thirdBtnDate,fourthtBtnDate;
    private Button btnValiderFiltre;
    /**
     * Parallel arrays for the four year slots: index i of the layout, button and status arrays all
     * refer to the same year.
     */
    private RelativeLayout[] listeLayoutBtnAnnees;
    private Button[] listeBtnAnnees;
    /**
     * Mutated in place by every toggle and returned as the result; most methods dereference it, so
     * the "FILTRE" extra is expected.
     */
    private Filtre objectFiltre; // Objet filtre d'origine, reçu de l'activité appelante.
    /**
     * Contracts kept by getTabContrat, then grouped by billing account into items.
     */
    private List<ContratsList.Item> allContrat;
    /**
     * Contracts currently ticked in the line selector, and below the billing account ids they
     * belong to, without duplicates; both are written into objectFiltre by onCheckLigne.
     */
    private List<ContratsList.Item> allContratSelceted;
    private ArrayList<String>  allComptePayeurSelected;
    private SelecteurLigneAdapterCCP mSelecteurLigneAdapter;
    /**
     * Phone numbers the line selector should show as ticked; taken from the
     * "FILRE_FACTURE_NUMEROS" extra and rebuilt from the saved contract filter.
     */
    private List<String> numeroSelectedByDefault; //ligne selected by default
    private CheckBox[] listeCheckBoxTypeFacture;
    /**
     * These boolean arrays receive copies of the flag values at creation, so later changes in the
     * arrays must be copied back to the fields by hand.
     */
    private boolean[] listeBtnAnneesSelectedStatus;
    private boolean[] listeBtnTypeCheckedStatus;
    /**
     * Type codes indexed like listeCheckBoxTypeFacture, used to match saved type filters to
     * checkboxes.
     */
    private String[] listeConstanteTypeFacture;
    private LinearLayout layoutAnnees ,layoutTypes ,linearlayoutMesLignes;
    private LinearLayout linearLayoutFactureMensuelle,linearLayoutFactureAchat,linearLayoutFactureRegul;
    /**
     * Adapter data: each element is the List of contracts of one billing account.
     */
    private ArrayList<Object> items ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views are bound first, then the extras are read, the year
        // buttons get their text, saved selections are matched against that text, and the adapter
        // is built before saved contracts are pushed into it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filtre_facture);

        // Masquage de l'action bar
        getSupportActionBar().hide();

        // Récupération et déclaration des composants graphiques
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        FrameLayout layoutClose = (FrameLayout) findViewById(R.id.close_view);
        firstBtnDate = (Button) findViewById(R.id.annee_filtre_1);
        secondBtnDate = (Button) findViewById(R.id.annee_filtre_2);
        thirdBtnDate = (Button) findViewById(R.id.annee_filtre_3);
        fourthtBtnDate = (Button) findViewById(R.id.annee_filtre_4);
        btnValiderFiltre = (Button) findViewById(R.id.valider_filtre);
        layoutAnnees = (LinearLayout) findViewById(R.id.dates_layout);
        layoutTypes = (LinearLayout) findViewById(R.id.type_factures_layout);
        RelativeLayout layoutAnnee1 = (RelativeLayout) findViewById(R.id.date_filtre_1);
        RelativeLayout layoutAnnee2 = (RelativeLayout) findViewById(R.id.date_filtre_2);
        RelativeLayout layoutAnnee3 = (RelativeLayout) findViewById(R.id.date_filtre_3);
        RelativeLayout layoutAnnee4 = (RelativeLayout) findViewById(R.id.date_filtre_4);
        linearlayoutMesLignes = (LinearLayout) findViewById(R.id.mes_lignes);

        textReinitialiser = (TextView) findViewById(R.id.reinitialiser);
        textReinitialiser.setOnClickListener(this);
        btnValiderFiltre.setOnClickListener(this);
        firstBtnDate.setOnClickListener(this);
        secondBtnDate.setOnClickListener(this);
        thirdBtnDate.setOnClickListener(this);
        fourthtBtnDate.setOnClickListener(this);
        layoutClose.setOnClickListener(this);
        factureMensuelleCheck = (CheckBox) findViewById(R.id.facture_mensuelle_checkbox);
        factureAchatCheck = (CheckBox) findViewById(R.id.facture_achat_checkbox);
        factureRegulCheck = (CheckBox) findViewById(R.id.facture_regul_checkbox);
        RelativeLayout layoutTypeMensuelle = (RelativeLayout) findViewById(R.id.type_facture_mensuelle);
        RelativeLayout layoutTypeAchat = (RelativeLayout) findViewById(R.id.type_facture_achat);
        RelativeLayout layoutTypeRegul = (RelativeLayout) findViewById(R.id.type_facture_regul);
        linearLayoutFactureMensuelle = (LinearLayout) findViewById(R.id.layout_mensuelle);
        linearLayoutFactureAchat = (LinearLayout) findViewById(R.id.layout_achat);
        linearLayoutFactureRegul = (LinearLayout) findViewById(R.id.layout_regul);

        // Wordings

        TextView wordingFactureRegulText = (TextView) findViewById(R.id.type_facture_regul_text);
        // Labels come from Wording by key rather than from string resources; section titles are
        // upper-cased.
        wordingFactureRegulText.setText(Wording.getString("NewFacture_filtre_facture_regul_text"));
        
        TextView wordingFactureAchatText = (TextView) findViewById(R.id.type_facture_achat_text);
        wordingFactureAchatText.setText(Wording.getString("NewFacture_filtre_facture_achat_text"));
        
        TextView wordingFactureMensuelleText = (TextView) findViewById(R.id.type_facture_mensuelle_text);
        wordingFactureMensuelleText.setText(Wording.getString("NewFacture_filtre_facture_mensuelle_text"));

        TextView wordingFactureType = (TextView) findViewById(R.id.filtre_types_text);
        wordingFactureType.setText(Wording.getString("NewFacture_filtre_facture_type_text").toUpperCase());

        TextView wordingFactureLignes = (TextView) findViewById(R.id.filtre_mes_lignes_text);
        wordingFactureLignes.setText(Wording.getString("NewFacture_filtre_facture_lignes_text").toUpperCase());

        TextView wordingFactureAnnees = (TextView) findViewById(R.id.filtre_annees_text);
        wordingFactureAnnees.setText(Wording.getString("NewFacture_filtre_facture_annee_text").toUpperCase());
        
        TextView wordingFactureActionBar = (TextView) findViewById(R.id.filtre_facture_actionbar);
        wordingFactureActionBar.setText(Wording.getString("NewFacture_filtre_facture_actionbar_text"));

        listAnneeFactures = new ArrayList<> ();
        listTypesFactures = new ArrayList<>();

        // Initialisation du tableau de checkbox
        listeCheckBoxTypeFacture = new CheckBox[]{factureMensuelleCheck,factureAchatCheck,factureRegulCheck};

        // ajout du comportement sur onclick
        layoutTypeMensuelle.setOnClickListener(this);
        layoutTypeAchat.setOnClickListener(this);
        layoutTypeRegul.setOnClickListener(this);

        factureMensuelleCheck.setOnClickListener(this);
        factureAchatCheck.setOnClickListener(this);
        factureRegulCheck.setOnClickListener(this);

        listeLayoutBtnAnnees = new RelativeLayout[] {layoutAnnee1, layoutAnnee2, layoutAnnee3, layoutAnnee4};
        listeBtnAnnees = new Button[] {firstBtnDate, secondBtnDate, thirdBtnDate, fourthtBtnDate};
        // These arrays get the current flag values (all false here), not references, because
        // boolean is a primitive.
        listeBtnAnneesSelectedStatus = new boolean[] {isSelectedFirstBtnDate, isSelectedSecondBtnDate, isSelectedThirdBtnDate,isSelectedFourthBtnDate};
        listeBtnTypeCheckedStatus = new boolean[] {isCheckedMensuelle, isCheckedAchat, isCheckedRegul};

        // Type codes come from FactureFilterUtils.TypeFacture; saved filter types are compared
        // against these codes, not against the enum names.
        listeConstanteTypeFacture = new String [] {FactureFilterUtils.TypeFacture.MENSUELLE.getmType(), FactureFilterUtils.TypeFacture.MEDOC.getmType(),
                FactureFilterUtils.TypeFacture.MANUELLE.getmType()};


        // Récupération des numeros passés à l'activité
        Bundle extras = getIntent().getExtras();

        items = new ArrayList<>();

        // Loaded before the extras because getTabContratsRegroupes later groups this list; it may
        // be null when no signed contracts are stored, and grouping then does nothing.
        allContrat = getTabContrat();
        allContratSelceted = new ArrayList<>();
        allComptePayeurSelected = new ArrayList<>();

        if(extras!= null) {
            // Without extras, numeroSelectedByDefault and objectFiltre stay null and most of the
            // filter logic is skipped or cannot run.
            numeroSelectedByDefault = (ArrayList<String>) extras.getSerializable("FILRE_FACTURE_NUMEROS");
            objectFiltre = (Filtre) extras.getSerializable("FILTRE");
            isFromFiltreWithResult = extras.getBoolean("KEY_OBJECT_FILTRE_FROM_RESULT");
        }



        // Must run before getSavedAnneeAndFiltreExtras, which finds saved years by comparing them
        // with the button text set here.
        checkAndSetBtnAnneesVisibility();
        checkAndSetCheckBoxTypeFactureVisibility();

        getSavedAnneeAndFiltreExtras();

        // Shows or hides the reset link according to the selections restored just above.
        onCreateMenu();

        // Initialisation du récyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls with the page instead of on its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Fills items with one list per billing account; the adapter is only created when at least
        // one group exists.
        getTabContratsRegroupes();

        // Runs after the per-section setup so it can hide a whole section that offers only one
        // choice, overriding the VISIBLE set earlier.
        checkAndSetBlocVisibility();

        // Ajout de tous les groupes à l'adapteur
        if(CollectionUtils.isNotEmpty(items)){
            // The activity is the fourth argument; it implements SelecteurLigneCCP, whose
            // callbacks onCheckLigne and stateChanged update the filter from the line selector.
            mSelecteurLigneAdapter = new SelecteurLigneAdapterCCP(items, null, null,this);
            recyclerView.setAdapter(mSelecteurLigneAdapter);
        }

        // Runs last because it writes the saved phone numbers into the adapter that was just
        // attached.
        getSavedConntratsExtras();


    }

    /**
     * A section with a single possible value is hidden, since filtering on it cannot narrow
     * anything: one year, one contract count (getContrats()==1) or one invoice type.
     */
    private void checkAndSetBlocVisibility() {

        if(objectFiltre != null){

            if(objectFiltre.getAnness().size()==1){
                layoutAnnees.setVisibility(View.GONE);
            }
            if(objectFiltre.getContrats()==1){
                linearlayoutMesLignes.setVisibility(View.GONE);
            }
            if(objectFiltre.getTypeFactures().size()==1){
                layoutTypes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the available years onto the four fixed buttons and shows only as many slots as there
     * are years; an empty year list hides the whole year section.
     */
    private void checkAndSetBtnAnneesVisibility() {
        if(objectFiltre !=null){
            if(CollectionUtils.isNotEmpty(objectFiltre.getAnness())){

                // Checking number of years

                layoutAnnees.setVisibility(View.VISIBLE);
                // Example: with two years, slots 0 and 1 get the texts of getAnness().get(0) and
                // get(1), and slots 2 and 3 are GONE.
                int numberofYearInList = objectFiltre.getAnness().size();
                if(numberofYearInList==1){

                    for( int i=0 ;i < listeBtnAnnees.length ; i++)
                    {
                        if(i==0){
                            listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                            listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                        }else {
                            listeLayoutBtnAnnees[i].setVisibility(View.GONE);
                        }

                    }
                } else if(numberofYearInList==2){

                    for( int i=0 ;i < listeBtnAnnees.length ; i++){

                        if(i<2){
                            listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                            listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                        }else {
                            listeLayoutBtnAnnees[i].setVisibility(View.GONE);
                        }

                    }
                } else if(numberofYearInList==3){

                    for( int i=0 ;i < listeBtnAnnees.length ; i++){

                        if(i<3){
                            listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                            listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                        }else {
                            listeLayoutBtnAnnees[i].setVisibility(View.GONE);
                        }
                    }

                }else if(numberofYearInList==4){

                    for( int i=0 ;i < listeBtnAnnees.length ; i++){
                        listeBtnAnnees[i].setText(objectFiltre.getAnness().get(i));
                        listeLayoutBtnAnnees[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    // More than four years: only the last four are shown. Example: six years take
                    // subList(2, 6), so entries 2 to 5 fill buttons 0 to 3.
                    List<String> lastFourAnnes = objectFiltre.getAnness().subList(objectFiltre.getAnness().size()-4,objectFiltre.getAnness().size());

                    for(int k=0 ; k< lastFourAnnes.size() ;k++){
                        listeBtnAnnees[k].setText(lastFourAnnes.get(k));
                        listeLayoutBtnAnnees[k].setVisibility(View.VISIBLE);
                    }
                }
            }else layoutAnnees.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the type row for each type in the incoming Filtre. Sizes 1 to 3 are handled, an empty
     * list hides the section, and any other size makes no row visible here.
     */
    private void checkAndSetCheckBoxTypeFactureVisibility() {
        if (objectFiltre !=null) {

            if(CollectionUtils.isNotEmpty(objectFiltre.getTypeFactures())){
                layoutTypes.setVisibility(View.VISIBLE);
                switch (objectFiltre.getTypeFactures().size()){

                    case  1:
                       setVisibilityCheckBox(0);
                        break;
                    case  2:
                        for(int i=0;i<objectFiltre.getTypeFactures().size() ;i++){
                            setVisibilityCheckBox(i);
                        }
                        break;
                    case  3:
                        for(int i=0;i<objectFiltre.getTypeFactures().size() ;i++){
                            setVisibilityCheckBox(i);
                        }
                        break;
                }
            } else layoutTypes.setVisibility(View.GONE);


        }
    }

    /**
     * The stored type string is passed to TypeFacture.valueOf, so it must equal an enum constant
     * name exactly, or IllegalArgumentException is thrown.
     */
    private void setVisibilityCheckBox(int position){
        switch (FactureFilterUtils.TypeFacture.valueOf(objectFiltre.getTypeFactures().get(position))){

            case MENSUELLE:
                linearLayoutFactureMensuelle.setVisibility(View.VISIBLE);
                break;
            case MEDOC:
                linearLayoutFactureAchat.setVisibility(View.VISIBLE);
                break;
            case MANUELLE:
                linearLayoutFactureRegul.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Finds the billing account id whose contract list contains the item; the outer scan only
     * confirms the item is present, and the inner scan returns the key of the last matching entry.
     * Returns null when no list contains it; matching relies on Item.equals through List.contains.
     */
    public String getComptePayeurForContrat(Map<String,List<ContratsList.Item>> complexContractList , ContratsList.Item item){
        String comptePayeur = null;

        for (List<ContratsList.Item> values : complexContractList.values()) {
            if(values.contains(item)){

                for (Map.Entry<String, List<ContratsList.Item>> entry : complexContractList.entrySet())
                {
                    if(entry.getValue().contains(item)){
                        comptePayeur = entry.getKey();
                    }

                }
            }
        }

        return comptePayeur;
    }

    /**
     * Turns a billing account link into its id by replacing the "/comptes-facturation/" segment
     * with a space and trimming. Example: "/comptes-facturation/123" becomes " 123", then "123". A
     * null or empty link gives null, and a link without the segment comes back trimmed but
     * otherwise unchanged.
     */
    private String getIdFacturation(String compteFacturationHref) {
        String clientId = null;
        if (compteFacturationHref != null && !compteFacturationHref.isEmpty()) {
            clientId = compteFacturationHref.replace("/comptes-facturation/", " ");
            return clientId.trim();
        }
        return clientId;
    }



    /**
     * Groups the kept contracts by billing account id, skipping those where isMeursault() is true
     * and those whose link yields no id. Each group becomes one element of items. HashMap is used,
     * so the order of groups in the list is not defined.
     */
    private void getTabContratsRegroupes() {
        if (CollectionUtils.isNotEmpty(allContrat)) {
            Map<String, List<ContratsList.Item>> mapItems = new HashMap<String, List<ContratsList.Item>>();
            String comptePayeur;
            for (ContratsList.Item contrat : allContrat) {
                if (!contrat.isMeursault()) {
                    // The link chain _links.compteFacturation.href is read directly, so every kept
                    // contract is expected to carry it.
                    comptePayeur = getIdFacturation(contrat._links.compteFacturation.href);
                    if (comptePayeur != null) {
                        // The empty-map case and the missing-key case both start a new
                        // single-element list; an existing key appends to its list.
                        if (mapItems.isEmpty()) {
                            List<ContratsList.Item> listItem = new ArrayList<>();
                            listItem.add(contrat);
                            mapItems.put(comptePayeur, listItem);

                        } else {
                            if (mapItems.containsKey(comptePayeur)) {
                                mapItems.get(comptePayeur).add(contrat);
                            } else {
                                List<ContratsList.Item> listItem = new ArrayList<>();
                                listItem.add(contrat);
                                mapItems.put(comptePayeur, listItem);
                            }
                        }
                    }
                }
            }
            // On affiche l'arbo pour controle
            if (!mapItems.isEmpty()) {
                for (Map.Entry<String, List<ContratsList.Item>> entry : mapItems.entrySet()) {
                    EcmLog.d(TAG, "ccp   -----   Item : " + entry.getKey() +
                            " Count : " + entry.getValue().size());
                    items.add(entry.getValue());
                }
            }
        }
    }

    /**
     * Keeps stored signed contracts that are non-null, have a line type and a status of exactly
     * "ACTIF" or "suspendu" (case-sensitive). Returns null, not an empty list, when no signed
     * contracts are stored.
     */
    public ArrayList<ContratsList.Item> getTabContrat() {

        ArrayList<ContratsList.Item> listContract = null;
        listContract = new ArrayList<>();
        if (AppVarManager.getContratsSignes() != null) {
            for (ContratsList.Item item : AppVarManager.getContratsSignes()) {
                if (item != null && item.typeLigne != null) {
                    if (item.statut != null && (item.statut.equals("ACTIF") || item.statut.equals("suspendu"))) {
                        listContract.add(item);
                    }
                }
            }
        } else {
            listContract = null;
        }

        return listContract;
    }


    @Override
    public void onBackPressed() {
        // The slide-down animation is set after the default back handling, and finish is called
        // explicitly as well.
        super.onBackPressed();
        // On ferme l'activité courante.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        finish();
    }

    /**
     * Met à jour l'affichage du menu selon les filtres sélectionnés
     *
     */
    public void changeBtnValidStateAndInvalidateMenu(){

        // Both branches test the same thing: nothing selected among the four years, the three
        // types and the contract filter. An empty selection sets isMenuHide to false and anything
        // selected sets it to true. Only the second branch also clears objectFiltre when empty, so
        // a filter that came back from a result screen is kept.
        if(isFromFiltreWithResult && !isBtnValiderEnable){

            if(!firstBtnDate.isSelected()  && !secondBtnDate.isSelected() && !thirdBtnDate.isSelected()
                    && !fourthtBtnDate.isSelected() && !factureMensuelleCheck.isChecked() && !factureAchatCheck.isChecked()
                    && !factureRegulCheck.isChecked() && !(CollectionUtils.isNotEmpty(objectFiltre.getFiltreContrats()))){
                isMenuHide = false;
                onCreateMenu();
            }else {
                isMenuHide = true;
                onCreateMenu();
            }
        }else {
            if(!firstBtnDate.isSelected()  && !secondBtnDate.isSelected() && !thirdBtnDate.isSelected()
                    && !fourthtBtnDate.isSelected() && !factureMensuelleCheck.isChecked() && !factureAchatCheck.isChecked()
                    && !factureRegulCheck.isChecked() && !(CollectionUtils.isNotEmpty(objectFiltre.getFiltreContrats()))){
                isMenuHide = false;
                onCreateMenu();
                objectFiltre.clearFiltre();
            }else {
                isMenuHide = true;
                onCreateMenu();
            }
        }
    }


    @Override
    public void onClick(View view) {

        // Each toggle case first sets the widget from the old flag, then updates the filter, which
        // reads the widget state, then refreshes the menu, and only last flips the flag. Changing
        // this order would add or remove the wrong value.
        switch (view.getId()) {

            case R.id.close_view:
                finish();
                break;
            case R.id.annee_filtre_1:
                // Bascule la sélection de l'année puis met à jour le filtre et le menu
                btnValiderFiltre.setEnabled(true);
                firstBtnDate.setSelected( !isSelectedFirstBtnDate);
                isMenuHide = !isSelectedFirstBtnDate;
                addToFiltreSelectedAnnee(firstBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedFirstBtnDate = !isSelectedFirstBtnDate;
                break;

            case R.id.annee_filtre_2:

                btnValiderFiltre.setEnabled(true);

                secondBtnDate.setSelected( !isSelectedSecondBtnDate);
                isMenuHide = !isSelectedSecondBtnDate;
                addToFiltreSelectedAnnee(secondBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedSecondBtnDate = !isSelectedSecondBtnDate;
                break;

            case R.id.annee_filtre_3:
                btnValiderFiltre.setEnabled(true);

                thirdBtnDate.setSelected( !isSelectedThirdBtnDate);
                isMenuHide = !isSelectedThirdBtnDate;
                addToFiltreSelectedAnnee(thirdBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedThirdBtnDate = !isSelectedThirdBtnDate;

                break;
            case R.id.annee_filtre_4:
                btnValiderFiltre.setEnabled(true);

                fourthtBtnDate.setSelected( !isSelectedFourthBtnDate);
                isMenuHide = !isSelectedFourthBtnDate;
                addToFiltreSelectedAnnee(fourthtBtnDate);
                changeBtnValidStateAndInvalidateMenu();
                isSelectedFourthBtnDate = !isSelectedFourthBtnDate;
                break;


            case R.id.facture_mensuelle_checkbox :
            // Clicking a CheckBox toggles it before this listener runs; setChecked from the flag
            // then forces the state, so the box and its row give the same result.
            case R.id.type_facture_mensuelle :
                btnValiderFiltre.setEnabled(true);

                factureMensuelleCheck.setChecked( !isCheckedMensuelle);
                isMenuHide = !isCheckedMensuelle;
                addToFiltreSelectedType(factureMensuelleCheck, FactureFilterUtils.TypeFacture.MENSUELLE.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedMensuelle = !isCheckedMensuelle;


                break;
            case R.id.facture_achat_checkbox :
            case R.id.type_facture_achat:
                btnValiderFiltre.setEnabled(true);

                factureAchatCheck.setChecked( !isCheckedAchat);
                isMenuHide = !isCheckedAchat;
                // The purchase checkbox is stored under the MEDOC code and the regularisation
                // checkbox under MANUELLE.
                addToFiltreSelectedType(factureAchatCheck,FactureFilterUtils.TypeFacture.MEDOC.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedAchat =!isCheckedAchat;

                break;
            case R.id.facture_regul_checkbox :
            case R.id.type_facture_regul :
                btnValiderFiltre.setEnabled(true);

                factureRegulCheck.setChecked( !isCheckedRegul);
                isMenuHide = !isCheckedRegul;
                addToFiltreSelectedType(factureRegulCheck,FactureFilterUtils.TypeFacture.MANUELLE.getmType());
                changeBtnValidStateAndInvalidateMenu();
                isCheckedRegul = !isCheckedRegul;
                break;

            case R.id.valider_filtre : {

                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                // The mutated objectFiltre is returned to the caller under "FILTRE", with
                // RESULT_OK.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FILTRE", objectFiltre);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                break;
            }
            case R.id.reinitialiser :
                clearAllFiltre();
                break;

        }

    }

    /**
     * Permet de nettoyer tous les filtres choisis
     */
    public void clearAllFiltre() {

        isSelectedFirstBtnDate =false;
        isSelectedSecondBtnDate =false;
        isSelectedThirdBtnDate =false;
        isSelectedFourthBtnDate =false;
        isCheckedMensuelle =false;
        isCheckedRegul =false;
        isCheckedAchat =false;
        if(mSelecteurLigneAdapter!= null){
            mSelecteurLigneAdapter.isAllSelect = false;
            mSelecteurLigneAdapter.notifyDataSetChanged();
        }

        for(int i=0 ;i <listeBtnAnnees.length ;i++){
            listeBtnAnnees[i].setSelected(false);
        }

        for(int i=0 ;i <listeCheckBoxTypeFacture.length ;i++){
            listeCheckBoxTypeFacture[i].setChecked(false);
        }
        // Clearing this flag first makes onCreateMenu, with isMenuHide false, hide the reset link
        // and clear objectFiltre as a fresh session would.
        isFromFiltreWithResult = false;
        isMenuHide = false;
        onCreateMenu();
        btnValiderFiltre.setEnabled(true);
        listTypesFactures.clear();
        listAnneeFactures.clear();
        objectFiltre.clearFiltre();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is disabled on each resume, so after onCreate validation stays off until the
        // user changes something; the refresh then recomputes the reset link from the restored
        // state.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        btnValiderFiltre.setEnabled(false);
        changeBtnValidStateAndInvalidateMenu();

    }

    @Override
    public void onCheckLigne(HashMap<String, List<ContratsList.Item>> complexContractList , Object s, boolean isAddLigne) {

        //Appeler depuis ccp
        if(allContratSelceted == null){
            allContratSelceted = new ArrayList<>();
        }

        if(isAddLigne){
            if(s != null){

                // A single-element list is handled apart from the loop; it has the same effect as
                // the loop with one contract.
                if(((List)s).size()== 1){

                    if(!allContratSelceted.contains(((List) s).get(0))) {
                        String comptePayeur = getComptePayeurForContrat(complexContractList,(ContratsList.Item)((List) s).get(0));

                        if(comptePayeur != null && !allComptePayeurSelected.contains(comptePayeur)){
                            allComptePayeurSelected.add(comptePayeur);
                        }
                        allContratSelceted.add((ContratsList.Item) ((List) s).get(0));
                    }
                }else {
                    for(ContratsList.Item contrats : ((List<ContratsList.Item>)s)){

                        if(!allContratSelceted.contains(contrats)){
                            String comptePayeur = getComptePayeurForContrat(complexContractList,contrats);

                            if(comptePayeur != null && !allComptePayeurSelected.contains(comptePayeur)){
                                allComptePayeurSelected.add(comptePayeur);
                            }
                            allContratSelceted.add(contrats);
                        }
                    }
                }

            }
        }else {

            if(s != null){

                if(((List)s).size()== 1){

                    // ArrayList.remove(Object) removes only the first equal element, and a missing
                    // element leaves the list unchanged.
                    allContratSelceted.remove(((List) s).get(0));
                    String comptePayeur = getComptePayeurForContrat(complexContractList,(ContratsList.Item)((List) s).get(0));
                    if(comptePayeur != null){
                        allComptePayeurSelected.remove(comptePayeur);
                    }


                }else {
                    for(ContratsList.Item contrats : ((List<ContratsList.Item>)s)){
                        String comptePayeur = getComptePayeurForContrat(complexContractList,contrats);
                        if(comptePayeur != null){
                            allComptePayeurSelected.remove(comptePayeur);
                        }
                        allContratSelceted.remove(contrats);

                    }
                }

            }

        }
        // Both filter lists in objectFiltre are emptied and then replaced from the activity's
        // working lists.
        objectFiltre.getFiltreContrats().clear();
        objectFiltre.setFiltreContrats(allContratSelceted);

        objectFiltre.getFiltreContratPayeur().clear();
        objectFiltre.setFiltreContratPayeur(allComptePayeurSelected);

        // A new tick forces isMenuHide true; changeBtnValidStateAndInvalidateMenu below recomputes
        // it from the widgets and the contract filter.
        if(isAddLigne){
            isMenuHide = true;
        }
        btnValiderFiltre.setEnabled(true);
        changeBtnValidStateAndInvalidateMenu();
    }


    /**
     * Restores saved year and type selections only when a Filtre was received.
     */
    private void getSavedAnneeAndFiltreExtras() {

        if(objectFiltre != null){
            getSavedAnneeExtras();
            getSavedTypeFactureExtras();
        }

    }

    /**
     * Marks a button selected when its text equals a saved year. Saved years not among the shown
     * buttons are not shown, but they stay in objectFiltre. The status array is copied back into
     * the four flags because the array does not share storage with them.
     */
    private void getSavedAnneeExtras() {
        if( CollectionUtils.isNotEmpty(objectFiltre.getFiltreAnness()) )
        {
            for(int i=0 ;i< objectFiltre.getFiltreAnness().size() ; i++){
                for(int j=0 ;j <listeBtnAnnees.length ;j++){
                    if(listeBtnAnnees[j].getText().equals(objectFiltre.getFiltreAnness().get(i))){
                        listeBtnAnnees[j].setSelected(true);
                        listeBtnAnneesSelectedStatus[j] =true;
                    }
                }
            }

            isSelectedFirstBtnDate = listeBtnAnneesSelectedStatus[0];
            isSelectedSecondBtnDate = listeBtnAnneesSelectedStatus[1];
            isSelectedThirdBtnDate = listeBtnAnneesSelectedStatus[2];
            isSelectedFourthBtnDate = listeBtnAnneesSelectedStatus[3];
            isMenuHide = true;
            onCreateMenu();

        }
    }

    /**
     * Same matching for types, by position in listeConstanteTypeFacture. Example: a saved MEDOC
     * code equals index 1, so the purchase checkbox is checked and isCheckedAchat becomes true.
     */
    private void getSavedTypeFactureExtras(){

        if(CollectionUtils.isNotEmpty(objectFiltre.getFiltreTypeFactures())) {

            for (int i = 0; i < objectFiltre.getFiltreTypeFactures().size(); i++) {
                for (int j = 0; j < listeConstanteTypeFacture.length; j++) {
                    if (listeConstanteTypeFacture[j].equals(objectFiltre.getFiltreTypeFactures().get(i))) {
                        listeCheckBoxTypeFacture[j].setChecked(true);
                        listeBtnTypeCheckedStatus[j] = true;
                    }
                }
            }

            isCheckedMensuelle = listeBtnTypeCheckedStatus[0];
            isCheckedAchat = listeBtnTypeCheckedStatus[1];
            isCheckedRegul = listeBtnTypeCheckedStatus[2];
            isMenuHide = true;
            onCreateMenu();
        }
    }

    /**
     * Rebuilds the default phone numbers from the saved contract filter, one entry per distinct
     * numeroTel, and hands a fresh copy to the adapter before redrawing it. objectFiltre and
     * numeroSelectedByDefault must be non-null here, and the adapter must already exist for the
     * selection to show.
     */
    private void getSavedConntratsExtras(){

        if(CollectionUtils.isNotEmpty(objectFiltre.getFiltreContrats())){

            numeroSelectedByDefault.clear();
            for(int i=0; i<objectFiltre.getFiltreContrats().size() ; i++){

                if(!numeroSelectedByDefault.contains(objectFiltre.getFiltreContrats().get(i).numeroTel)){
                    numeroSelectedByDefault.add(objectFiltre.getFiltreContrats().get(i).numeroTel);

                }
            }

            if(mSelecteurLigneAdapter!=null){
                mSelecteurLigneAdapter.numberSelectedByDefault = new ArrayList<String>();
                mSelecteurLigneAdapter.numberSelectedByDefault.addAll(numeroSelectedByDefault);
                mSelecteurLigneAdapter.notifyDataSetChanged();
                isMenuHide = true;
                onCreateMenu();
            }
        }

    }
    /**
     * Permet d'ajouter les dates selectionnees au bouton
     *
     * @param button bouton illustrant une date
     */

    private void addToFiltreSelectedAnnee(Button button) {

        // Coming from a result, listAnneeFactures starts empty while objectFiltre already holds
        // years, so the saved years are merged in first; otherwise the first toggle would replace
        // them.
        if(isFromFiltreWithResult)  {
            if(objectFiltre != null && CollectionUtils.isNotEmpty(objectFiltre.getFiltreAnness())){
                for( int i=0 ; i< objectFiltre.getFiltreAnness().size() ; i++){
                    if(!listAnneeFactures.contains(objectFiltre.getFiltreAnness().get(i))){
                        listAnneeFactures.add(objectFiltre.getFiltreAnness().get(i));
                    }
                }
            }
            createListeAnneeFacture(button);
        }else {
            if(listAnneeFactures !=null){
                createListeAnneeFacture(button);
            }
        }

        // Sorts the strings in descending order; for four-digit years this is newest first.
        // Example: "2021","2023","2022" become "2023","2022","2021".
        Collections.sort(listAnneeFactures, Collections.reverseOrder());
        objectFiltre.setFiltreAnness(listAnneeFactures);
    }

    private void createListeAnneeFacture(Button button) {
        if(button != null){
            // Adds the button text only when the button is selected and the text is not yet
            // listed; every other case removes the text.
            if(button.isSelected() && !listAnneeFactures.contains(button.getText().toString())){
                listAnneeFactures.add(button.getText().toString());
            }
            else {
                listAnneeFactures.remove(button.getText().toString());
            }
        }
    }


    private void addToFiltreSelectedType(CheckBox checkBox, String typeFacture){
        // Same merge of saved types as for years, so a restored selection survives the first
        // toggle; types are not sorted.
        if(isFromFiltreWithResult)  {
            if(objectFiltre != null && CollectionUtils.isNotEmpty(objectFiltre.getFiltreTypeFactures())){
                for( int i=0 ; i< objectFiltre.getFiltreTypeFactures().size() ; i++){
                    if(!listTypesFactures.contains(objectFiltre.getFiltreTypeFactures().get(i))){
                        listTypesFactures.add(objectFiltre.getFiltreTypeFactures().get(i));
                    }
                }
            }
            createListeTypeFacture(checkBox, typeFacture);
        }else {
            if(listTypesFactures != null){
                createListeTypeFacture(checkBox, typeFacture);
            }
        }


        objectFiltre.setFiltreTypeFactures(listTypesFactures);
    }

    private void createListeTypeFacture(CheckBox checkBox, String typeFacture) {
        // A null checkbox is treated as unchecked, so its type code is removed.
        if(checkBox!= null &&checkBox.isChecked()){
            if(!listTypesFactures.contains(typeFacture)){
                listTypesFactures.add(typeFacture);
            }
        }
        else {
            listTypesFactures.remove(typeFacture);
        }
    }

    @Override
    public void stateChanged(List<List<CheckBox>> dataSet) {
        // Any state change reported by the line selector through this callback disables validation
        // until another change re-enables it.
        btnValiderFiltre.setEnabled(false);
    }

    /**
     * Despite the name, no options menu is built: it only sets the reset link's visibility from
     * isMenuHide and the current selection. With isMenuHide false it hides the link and, unless
     * the filter came from a result, clears objectFiltre.
     */
    public void onCreateMenu() {

        if(!isMenuHide){
            textReinitialiser.setVisibility(View.INVISIBLE);
            if(!isFromFiltreWithResult){
                objectFiltre.clearFiltre();
            }
        }
        else {
            // The link shows only when at least one year, type or contract is selected, so an
            // empty selection never offers a reset.
            if(!firstBtnDate.isSelected()  && !secondBtnDate.isSelected() && !thirdBtnDate.isSelected()
                    && !fourthtBtnDate.isSelected() && !factureMensuelleCheck.isChecked() && !factureAchatCheck.isChecked()
                    && !factureRegulCheck.isChecked() && !(CollectionUtils.isNotEmpty(objectFiltre.getFiltreContrats()))){
                textReinitialiser.setVisibility(View.INVISIBLE);
            }else {
                textReinitialiser.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
