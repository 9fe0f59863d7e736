/*
 * Gathers values about the signed-in user and their signed contracts and saves each one in shared
 * preferences under a key from CommanderDataEnum, so that fillTagDataBeforeSend can later copy
 * them into a ZentaTix object as "#KEY#" entries. Construction first saves the values that need no
 * request, then initIdContrat starts three asynchronous passes over the contracts that run one
 * after another: renewal eligibility, then phones, then owned ranges. Each pass handles one
 * contract at a time, and every callback moves its cursor forward and calls the pass again. A pass
 * hands over to the next only when its cursor reaches sizeListContrats. The static isLoaded flag
 * becomes true at the end of the last pass.
 */
package fr.allano.a360dataloader.commander;

import android.content.Context;

import com.zentatix.lib.ZentaTix;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EligibilitesRenouvellement;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.Offres;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * un service pour initialiser les donnees presentes dans tc
 * une instance represente une requete user à un moment t
 */
public class CommanderData {

    /**
     * Cursors into the signed-contract list, one per loading pass. Each instance has its own, so a
     * new instance leaves the passes of an earlier one running on theirs.
     */
    private int indexEligibilite;
    private int indexListProduit;
    private int indexGammesPossedees;
    private int sizeListContrats;
    private static CommanderData instance;
    /**
     * Static and shared by all instances. The constructor and reinit set it to false, and only the
     * end of the ranges pass sets it to true; while it is false, each getInstance call builds a
     * new instance and starts loading again.
     */
    public static boolean isLoaded;
    /**
     * Becomes true once any renewal item of any contract has statut true; saved as ELIGIBLERNV
     * when the eligibility pass ends.
     */
    private boolean eligibleEnv;

    /**
     * Range labels such as "FAIM", "FB" or "FIXE_SENSATION", each added at most once.
     */
    List<String> gammesPossedees;
    List<String> idsContrats;
    /**
     * Distinct typeLigne values of the contracts that are not Meursault, in first-seen order.
     */
    List<String> lignesPossedees;
    List<SubProduits> listTelephones;

    private CommanderData() {
        initData();
    }

    /**
     * Returns the cached instance only after a full load has finished; before that, every call
     * starts a fresh load.
     */
    public static CommanderData getInstance(Context context){
        if(!isLoaded)
            instance = new CommanderData();

        return instance;
    }

    /**
     * permet de recharger l'object clean.
     */
    public void reinit(){
        gammesPossedees = new ArrayList<>();
        lignesPossedees = new ArrayList<>();
        listTelephones = new ArrayList<>();
        idsContrats = new ArrayList<>();
        indexEligibilite = 0;
        indexListProduit = 0;
        indexGammesPossedees = 0;
        sizeListContrats = 0;
        isLoaded = false;
        eligibleEnv = false;

        CommanderDataEnum[] values = CommanderDataEnum.values();
        for (CommanderDataEnum cde : values) {
            refreshValueAndSave(cde, cde.defaultValue);
        }
    }

    /**
     * Saves the synchronous values before starting the contract passes, so ELIGIBLERNV holds
     * "false" until the eligibility pass ends.
     */
    public void initData(){
        gammesPossedees = new ArrayList<>();
        lignesPossedees = new ArrayList<>();
        listTelephones = new ArrayList<>();
        idsContrats = new ArrayList<>();
        indexEligibilite = 0;
        indexGammesPossedees = 0;
        indexListProduit = 0;
        sizeListContrats = 0;
        isLoaded = false;
        eligibleEnv = false;
        loadDataFromEnum();
        initIdContrat();
    }

    /**
     * initialise les ids des contrats de l'utilisateur
     */
    private void initIdContrat(){
        if(Authentification.personnes != null) {
            List<ContratsList.Item> contratsSignes = AppVarManager.getContratsSignes();
            // Only the first contract is checked for a null id. The loop skips null items in the
            // rest of the list.
            if (contratsSignes != null && contratsSignes.size() > 0 && contratsSignes.get(0) != null) {
                if (contratsSignes.get(0).id != null) {
                    for (int i = 0; i < contratsSignes.size(); i++) {
                        if (contratsSignes.get(i) != null)
                            idsContrats.add(contratsSignes.get(i).id);

                        if (contratsSignes.get(i) != null && !contratsSignes.get(i).isMeursault() && contratsSignes.get(i).typeLigne != null){
                            if (!lignesPossedees.contains(contratsSignes.get(i).typeLigne))
                                lignesPossedees.add(contratsSignes.get(i).typeLigne);
                        }
                    }

                    // With exactly two line types and "FIXE" first, the list is reversed so the
                    // other type comes first, e.g. [FIXE, X] becomes [X, FIXE].
                    if (lignesPossedees.size() == 2 && lignesPossedees.get(0).equals("FIXE")){ //le fixe en 2eme position
                        Collections.reverse(lignesPossedees);
                    }

                    // Counts every item, null or Meursault included; this count bounds all three
                    // passes.
                    sizeListContrats = contratsSignes.size();
                    refreshValueAndSave(CommanderDataEnum.LIGNESMARCHESPOSSEDEES, CommanderUtils.convertListToString(lignesPossedees));
                    refreshValueAndSave(CommanderDataEnum.IDSCONTRATS, CommanderUtils.convertListToString(idsContrats));
                    refreshValueAndSave(CommanderDataEnum.NBLIGNES, String.valueOf(sizeListContrats));

                    // Starts the chain; the passes after it are started from inside its callbacks.
                    checkEligibiliteRenouvellement();
                }
            }
        }
    }

    /**
     * Each call either sends one request and waits for its callback, or skips the contract and
     * recurses at once; past the last contract it saves the result and starts the phones pass.
     */
    private void checkEligibiliteRenouvellement(){
        if (indexEligibilite < sizeListContrats){
            if (indexEligibilite < AppVarManager.getContratsSignes().size()){
                final ContratsList.Item item = (ContratsList.Item) AppVarManager.getContratsSignes().get(indexEligibilite);

                if (item != null
                        && item._links != null
                        && item._links.eligibilitesRenouvellement != null
                        && item._links.eligibilitesRenouvellement.href != null){
                    RequeteurApi360Utils req = new RequeteurApi360Utils(CommunDataService.getContext(), false);
                    req.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EligibilitesRenouvellement>() {

                        @Override
                        public void EcmApi360Done(EligibilitesRenouvellement s) {
                            if (s != null  && s.items != null && s.items.size()>=1){
                                for (EligibilitesRenouvellement.Item it : s.items) {
                                    if (it.statut){
                                        eligibleEnv = true;
                                        // Jumping to sizeListContrats ends the search early: the
                                        // increment below makes the cursor size+1. With 3
                                        // contracts and a match on the first, the cursor goes to
                                        // 4, and 4 < 3 fails, so the next call saves "true" and
                                        // moves on.
                                        indexEligibilite = sizeListContrats;
                                        break;
                                }}
                            }
                            // Runs after a match too, and for a null or empty response, so the
                            // cursor always moves forward.
                            indexEligibilite++;
                            checkEligibiliteRenouvellement();
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            indexEligibilite++;
                            checkEligibiliteRenouvellement();
                        }

                    });
                    req.GetOne360Objet(EligibilitesRenouvellement.class, Url360.INSTANCE.absulotPath(item._links.eligibilitesRenouvellement.href),false,1);

                }
                else{
                    indexEligibilite++;
                    checkEligibiliteRenouvellement();
                }

            }
        }else{
            // Final eligibility result for this instance, then the phones pass starts.
            refreshValueAndSave(CommanderDataEnum.ELIGIBLERNV, String.valueOf(eligibleEnv));
            loadTelephones();
        }
    }

    /**
     * Each contract needs two requests in sequence: its mobile equipment, then the product behind
     * that equipment's product link. The cursor moves forward only after the product answer, a
     * failure of either request, or a missing link.
     */
    private void loadTelephones(){
        if (indexListProduit < sizeListContrats){
            if (indexListProduit < AppVarManager.getContratsSignes().size()){
                final ContratsList.Item item = (ContratsList.Item) AppVarManager.getContratsSignes().get(indexListProduit);

                if (item != null && item._links !=null && item._links.equipementsMobiles != null){
                    RequeteurApi360Utils req = new RequeteurApi360Utils(CommunDataService.getContext(), false);
                    req.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsMobiles>() {

                        @Override
                        public void EcmApi360Done(EquipementsMobiles s) {
                            if (s != null && StringUtils2.isNotEmpty(s.getProductLink())){
                                RequeteurApi360Utils req2 = new RequeteurApi360Utils(CommunDataService.getContext(), false);
                                req2.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Produits>() {

                                    @Override
                                    public void EcmApi360Done(Produits produit) {
                                        // Keeps the product when at least one of marque, libelle
                                        // or modele is set.
                                        if (produit != null && (produit.marque != null || produit.libelle != null || produit.modele != null)){
                                            if (listTelephones != null)
                                                listTelephones.add(new SubProduits(produit));
                                        }
                                        indexListProduit++;
                                        // Saved after each product, so the stored list grows while
                                        // the pass is still running.
                                        refreshValueAndSave(CommanderDataEnum.TELEPHONES, CommanderUtils.convertListToString(formatListTelephones(listTelephones)));
                                        loadTelephones();
                                    }

                                    @Override
                                    public void EcmApi360Error(Exception e) {
                                        indexListProduit++;
                                        loadTelephones();
                                    }
                                });

                                if (s != null)
                                    req2.GetOne360Objet(Produits.class, Url360.INSTANCE.absulotPath(s.getProductLink()), true);

                            }else{
                                indexListProduit++;
                                loadTelephones();
                            }
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            indexListProduit++;
                            loadTelephones();
                        }

                    });
                    EcmLog.d( CommunDataService.getContext().getClass(),"Appel de l'url : " + item._links.equipementsMobiles.href);
                    if (item != null)
                        req.GetOne360Objet(EquipementsMobiles.class, Url360.INSTANCE.absulotPath(item._links.equipementsMobiles.href), true);
                }else{
                    indexListProduit++;
                    loadTelephones();
                }
            }
        } else {
            // Saves the final phone list and starts the last pass, the owned ranges.
            refreshValueAndSave(CommanderDataEnum.TELEPHONES, CommanderUtils.convertListToString(formatListTelephones(listTelephones)));
            loadListGammesPossedees();
        }
    }

    /**
     * Turns each phone into "marque modele libelle" through SubProduits.toString; a null field
     * shows as "null", e.g. marque "A", modele null, libelle "B" gives "A null B".
     */
    private List<String> formatListTelephones(List<SubProduits> listTelephones){
        List<String> idsBrut  = new ArrayList<>();
        for (SubProduits produit : listTelephones) {
            idsBrut.add(produit.toString());
        }
        return idsBrut;
    }

    /**
     * Values that need no request. ENV is always written as "PROD" rather than its empty default,
     * and CONNEXION as "true" or "false" depending on whether a person is authenticated.
     */
    private void loadDataFromEnum(){
        refreshValueAndSave(CommanderDataEnum.TYPEUTILISATEUR, CommanderDataEnum.TYPEUTILISATEUR.defaultValue);
        refreshValueAndSave(CommanderDataEnum.SUPPORT, CommanderDataEnum.SUPPORT.defaultValue);
        refreshValueAndSave(CommanderDataEnum.ENV, "PROD");
        refreshValueAndSave(CommanderDataEnum.SITE, CommanderDataEnum.SITE.defaultValue);
        refreshValueAndSave(CommanderDataEnum.CONNEXION, String.valueOf(Authentification.personnes != null));
        refreshValueAndSave(CommanderDataEnum.ELIGIBLERNV, String.valueOf(eligibleEnv));
        // Empty string when no client category is known.
        String categorieClient = AppVarManager.getCategorieClient() ==null ? "":AppVarManager.getCategorieClient().getProfileValue();
        refreshValueAndSave(CommanderDataEnum.CATEGORIECLIENT, categorieClient);
        refreshValueAndSave(CommanderDataEnum.TYPEVISITEUR, getTypVisiteur());
        refreshValueAndSave(CommanderDataEnum.IDPERSONNE, Authentification.personnes != null ? Authentification.getIdPersons() : "");
    }

    /**
     * Labels that can be read from the contract itself are added at once. For a contract with an
     * offer link whose partitionSic is "1" or whose typeLigne is "FIXE", setGammePossedee fetches
     * the offer, and its callback moves the cursor forward. Every other case moves forward right
     * away. Null items, Meursault contracts and contracts with no abonnement add nothing.
     */
    private void loadListGammesPossedees(){
        if (indexGammesPossedees < sizeListContrats){
            if (indexGammesPossedees < AppVarManager.getContratsSignes().size()){
                final ContratsList.Item item = (ContratsList.Item) AppVarManager.getContratsSignes().get(indexGammesPossedees);
                if (item != null && !item.isMeursault() && item.abonnement != null) {
                    if (gammesPossedees != null && !gammesPossedees.contains("FAIM")) {
                        if (item.abonnement.offreDataMobile != null && item.abonnement.offreDataMobile)
                            gammesPossedees.add("FAIM");
                    }
                    // For partitionSic "2", a family of "CARTE PREPAYEE" gives "CARTE" and any
                    // other non-null family gives "FB"; each label is skipped if it is already in
                    // the list.
                    if (gammesPossedees != null && !gammesPossedees.contains("CARTE") && item.partitionSic != null && item.partitionSic.equals("2") && item.abonnement.libFamilleOffre != null && item.abonnement.libFamilleOffre.equals("CARTE PREPAYEE")) {
                        gammesPossedees.add("CARTE");
                    } else if (gammesPossedees != null && !gammesPossedees.contains("FB") && item.partitionSic != null && item.partitionSic.equals("2") && item.abonnement.libFamilleOffre != null && !item.abonnement.libFamilleOffre.equals("CARTE PREPAYEE")) {
                        gammesPossedees.add("FB");
                    }
                    if (gammesPossedees != null && !gammesPossedees.contains("TOKYO")) {
                        if (item.abonnement.offreTokyo != null && item.abonnement.offreTokyo)
                            gammesPossedees.add("TOKYO");
                    }
                    if (StringUtils2.isNotEmpty(item.getOfferLink())) {
                        // Partition "1" is checked first; a FIXE line with another partition also
                        // gets its offer fetched.
                        if (item.partitionSic != null && item.partitionSic.equals("1")) { //FNB
                            setGammePossedee(item.getOfferLink(), item.typeLigne, item.partitionSic);
                        } else if (item.typeLigne != null && item.typeLigne.equals("FIXE")) {
                            setGammePossedee(item.getOfferLink(), item.typeLigne, item.partitionSic);
                        }
                        else{
                            indexGammesPossedees++;
                            loadListGammesPossedees();
                        }

                    }
                    else{
                        indexGammesPossedees++;
                        loadListGammesPossedees();
                    }
                }
                else{
                    indexGammesPossedees++;
                    loadListGammesPossedees();
                }
            }
        } else {
            // End of all passes: the range list is saved and the instance counts as loaded.
            refreshValueAndSave(CommanderDataEnum.GAMMESPOSSEDEES, CommanderUtils.convertListToString(gammesPossedees));
            isLoaded = true;
        }
    }

    /**
     * Maps the offer family ids to range labels. With partition "1", "150" gives FNB_SENSATION and
     * "151" or "152" give FNB_BYOU. For FIXE lines, "10017", "10018" and "10019" give
     * FIXE_STANDARD, FIXE_SENSATION and FIXE_MIAMI. A contract that is both partition "1" and FIXE
     * goes through both checks.
     */
    private void setGammePossedee(String link,final String typeLigne, final String partitionSic){

        RequeteurApi360Utils reqOffer = new RequeteurApi360Utils(CommunDataService.getContext(), false);
        reqOffer.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Offres>() {

            @Override
            public void EcmApi360Done(Offres offres) {
                if (offres != null  && offres.famillesOffre != null){
                    for (Offres.FamilleOffre famille : offres.famillesOffre) {

                        // Skips empty entries so the comparisons below never see a null id.
                        if (famille == null || famille.idFamilleOffre == null)
                            continue;

                        if (partitionSic != null && partitionSic.equals("1")){ //FNB
                            if (famille.idFamilleOffre != null && famille.idFamilleOffre.equals("150") && gammesPossedees != null && !gammesPossedees.contains("FNB_SENSATION")) {
                                gammesPossedees.add("FNB_SENSATION");
                            }
                            else if (famille.idFamilleOffre.equals("151") || famille.idFamilleOffre.equals("152")){
                                if (gammesPossedees != null && !gammesPossedees.contains("FNB_BYOU")){
                                    gammesPossedees.add("FNB_BYOU");
                                }
                            }
                        }
                        if (typeLigne != null && typeLigne.equals("FIXE")){ //FIXE

                            if (famille.idFamilleOffre.equals("10017") && gammesPossedees != null && !gammesPossedees.contains("FIXE_STANDARD")) {
                                gammesPossedees.add("FIXE_STANDARD");
                            }
                            else if (famille.idFamilleOffre.equals("10018")&& gammesPossedees != null && !gammesPossedees.contains("FIXE_SENSATION")) {
                                gammesPossedees.add("FIXE_SENSATION");
                            }
                            else if (famille.idFamilleOffre.equals("10019")&& gammesPossedees != null && !gammesPossedees.contains("FIXE_MIAMI")) {
                                gammesPossedees.add("FIXE_MIAMI");
                            }

                        }

                    }
                    // The next contract is started before the save below, so that save runs after
                    // the recursive call has returned. If that call reached the end, the list has
                    // already been saved and isLoaded is already true.
                    indexGammesPossedees++;
                    loadListGammesPossedees();
                }
                else{
                    indexGammesPossedees++;
                    loadListGammesPossedees();
                }
                // Saves the list after each offer response, whether or not it had families.
                refreshValueAndSave(CommanderDataEnum.GAMMESPOSSEDEES,CommanderUtils.convertListToString(gammesPossedees));

            }
            @Override
            public void EcmApi360Error(Exception e) {
                indexGammesPossedees++;
                loadListGammesPossedees();
            }
        });

        if (link != null)
            reqOffer.GetOne360Objet(Offres.class, Url360.INSTANCE.absulotPath(link), false);
    }

    /**
     * Static writer that every pass goes through; all values are stored as strings under the
     * preference key of the constant.
     */
    public static void refreshValueAndSave(CommanderDataEnum key, String value){
        SharedPreferencesManager.setValue(CommunDataService.getContext(), key.prefKey, value);
    }

    /**
     * fonction utilitaire statique permettant de remplir le ZentaTix avec les donnees sauvegardees
     * @param data le ZentaTix a remplir avant l'envoi
     */
    public static void fillTagDataBeforeSend(ZentaTix data){
        CommanderDataEnum[] values = CommanderDataEnum.values();
        for (CommanderDataEnum cde : values) {
            if (cde.prefKey != null){
                String value = (String) SharedPreferencesManager.getValue(CommunDataService.getContext(), cde.prefKey, cde.defaultValue);
                data.addData("#"+cde.key+"#", value);
            }
        }
    }


    /**
     * "Client" when the authenticated person has a signed-contracts link, "Prospect" when
     * authenticated without one, and the TYPEVISITEUR default otherwise.
     */
    public String getTypVisiteur(){
        if (Authentification.personnes != null){
            if (Authentification.personnes._links != null && Authentification.personnes._links.contratsSignes != null){
                return "Client";
            }
            return "Prospect";
        }
        return CommanderDataEnum.TYPEVISITEUR.defaultValue; //inconnu
    }

    /**
     * Copies the three display fields of a product so the phone list can be turned into strings.
     */
    private class SubProduits{
        String marque;
        String libelle;
        String modele;

        public SubProduits(Produits produit){
            this.marque = produit.marque;
            this.libelle = produit.libelle;
            this.modele = produit.modele;
        }

        @Override
        public String toString(){
            return marque + " " + modele + " " + libelle;
        }
    }

    /**
     * Each constant holds the tag key used in "#KEY#", the default value, and the preference key.
     * The order of values() sets the order used by reinit and fillTagDataBeforeSend.
     */
    public enum CommanderDataEnum{

        TYPEUTILISATEUR("TYPEUTILISATEUR", "Client", SharedPreferencesManager.SharedPrefKey.S_TypeUser),
        SUPPORT("SUPPORT", "android", SharedPreferencesManager.SharedPrefKey.S_Support),
        CONNEXION("CONNEXION", "false", SharedPreferencesManager.SharedPrefKey.S_Connexion),
        CATEGORIECLIENT("CATEGORIECLIENT", "", SharedPreferencesManager.SharedPrefKey.S_CategorieClient),
        TYPEVISITEUR("TYPEVISITEUR", "Non_identifie", SharedPreferencesManager.SharedPrefKey.S_TypeVisiteur),
        IDSCONTRATS("IDSCONTRATS", "[]", SharedPreferencesManager.SharedPrefKey.S_IdContrat),
        NBLIGNES("NBLIGNES", "0", SharedPreferencesManager.SharedPrefKey.S_NbLignes),
        IDPERSONNE("IDPERSONNE", "", SharedPreferencesManager.SharedPrefKey.S_IdPersonne),
        ENV("ENV", "", SharedPreferencesManager.SharedPrefKey.S_Env),
        SITE("SITE", "Espace_client", SharedPreferencesManager.SharedPrefKey.S_Site),
        ELIGIBLERNV("ELIGIBLERNV", "false", SharedPreferencesManager.SharedPrefKey.S_eligibleEnv),
        LIGNESMARCHESPOSSEDEES("LIGNESMARCHESPOSSEDEES", "[]", SharedPreferencesManager.SharedPrefKey.S_LignesPossedees),
        GAMMESPOSSEDEES("GAMMESPOSSEDEES", "[]", SharedPreferencesManager.SharedPrefKey.S_GammesPossedees),
        TELEPHONES("TELEPHONES", "[]", SharedPreferencesManager.SharedPrefKey.S_ListTelephones);

        String key;
        String defaultValue;
        SharedPreferencesManager.SharedPrefKey prefKey;

        CommanderDataEnum(String key, String value, SharedPreferencesManager.SharedPrefKey prefKey ){
            this.key=key;
            this.defaultValue=value;
            this.prefKey = prefKey;
        }
    }
}
