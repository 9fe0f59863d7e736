/*
 * Builds one screen listing the user's requests by merging several asynchronous API responses into
 * the single allDemandes list behind a RecyclerView. Sources are tracking data fetched per signed
 * contract, termination orders from the care path along with their equipment return dossiers, and,
 * behind a wording flag, the contract's out-of-bundle unlock history. Each callback appends
 * DemandeStatus rows and then sorts the list newest day first, refreshes the adapter, or does
 * both. A loader animation runs until displaySuiviDemande picks between the list and the empty
 * message. onCreate must call initUi before afterViews, because afterViews uses the views that
 * initUi looks up.
 */
package fr.allano.ecm.android.ecm.modules.account;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.CommandesGestion;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.HistoriqueDeblocageHorsForfaitData;
import fr.allano.a360dataloader.objetjson.SuiviDemandes;
import fr.allano.a360dataloader.objetjson.Sumo;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class SuiviDemandesActivity extends AppCompatActivity{

    ImageView loadingImageView;
    RecyclerView rvSuiviDemandes;
    TextView tvEmptyList;
    private SuiviDemandesAdapter mAdapter;

    /**
     * Backing list shared with the adapter. Every request callback appends to this same instance,
     * so a row appears only after the adapter is notified.
     */
    private ArrayList<DemandeStatus> allDemandes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suivi_demandes);
        this.initUi();
        this.afterViews();

        // When the launching intent carries this boolean extra as true, the web view opens on top
        // after the loads below have already started.
        if(getIntent().getBooleanExtra("://www.allano.fr/mon-compte/dispatch",false))
            openSuivreCommandeWebView();
    }

    private void openSuivreCommandeWebView(){
        // The URL comes from the base URL plus a key, and the page title comes from the wording
        // table.
        String url = Url360Utils.buildUrlFromBase("url_suivre_commande");
        String titre = WordingSearch.getInstance().getWordingValue("suivie_demande_lable_webview");
        WebviewActivity.showWebViewActivity(this, url, titre);
    }
    /**
     * Find views by ids
     */
    public void initUi(){
        rvSuiviDemandes = findViewById(R.id.suivi_demandes_rv);
        tvEmptyList = findViewById(R.id.suivi_demandes_tv_empty);
        loadingImageView = findViewById(R.id.based_loader_animation);
    }

    protected void afterViews(){
        //Afficher la toolbar
        this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setElevation(0);

        // The adapter holds this exact list instance, not a copy. Adding to allDemandes and then
        // notifying is the only way rows reach the screen.
        mAdapter = new SuiviDemandesAdapter(this, allDemandes);
        tvEmptyList.setTypeface(Roboto.getLight());
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvSuiviDemandes.setLayoutManager(mLayoutManager);
        rvSuiviDemandes.setAdapter(mAdapter);
        // Only displaySuiviDemande stops this animation, and it is called from the
        // launchDownload callbacks and the Poliziano history callback.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        rvSuiviDemandes.setNestedScrollingEnabled(true);

        // The list is emptied before any request starts, so every row comes from the responses of
        // this launch.
        allDemandes.clear();


        // Both calls only start network requests. Their responses can arrive in any order, so each
        // callback sorts the list or notifies the adapter on its own.
        getAlertingBboxReturn();
        launchDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
        CommanderUtils.getInstance().sendCommanderTag(SuiviDemandesActivity.this,"tag_timeline", "Timeline", false, false);
    }

    protected void getAlertingBboxReturn() {
        // The flag must be exactly the string "true". Any other wording value skips the unlock
        // history.
        if(WordingSearch.getInstance().getWordingValue("flag_activer_poliziano").equals("true"))
            LoadDeblocagePoliziano();
        RequeteurApi360Utils requete = new RequeteurApi360Utils(this, false);
        requete.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<CommandesGestion>() {

            @Override
            public void EcmApi360Done(CommandesGestion commandes) {

                // Only orders whose typeParcours is CARE and that have at least one management act
                // are walked, down to each ordered element of each act.
                if(commandes!= null && commandes.items.size()>0){
                    for(CommandesGestion._Items_CommandesGestion commandesGestion :commandes.items)
                        if (commandesGestion!= null && commandesGestion.typeParcours!=null && commandesGestion.typeParcours.contentEquals("CARE")&&commandesGestion.actesGestion!=null&&commandesGestion.actesGestion.size()>0)
                            for(CommandesGestion._Items_CommandesGestion_ActesGestion acteGestion: commandesGestion.actesGestion)
                            {
                                if(acteGestion.elementsCommandes!= null && acteGestion.elementsCommandes.size()>0)
                                    for(CommandesGestion._Items_CommandesGestion_ElementsCommandes itemCommandeGestion:acteGestion.elementsCommandes)
                                    {
                                        // Type RESILIATION and statut ANNULE are read from the
                                        // first act of the order, not from the act being iterated.
                                        // Every element of every act in the order is therefore
                                        // judged by that first act.
                                        if (itemCommandeGestion.dateEffet!=null && commandesGestion.actesGestion.get(0)!= null && commandesGestion.actesGestion.get(0).type!=null && commandesGestion.actesGestion.get(0).type.contentEquals("RESILIATION"))
                                        {
                                            SuiviDemandes.Demande demande;
                                            ContratsList.Item currentItem;

                                            // Elements whose contract reference matches no known
                                            // contract, or matches one without a phone number, add
                                            // no row.
                                            currentItem = UtilsMethod.getContratFromTabContrats(itemCommandeGestion.contratServices.noReference);
                                            // A null statut or any statut other than ANNULE gives
                                            // a scheduled return row. ANNULE gives the cancelled
                                            // detail with an empty status string.
                                            if (currentItem != null && currentItem.numeroTel != null && (commandesGestion.actesGestion.get(0).statut==null || !commandesGestion.actesGestion.get(0).statut.contentEquals("ANNULE"))) {
                                                demande = createDemande(currentItem,itemCommandeGestion, commandesGestion, "restitution_bbox_4g_libelle_resiliation_programmee_label", "restitution_bbox_4g_libelle_resiliation_programmee_detail");
                                                allDemandes.add(new DemandeStatus(demande, "RETOUR_PROGRAMME", currentItem));
                                            }else if (currentItem != null && currentItem.numeroTel != null) {
                                                demande = createDemande(currentItem, itemCommandeGestion, commandesGestion, "restitution_bbox_4g_libelle_resiliation_programmee_label", "restitution_bbox_4g_libelle_resiliation_annulee_detail");
                                                allDemandes.add(new DemandeStatus(demande,"", currentItem));
                                            }
                                        }
                                        // This check is separate from the termination check above.
                                        // Any element with a return-details link starts its own
                                        // Sumo request, one per element.
                                        if( itemCommandeGestion.dossierRetour!=null && itemCommandeGestion.dossierRetour._links!=null&& itemCommandeGestion.dossierRetour._links.detailsRetour!=null && itemCommandeGestion.dossierRetour._links.detailsRetour.href!=null) {
                                            RequeteurApi360Utils requete = new RequeteurApi360Utils(SuiviDemandesActivity.this, false);
                                            requete.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Sumo>() {
                                                @Override
                                                public void EcmApi360Done(Sumo sumo) {
                                                    SuiviDemandes.Demande demande = new SuiviDemandes.Demande();
                                                    String dateStrp=null;
                                                    ContratsList.Item curItem;
                                                    // Only return dossiers in state ATTENTE or
                                                    // BORDEREAU_EMIS produce a row. Every other state
                                                    // just refreshes the adapter.
                                                    if(sumo!= null && sumo.statut!=null && (sumo.statut.contentEquals("ATTENTE") || sumo.statut.contentEquals("BORDEREAU_EMIS")))
                                                    {
                                                        curItem = UtilsMethod.getContratFromTabContrats(itemCommandeGestion.contratServices.noReference);
                                                        CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour retour =  getSmallestRetour(itemCommandeGestion);
                                                        if(retour!=null && commandesGestion.actesGestion.get(0).dateEffet!=null)
                                                            dateStrp = addDateAndDelay(commandesGestion.actesGestion.get(0).dateEffet,retour.delaiApplication);
                                                        if(dateStrp!=null && !dateStrp.isEmpty())
                                                            {
                                                                demande.libelle = WordingSearch.getInstance().getWordingValue(
                                                                        "restitution_bbox_4g_libelle_resiliation_programmee_label");
                                                                // The format receives the current contract's line
                                                                // status, the deadline and the indicative amount
                                                                // followed by a euro sign. If there is no FRAIS
                                                                // entry the detail stays unset, although the
                                                                // deadline check above already requires one.
                                                                if(retour!=null)
                                                                    demande.detail = String.format(WordingSearch.getInstance()
                                                                        .getWordingValue("restitution_bbox_4g_libelle_resiliation_detail"), AppVarManager.getStatusLigne(AppVarManager.getCurrentContratSigne()),dateStrp,retour.montantIndicatifTTC+"\u20AC");
                                                                demande.num_lignes = new ArrayList<>();
                                                                // A row is added only when the contract is found.
                                                                // Unlike createDemande, the phone number is optional
                                                                // here.
                                                                if(curItem!= null) {
                                                                    if(curItem.numeroTel != null )
                                                                        demande.num_lignes.add(curItem.numeroTel.replace("+33","0"));

                                                                    String dateDemande = commandesGestion.dateEnregistrement;
                                                                    demande.date_demande = (int) getTimeInMsFromString(dateDemande);
                                                                    allDemandes.add(new DemandeStatus(demande, "RETOUR_BTN", curItem));
                                                                }
                                                            }
                                                    }
                                                    // The adapter is refreshed after every Sumo
                                                    // response. The outer order callback never notifies
                                                    // the adapter itself, so its rows also become
                                                    // visible through refreshes like this one.
                                                    updateAdapter();
                                                }

                                                @Override
                                                public void EcmApi360Error(Exception error) {
                                                    if(error!= null &&  error.getMessage()!=null)
                                                        Log.e("errorSumo", error.getMessage().toString());

                                                }
                                            });
                                            // The href in the dossier is turned into an absolute
                                            // URL before the request is sent.
                                            requete.GetOne360Objet(Sumo.class, Url360.getAbsolutePath(itemCommandeGestion.dossierRetour._links.detailsRetour.href), true, 2, true);
                                        }
                                    }

                            }
                }
            }

            @Override
            public void EcmApi360Error(Exception error) {

            }
        });
        // Without a commandesGestion link on the authenticated person, no order request is made.
        // Only the tracking data and the unlock history can then fill the list.
        if(Authentification.personnes != null && Authentification.personnes._links != null  && Authentification.personnes._links.commandesGestion != null  && Authentification.personnes._links.commandesGestion.href != null)
        {
            EcmLog.d(this.getClass(),"Appel de l'url : "+Url360.getAbsolutePath(Authentification.personnes._links.commandesGestion.href));
            requete.GetOne360Objet(CommandesGestion.class, Url360.getAbsolutePath(Authentification.personnes._links.commandesGestion.href), true, 2, true);
        }
    }
    /**
     * Builds a row for a termination order: the label comes from libelleKey, and the detail is
     * detailKey's wording formatted with the order's registration date in letters. Callers must
     * pass a contract with a non-null numeroTel.
     */
    public SuiviDemandes.Demande createDemande(ContratsList.Item currentItem,CommandesGestion._Items_CommandesGestion_ElementsCommandes itemCommandeGestion, CommandesGestion._Items_CommandesGestion commandesGestion,String libelleKey, String detailKey){
        SuiviDemandes.Demande demande = new SuiviDemandes.Demande();
        String dateDemande = ConvertUtility.stringLetterDateFromDate(commandesGestion.dateEnregistrement);
        demande.libelle = WordingSearch.getInstance().getWordingValue(libelleKey);
        demande.detail = String.format(WordingSearch.getInstance().getWordingValue(detailKey), dateDemande);
        demande.num_lignes = new ArrayList<>();
        // getTimeInMsFromString returns seconds, so the value fits in an int after the cast. This
        // field is the key used for sorting.
        demande.date_demande = (int) getTimeInMsFromString(commandesGestion.dateEnregistrement);
        // Every "+33" in the number becomes "0", so an international French number is shown in its
        // national form.
        demande.num_lignes.add(currentItem.numeroTel.replace("+33","0"));
        return demande;
    }

    /**
     * Parses the leading yyyy-MM-dd of the date, adds delay days and returns the result as
     * yyyy/MM/dd. It returns an empty string when the result falls before the current instant.
     */
    private String addDateAndDelay(String date, long delay){
        Date dateApplication = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Adding to DAY_OF_YEAR rolls over into the next month and year. For example, day 25
            // of a month plus 10 days lands on the 4th or 5th of the next month, depending on how
            // long the month is.
            cal.add(Calendar.DAY_OF_YEAR,(int)delay);
            dateApplication = new Date(cal.getTimeInMillis());
            Date currentDate = new Date();
            // The result is midnight at the start of its day, so a deadline falling today already
            // counts as past and gives an empty string.
            if(dateApplication.compareTo(currentDate) < 0)
                return "";
        } catch (ParseException e) {
            CommunUtils.handleException(e);
        }
        SimpleDateFormat sdf_out = new SimpleDateFormat("yyyy/MM/dd");
        return sdf_out.format(dateApplication);
    }

    /**
     * Only FRAIS entries in modalitesRetour of the first equipment count, and each entry needs a
     * non-null nature. The result is the first FRAIS entry in list order with the smallest
     * delaiApplication. It is null when there is no equipment or no
     * FRAIS entry.
     */
    private CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour getSmallestRetour(CommandesGestion._Items_CommandesGestion_ElementsCommandes itemCommandeGestion){
        CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour smallesRetour = null;
        if(itemCommandeGestion.dossierRetour!=null && itemCommandeGestion.dossierRetour.equipements!=null&& itemCommandeGestion.dossierRetour.equipements.size()>0)
            for(CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour retour: itemCommandeGestion.dossierRetour.equipements.get(0).modalitesRetour)
                if(retour.nature.contentEquals("FRAIS") && (smallesRetour == null || retour.delaiApplication < smallesRetour.delaiApplication))
                    smallesRetour=retour;
            return smallesRetour;
    }


    protected void updateAdapter(){
        // runOnUiThread runs the refresh at once when called on the UI thread and otherwise posts
        // it there, so callbacks can call this from any thread.
        this.runOnUiThread((SuiviDemandesActivity.this.mAdapter)::notifyDataSetChanged);
    }

    /**
     * Sends one tracking request for each non-null signed contract. Each response is merged into
     * the shared list when it arrives.
     */
    private void launchDownload() {

        EcmLog.d(SuiviDemandesActivity.class, "[SuiviDemandes] Launch Download !");

        if (AppVarManager.getContratsSignes() != null) {
            EcmLog.d(SuiviDemandesActivity.class, "[SuiviDemandes] Tab contrat non null !");
            for (ContratsList.Item item : AppVarManager.getContratsSignes()) {
                if(item == null) continue;
                RequeteurApi360Utils requete = new RequeteurApi360Utils(this, false);
                requete.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviDemandes>() {
                    @Override
                    public void EcmApi360Done(SuiviDemandes suiviDemandes) {
                        EcmLog.d(SuiviDemandesActivity.class, "[SuiviDemandes] DONE !");
                        // Merges this contract's response into the accumulated list, deduplicated,
                        // and sorts the whole list.
                        reorganizeDemandes(suiviDemandes);

                        // Visibility is decided from the whole accumulated list, so the last
                        // response to arrive sets it. An error shows the empty message only while
                        // the list is empty.
                        if (mAdapter.getItemCount() == 0) {
                            displaySuiviDemande(false);
                        } else
                            displaySuiviDemande(true);

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void EcmApi360Error(Exception error) {
                        EcmLog.d(SuiviDemandesActivity.class, "[SuiviDemandes] Error !");
                        displaySuiviDemande(mAdapter.getItemCount() != 0);
                    }
                });
                if(item != null){
                    String phoneNumber = item.numeroTel;
                    EcmLog.d(SuiviDemandesActivity.class, "[SuiviDemandes] Launch Request pour : " + phoneNumber);
                    // The request URL is built from the contract item itself.
                    requete.GetOne360Objet(SuiviDemandes.class, Url360Utils.constructApiMcUrl(item), false);
                }
            }
        }
    }

    /**
     * Display asynchronously
     * @param isVisible
     */
    protected void displaySuiviDemande(final boolean isVisible) {
        // Stopping the loader is repeated on every call, because several callbacks can each make a
        // display decision.
        this.runOnUiThread(() -> {
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
            if (isVisible) {
                tvEmptyList.setVisibility(View.GONE);
                rvSuiviDemandes.setVisibility(View.VISIBLE);
            } else {
                tvEmptyList.setVisibility(View.VISIBLE);
                rvSuiviDemandes.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Files each request under its state: en_cours as EN_COURS, clos as VALIDE, en_echec_ann as
     * ECHEC. Each request goes to the first signed contract whose number matches. The whole
     * accumulated list is then sorted newest first by date_demande, including rows from other
     * sources. The sort runs even when code_retour is not 200 and nothing was added.
     */
    private void reorganizeDemandes(SuiviDemandes suiviDemandes) {

        if(suiviDemandes.code_retour == 200)
        {
            for (SuiviDemandes.Demande dem : suiviDemandes.data.en_cours) {
                for (ContratsList.Item current_item : AppVarManager.getContratsSignes()) {
                    // The contract number is matched by dropping its first character, formatting
                    // it with stringNumTel and removing spaces. The result must appear in the
                    // request's num_lignes. The break ties a request to at most one line.
                    if(current_item != null && current_item.numeroTel != null && dem.num_lignes != null && dem.num_lignes.contains(ConvertUtility.stringNumTel(current_item.numeroTel.substring(1)).replace(" ",""))) {
                        if(!containsItem(dem, current_item))
                            allDemandes.add(new DemandeStatus(dem,"EN_COURS", current_item));
                        break;
                    }
                }
            }

            for (SuiviDemandes.Demande dem : suiviDemandes.data.clos) {
                for (ContratsList.Item current_item : AppVarManager.getContratsSignes()) {
                    if(dem != null && dem.num_lignes != null && current_item !=null && current_item.numeroTel != null)
                        if(dem.num_lignes.contains(ConvertUtility.stringNumTel(current_item.numeroTel.substring(1)).replace(" ",""))){
                            if(!containsItem(dem, current_item))
                                allDemandes.add(new DemandeStatus(dem, "VALIDE", current_item));
                            break;
                        }
                }
            }

            for (SuiviDemandes.Demande dem : suiviDemandes.data.en_echec_ann) {
                for (ContratsList.Item current_item : AppVarManager.getContratsSignes()) {
                    if( current_item !=null && current_item.numeroTel != null) {
                        if(dem.num_lignes.contains(ConvertUtility.stringNumTel(current_item.numeroTel.substring(1)).replace(" ",""))) {
                            if (!containsItem(dem, current_item))
                                allDemandes.add(new DemandeStatus(dem, "ECHEC", current_item));
                            break;
                        }
                    }
                }
            }
        }

        // trie par date
        Collections.sort(allDemandes, (o1, o2) -> o2.demande.date_demande - o1.demande.date_demande);
    }

    /**
     * A row counts as already present when both the request id and the line id match an existing
     * entry. This stops requests that several tracking responses return from being listed twice.
     */
    private boolean containsItem(SuiviDemandes.Demande dem, ContratsList.Item current_item) {
        for(int i=0;i<allDemandes.size();i++)
            if(allDemandes.get(i).demande.id == dem.id && allDemandes.get(i).ligne.id == current_item.id)
                return true;
        return false;
    }

    /**
     * One list row: the request, a status string (RETOUR_PROGRAMME, RETOUR_BTN, EN_COURS, VALIDE,
     * ECHEC or empty in this class) and the contract line it belongs to.
     */
    public class DemandeStatus{
        public SuiviDemandes.Demande demande;
        public String status;
        public ContratsList.Item ligne;

        public DemandeStatus(SuiviDemandes.Demande demande, String status, ContratsList.Item current_item) {
            this.demande = demande;
            this.status = status;
            this.ligne = current_item;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated. Returning true still lets the action bar display, with the
        // up arrow handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The up arrow closes the screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Loads the current contract through its self link and then its out-of-bundle unlock history.
     * Each history item becomes a VALIDE row on the current contract.
     */
    private void LoadDeblocagePoliziano() {
        RequeteurApi360Utils requete = new RequeteurApi360Utils(this, false);
        requete.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Done(Contrats contrats) {
                if(contrats != null && contrats._links != null && contrats._links.historiqueDeblocageHorsForfaitData != null) {
                    RequeteurApi360Utils requeteHistorique = new RequeteurApi360Utils(SuiviDemandesActivity.this, false);
                    requeteHistorique.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<HistoriqueDeblocageHorsForfaitData>() {
                        @Override
                        public void EcmApi360Done(HistoriqueDeblocageHorsForfaitData historique) {
                            SuiviDemandes.Demande demande;
                            ContratsList.Item currentItem = AppVarManager.getCurrentContratSigne();
                            // History rows are never checked with containsItem. Each call adds
                            // every non-null item again.
                            for(HistoriqueDeblocageHorsForfaitData.Item item : historique.items) {
                                if(item != null){
                                    demande = new SuiviDemandes.Demande();
                                    // A zone of RDM gets its own label. Any other zone, including
                                    // a null one, gets the France/Europe label.
                                    if(item.zone != null && item.zone.equals("RDM"))
                                        demande.libelle = WordingSearch.getInstance().getWordingValue("poliziano_deblocage_RDM");
                                    else
                                        demande.libelle = WordingSearch.getInstance().getWordingValue("poliziano_deblocage_Fr_Eur");

                                    demande.num_lignes = new ArrayList();

                                    // Items without a date keep the date_demande of a fresh
                                    // Demande, so their position in the sorted list depends on
                                    // that initial value.
                                    if(item.date != null)
                                        demande.date_demande = (int) getTimeInMsFromString(item.date);

                                    // Every history entry is attached to the current contract,
                                    // which must have a number. The list is sorted and refreshed
                                    // once all history entries are added.
                                    demande.num_lignes.add(currentItem.numeroTel.replace("+33", "0"));
                                    allDemandes.add(new DemandeStatus(demande, "VALIDE", currentItem));
                                }
                            }
                            // Sorts newest first and shows the list whenever any rows exist,
                            // whatever their source. The empty state is never set from here.
                            Collections.sort(allDemandes, (o1, o2) -> o2.demande.date_demande - o1.demande.date_demande);
                            if (!allDemandes.isEmpty())
                                displaySuiviDemande(true);
                            updateAdapter();
                        }

                        @Override
                        public void EcmApi360Error(Exception error) {
                        }
                    });

                    // This check repeats the outer condition and always holds at this point.
                    if(contrats != null && contrats._links != null && contrats._links.historiqueDeblocageHorsForfaitData != null)
                        requeteHistorique.GetOne360Objet(
                                HistoriqueDeblocageHorsForfaitData.class,
                                Url360.getAbsolutePath(contrats._links.historiqueDeblocageHorsForfaitData.href),
                                true);
                }
            }

            @Override
            public void EcmApi360Error(Exception error) {
            }
        });
        // No history is requested unless the current signed contract and its self link are
        // present.
        if(AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne()._links != null  && AppVarManager.getCurrentContratSigne()._links.self != null)
            requete.GetOne360Objet(Contrats.class, Url360.getAbsolutePath(AppVarManager.getCurrentContratSigne()._links.self.href), true);
    }


    // Convert "2017-05-31T13:05:17.698+01:00" date to seconds
    private long getTimeInMsFromString(String dateString){
        // Only the part before "T" is parsed, so the time and the offset are dropped and the
        // result is local midnight of that day. It returns 0 when parsing fails. Rows from the
        // same day compare equal, and because Collections.sort is stable they keep the order in
        // which they were added.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        long time = 0l;
        try {
            date = formatter.parse(dateString.split("T")[0]);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            time = cal.getTimeInMillis()/1000;
        } catch (ParseException e) {
            CommunUtils.handleException(e);
        }
        return time;
    }
}
