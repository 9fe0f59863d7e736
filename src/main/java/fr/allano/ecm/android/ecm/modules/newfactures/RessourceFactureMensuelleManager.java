/*
 * Prepares a set of monthly invoices for display, saves them locally and posts them on the
 * EventBus, all through one shared instance. The entry call copies the invoices, resets the
 * working lists, reads the user profile and shows a loader image. It then runs four steps in
 * order: for delegate users keep one line per invoice, add box lines for lines paired with an IDEO
 * contract, fetch the subscriptions of active FB contracts, and fetch the unpaid billing accounts.
 * The first three steps each count down their own field and, at 0, write the invoice list through
 * LocalFactureDao and post it under FACTURE_MENSUELLE; the unpaid step posts its accounts under
 * IMPAYE_PAR_COMPTE_FACTURATION. Contract lookups compare phone numbers after formatFrom33 and
 * pick the contract whose activation and termination dates enclose the invoice date.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.Abonnement;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.dao.classes.LocalFactureDao;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RessourceFactureMensuelleManager {

    /**
     * Created lazily on the first getInstance call, so every caller shares the same lists and
     * counters.
     */
    private static RessourceFactureMensuelleManager INSTANCE;
    private static String TAG = "FactureActivity";
    /**
     * Static loader image shared by every call; the start and stop helpers switch it between
     * VISIBLE and INVISIBLE.
     */
    public static ImageView mLooder;
    public static boolean isHasHeaderXVersion;
    List<FactureMensuelle> arraylistFacturesToShow;
    /**
     * Working copy of the invoices given to gestionFactureMensuelle. Every step changes this list
     * in place, and it is the list that is saved and posted.
     */
    ArrayList<FactureMensuelle> arraylistFacturesMensuelle;
    /**
     * Collects one invoice built for each FB subscription that the API returns.
     */
    private List<FactureMensuelle> facturesFB;
    /**
     * Read once per gestionFactureMensuelle call; deleteLigneForUserDelegue only filters when it
     * equals DELEGUE.
     */
    private AppVarManager.EnmProfilUtilisateur profilUtilisateur;
    /**
     * indexFB, indexIdeo, indexDelegue and indexImpaye count down the items their step still has
     * to handle. Each step finishes its work only when its counter reaches 0.
     */
    private int index = -1, indexFB = -1, indexBbox = -1, indexStatut = -1,
                        indexIdeo = -1,indexDelegue= -1,indexImpaye = -1,
                        indexBoucleFor = 0;
    /**
     * Unpaid billing accounts that have at least one payment object. The list is reset on each
     * entry call and filled without duplicates.
     */
    private ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye> listImpayeParCompteFacturation;


    public static RessourceFactureMensuelleManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RessourceFactureMensuelleManager();
        }
        return INSTANCE;
    }

    public static ImageView getmLooder() {
        return mLooder;
    }

    public static void setmLooder(ImageView mLooder) {
        RessourceFactureMensuelleManager.mLooder = mLooder;
    }




   /**
    * Sends the consultation tag first, then rebuilds all working lists so nothing carries over
    * from an earlier call. The loader is shown before the steps start, and the two asynchronous
    * steps return before their answers arrive.
    */
   public void gestionFactureMensuelle(Context activityContext, Collection<FactureMensuelle> collection, ImageView looder){
        CommanderUtils.getInstance().sendCommanderTag(activityContext, "tag_facture_dernieres_factures", "Dernieres_factures", false, false, new CommanderUtils.Data[]{
                CommanderUtils.Data.create("ACTE", "Consult_factures"),
                CommanderUtils.Data.create("CATEGORIEACTE", "Vie_client")});
        arraylistFacturesMensuelle = new ArrayList<>();
        // The caller's collection is copied, so removals and additions made later change these
        // invoice objects but not the caller's collection.
        arraylistFacturesMensuelle.addAll(collection);
       facturesFB = new ArrayList<>();
       arraylistFacturesToShow = new ArrayList<>();
       listImpayeParCompteFacturation=new ArrayList<>();
       profilUtilisateur=AppVarManager.getCategorieClient();
       indexBoucleFor = 0 ;
       startLoadingAnimation(looder);
    gestionCasParticulier(activityContext);


    }




    /**
     * Fills the label of every line of every invoice in the collection, using the contract found
     * for each line.
     */
    public static void setLignesFacture(Collection<FactureMensuelle> collection) {
        for (FactureMensuelle facture : collection) {
            for (FactureMensuelle.LignesFactures ligne : facture.lignes) {
                getLigneLibelle(facture, ligne);
            }
        }
    }

    /**
     * Methode pour recuperer le forfait de chaque ligne
     */
    public static void getLigneLibelle(FactureMensuelle facture, FactureMensuelle.LignesFactures ligne) {
        // A line that already has a label is skipped. Other lines are reset to "", so a line with
        // no matching contract ends with an empty label.
        if (ligne != null && ligne.libelleLigne != null && !ligne.libelleLigne.equals("")) {
            //Ignorer celles qui ont un libelle
            return;
        }
        ligne.libelleLigne = "";
        ContratsList.Item item = null;

        // Plusieurs contrats possibles pour un numero de telephone
        List<ContratsList.Item> listeCommePourNumero = new ArrayList<>();//Chercher parmi les contrats ceux qui ont le meme numero associé a la ligne
        // This search uses the signed contracts list that also holds terminated contracts. The
        // other lookups here use getContratsSignes.
        for (ContratsList.Item contratsItem : AppVarManager.getContratsSignesWithResilie()) {
            if (MsisdnFormat.formatFrom33(contratsItem.numeroTel).equals(MsisdnFormat.formatFrom33(ligne.numeroLigne)))
                listeCommePourNumero.add(contratsItem);
        }
        // On prend le seul contrat qui a le meme numero ou on determine le contrat qui correspond
        if (listeCommePourNumero.size() == 1) {
            // A single contract on the number is taken without any date check.
            item = listeCommePourNumero.get(0);
        } else if (listeCommePourNumero.size() > 1) {
            //Il existe plusieurs contrat pour un meme numero, on determine le contrat qui a une date d'activation qui est inferieur a
            // la date de facturation et une date de resiliation qui est superieur a la date de facturation.

            for (ContratsList.Item tempItem : listeCommePourNumero) {
                // When several contracts qualify, the loop does not stop, so the last one in list
                // order wins. Example: A active 2019-01-10 to 2020-03-01 and B from 2020-03-01;
                // for an invoice of 2020-02-15 only A fits, since B starts after the invoice.
                if (tempItem != null && tempItem.abonnement != null && !tempItem.abonnement.dateActivation.isEmpty() && facture != null && !facture.getDateFacture().isEmpty()) {
                    Date dateActivationDate = UtilsMethod.parseStringISODateToDate(tempItem.abonnement.dateActivation);
                    Date dateFactureDate = UtilsMethod.parseStringISODateToDate(facture.getDateFacture());
                    if (null == tempItem.dateResiliation) {
                        //Pas de date de resiliation
                        if ((dateActivationDate != null) && (dateFactureDate != null) && (dateActivationDate.compareTo(dateFactureDate) < 0)) {
                            item = tempItem;
                        }
                    } else {
                        // A termination date that is present but empty never qualifies the
                        // contract.
                        if (!tempItem.dateResiliation.isEmpty()) {
                            //Il y'a une date de resiliation
                            Date dateResiliationDate = UtilsMethod.parseStringISODateToDate(tempItem.dateResiliation);
                            if ((dateResiliationDate != null) && (dateActivationDate != null) && (dateFactureDate != null) && (dateActivationDate.compareTo(dateFactureDate) < 0) && (dateResiliationDate.compareTo(dateFactureDate) > 0)) {
                                item = tempItem;
                            }
                        }
                    }
                }
            }
        }

        if (item != null) {
            //Rubrique BOX, hors box 4g
            if (null != item.typeLigne && item.typeLigne.contentEquals("FIXE") && !item.isBBox4G()) {
                ligne.libelleLigne = WordingSearch.getInstance().getWordingValue("libelle_forfait_bbox");
                ligne.estBBox = true;
            } else if (item.abonnement != null) {
                ligne.libelleLigne = item.abonnement.libelle;
            }
            if (item.isMeursault()) {
                ligne.isMeursault = true;
            }
        }

    }

    /**
     * Order matters. The delegate filter runs before IDEO lines are appended, so it only sees the
     * invoice's own lines. The two network steps come last, and their answers arrive after the
     * synchronous changes are done.
     */
    public void gestionCasParticulier(Context context){
        deleteLigneForUserDelegue(context);
        checkAndAddIdeoAppaire(context);
        addLignesToFactureFofaitBloque(context);
        getImpayeForBandeau(context);
    }

    public void checkAndAddIdeoAppaire(Context context) {
        startLoadingAnimation(mLooder);
        // The counter starts at the list size and drops once per invoice. It always ends at 0
        // after the loop, even for an empty list, so the save and post below then run.
        indexIdeo = arraylistFacturesMensuelle.size();

        for (FactureMensuelle facture : arraylistFacturesMensuelle) {
            indexIdeo = indexIdeo - 1;
            if (facture != null && facture.lignes != null) {

                // New lines are gathered apart and added after the inner loop, because adding to
                // facture.lignes while iterating over it would throw
                // ConcurrentModificationException.
                List<FactureMensuelle.LignesFactures> ligneIDOList = new ArrayList<>();
                for (FactureMensuelle.LignesFactures ligne : facture.lignes) {
                    ContratsList.Item activeContrat = contratForDateFacturation(facture.getDateFacture(), ligne.numeroLigne);
                    //Etre appairé à une IDEO
                    if (activeContrat != null && activeContrat._links != null && activeContrat._links.contratAppaireIdeo != null) {

                        String contActiveIdeoHhref = activeContrat._links.contratAppaireIdeo.href.toString();
                        // The IDEO contract id is the text after the last "/" of the link; an href
                        // ending in "/abc" gives "abc", and an href with no "/" gives the whole
                        // string.
                        String numIdService = contActiveIdeoHhref.substring(contActiveIdeoHhref.lastIndexOf("/") + 1);
                        final ContratsList.Item activeIdeo = searchForContratIdeo(numIdService);
                        if (activeIdeo != null) {

                            // Each line paired with an IDEO contract adds one box line numbered
                            // with the IDEO contract's phone number. Both its amount and its
                            // rubric amount are 0, so the invoice totals stay unchanged.
                            FactureMensuelle.LignesFactures ligneFactureIDO = new FactureMensuelle.LignesFactures();
                            ligneFactureIDO.libelleLigne = WordingSearch.getInstance().getWordingValue("libelle_forfait_bbox");
                            ligneFactureIDO.estBBox = true;
                            ligneFactureIDO.numeroLigne = MsisdnFormat.formatFrom33(activeIdeo.numeroTel);
                            ligneFactureIDO.mntTotalLigne = 0.0f;//attribuer montant =0 a l'ideo
                            ligneFactureIDO.isIDO = true;
                            // Cas d'une facture contenant une ligne appairée à une IDEO
                            FactureMensuelle.SousRubriques sousRubrique = new FactureMensuelle.SousRubriques(); // creation a la main de la rubrique type ideo pour que la vue charge les rubriques
                            sousRubrique.libelle = "Vos abonnements, Forfaits et options";
                            sousRubrique.montant = 0.0f;// mettre le montant a 0 pour ne pas qu’il soit pris en compte dans le total chiffres clef
                            sousRubrique.type = "RubriqueTypeIdeo";

                            ArrayList<FactureMensuelle.SousRubriques> sousRubriquesList = new ArrayList<>();
                            sousRubriquesList.add(sousRubrique);

                            FactureMensuelle.Rubriques rubrique = new FactureMensuelle.Rubriques();
                            rubrique.type = "RubriquesTypeIdeo";
                            rubrique.sousRubriques = sousRubriquesList;

                            ArrayList<FactureMensuelle.Rubriques> rubriquesList = new ArrayList<>();
                            rubriquesList.add(rubrique);
                            ligneFactureIDO.rubriques = rubriquesList;
                            ligneIDOList.add(ligneFactureIDO);
                        }
                    }
                }
                facture.lignes.addAll(ligneIDOList);
            }
        }

        if (indexIdeo == 0){
            stopLoadingAnimation();
            LocalFactureDao localFactureDao = new LocalFactureDao(context);
            localFactureDao.update(arraylistFacturesMensuelle);
            EventBus.getDefault().post(new EventData<ArrayList<FactureMensuelle>>(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle));
        }

    }



    /**
     * Linear scan of the signed contracts that returns the first contract whose id matches. It
     * returns null when the list is null, empty or has no match.
     */
    public ContratsList.Item searchForContratIdeo(String numIdService) {
        if (AppVarManager.getContratsSignes() != null && AppVarManager.getContratsSignes().size() > 0) {
            for (ContratsList.Item c :
                    AppVarManager.getContratsSignes()) {
                if (c.id.equals(numIdService)) {
                    return c;
                }
            }
        }
        return null;
    }


    /**
     * Returns the contract active for a phone line on the invoice date, or null when none is
     * found.
     */
    public ContratsList.Item contratForDateFacturation(String dateFacturation, String numeroLigne) {
        ContratsList.Item activeItem = null;
        List<ContratsList.Item> listeCommePourNumero = getContratsWithNumeroTel(numeroLigne);

        if (listeCommePourNumero.size() == 1) {
            //on a une ligne pour un numero
            activeItem = listeCommePourNumero.get(0);
            // With a single contract for the number, that contract is returned whatever its dates.
            return activeItem;
        } else if (listeCommePourNumero.size() > 1) {

            try {
                // Dates here are parsed from their ISO yyyy-MM-dd part, as in getLigneLibelle. A
                // ParseException on any contract ends the whole search, and null is returned.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Unlike getLigneLibelle, the first contract that qualifies is returned. Both
                // comparisons are strict: an invoice dated on the activation day or the
                // termination day does not match that contract.
                for (ContratsList.Item item : listeCommePourNumero) {
                    if (item.dateResiliation == null) {
                        if (sdf.parse(item.abonnement.dateActivation).compareTo(sdf.parse(dateFacturation)) < 0) {
                            activeItem = item;
                            return activeItem;
                        }
                        continue;
                    }
                    Date dateActivationDate = sdf.parse(item.abonnement.dateActivation);
                    Date dateFactureDate = sdf.parse(dateFacturation);
                    Date dateResiliationDate = sdf.parse(item.dateResiliation);
                    if (dateActivationDate.compareTo(dateFactureDate) < 0 && dateFactureDate.compareTo(dateResiliationDate) < 0) {
                        activeItem = item;
                        return activeItem;
                    }
                }
            } catch (ParseException e) {
                CommunUtils.handleException(e);
            }
        }
        return null;
    }


    /**
     * Returns a new list, possibly empty, of the signed contracts whose number equals numeroTel
     * after formatFrom33. Null entries are skipped.
     */
    public ArrayList<ContratsList.Item> getContratsWithNumeroTel(String numeroTel) {
        ArrayList<ContratsList.Item> contracts = new ArrayList<>();
        for (ContratsList.Item item : AppVarManager.getContratsSignes()) {
            if (item != null && MsisdnFormat.formatFrom33(item.numeroTel).equals(MsisdnFormat.formatFrom33(numeroTel))) {
                contracts.add(item);
            }
        }
        return contracts;
    }



    private void addLignesToFactureFofaitBloque(Context context) {
       startLoadingAnimation(mLooder);
        final List<ContratsList.Item> contratFBs_Actifs = new ArrayList<>();

        for (ContratsList.Item item : AppVarManager.getContratsSignes()) {
            // A contract is kept only when it is an FB market line whose status is set and is not
            // RESILIE, and which has a type and a subscription link.
            if (item != null && item.ligneMarche != null && item.ligneMarche.equals("FB")
                    && item.statut != null && !item.statut.equals("RESILIE")
                    && item.typeLigne != null && StringUtils.isNotEmpty(item.getAbonnementLink())) {
                contratFBs_Actifs.add(item);
            }
        }
        // The counter counts down once per callback, whether it succeeds or fails. The list is
        // saved and the event posted when the last response brings it to 0.
        indexFB = contratFBs_Actifs.size();
        //Ajout des lignes d'abonnement forfait bloque aux factures
        if (contratFBs_Actifs.size() > 0) {
            // Each contract gets its own requester and listener. The listener captures contratFB
            // so the answer can be tied back to its contract.
            for (final ContratsList.Item contratFB : contratFBs_Actifs) {
                RequeteurApi360Utils re = new RequeteurApi360Utils(context, false);

                re.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
                    @Override
                    public void EcmApi360Done(Abonnement abonnement) {
                        indexFB = indexFB - 1;
                        FactureMensuelle factureMensuelleFB = new FactureMensuelle();
                        // The subscription's TTC price becomes the invoice total, while the single
                        // line carries 0, so the amount is counted once.
                        factureMensuelleFB.mntTotFacture = abonnement.tarifTTC;
                        factureMensuelleFB.isForFB = true;
                        factureMensuelleFB.contratReferenceId = contratFB.id;
                        FactureMensuelle.LignesFactures ligneFactureFB = new FactureMensuelle.LignesFactures();
                        // libelle issu du wording de la ligne forfait bloque
                        ligneFactureFB.libelleLigne = WordingSearch.getInstance().getWordingValue("text_libelle_facture_ligne_forfait_bloque");
                        ligneFactureFB.mntTotalLigne = 0f;
                        ligneFactureFB.numeroLigne = MsisdnFormat.formatFrom33(contratFB.numeroTel);

                        factureMensuelleFB.lignes = new ArrayList<>();
                        factureMensuelleFB.lignes.add(ligneFactureFB);
                        facturesFB.add(factureMensuelleFB);
                        // Only the response that brings the counter to 0 saves and posts. Earlier
                        // responses show the loader again so it stays visible while requests are
                        // pending.
                        if(indexFB == 0 && arraylistFacturesMensuelle != null){
                            stopLoadingAnimation();
                            LocalFactureDao localFactureDao = new LocalFactureDao(context);
                            localFactureDao.update(arraylistFacturesMensuelle);
                            EventBus.getDefault().post(new EventData<ArrayList<FactureMensuelle>>(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle));
                        }else {
                            startLoadingAnimation(mLooder);
                        }
                    }

                    @Override
                    public void EcmApi360Error(Exception e) {
                        indexFB = indexFB - 1;
                        // On error the loader is hidden at once, even when other requests are
                        // still pending.
                        stopLoadingAnimation();
                        if (indexFB == 0 && arraylistFacturesMensuelle != null) {
                            new LocalFactureDao(context).update(arraylistFacturesMensuelle);
                            EventBus.getDefault().post(new EventData<ArrayList<FactureMensuelle>>(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle));
                        }
                        Log.e(TAG, "addLignesToFactureFofaitBloque recuperationFacture" + e.toString() + contratFB.getAbonnementLink());
                    }
                });
                re.GetOne360Objet(Abonnement.class, Url360.getAbsolutePath(contratFB.getAbonnementLink()), true);
            }
        } else {
            // With no active FB contract there is nothing to wait for, so the loader is hidden
            // right away.
            stopLoadingAnimation();
        }
    }

    /**
     * Only for the DELEGUE profile. For other profiles the invoices stay as they are, and the
     * loader started here is left for the later steps to hide.
     */
    public void deleteLigneForUserDelegue(Context context) {
        startLoadingAnimation(mLooder);
        indexDelegue = arraylistFacturesMensuelle.size();
        if (profilUtilisateur != null && profilUtilisateur.equals(AppVarManager.EnmProfilUtilisateur.DELEGUE)) {
            for (final FactureMensuelle facture : arraylistFacturesMensuelle){
                indexDelegue = indexDelegue - 1;
                ArrayList<FactureMensuelle.LignesFactures> lignesFacture = new ArrayList<>();
                // The loop stops at the first line that has an active contract on the invoice
                // date. Each invoice keeps at most that one line, and an invoice with none keeps
                // an empty line list.
                for(FactureMensuelle.LignesFactures ligne : facture.lignes){
                    final ContratsList.Item  activeContrat = contratForDateFacturation(facture.getDateFacture(), ligne.numeroLigne);
                    if (activeContrat != null){
                        lignesFacture.add(ligne);
                        break;
                    }
                }
                facture.lignes = lignesFacture;
            }

            // The counter drops once per invoice, so it reaches 0 after the loop and the filtered
            // list is saved and posted.
            if (indexDelegue == 0 && arraylistFacturesMensuelle != null){
                stopLoadingAnimation();
                LocalFactureDao localFactureDao = new LocalFactureDao(context);
                localFactureDao.update(arraylistFacturesMensuelle);
                EventBus.getDefault().post(new EventData<ArrayList<FactureMensuelle>>(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle));
            }else {
                startLoadingAnimation(mLooder);
            }

        }

    }


    //Calcul du nombre d'impayés.
    public void getImpayeForBandeau(Context context){
        startLoadingAnimation(mLooder);
        RequeteurApi360Utils re = new RequeteurApi360Utils(context,false);
            // The listener is attached before the request is sent, so the answer cannot arrive
            // with no handler set.
            re.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturesImpayees>() {
                @Override
                public void EcmApi360Done(FacturesImpayees result) {
                    stopLoadingAnimation();
                    if (result != null && result.comptesFacturation != null && result.comptesFacturation.size() > 0) {
                        indexImpaye = result.comptesFacturation.size() ;
                        for (FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturation : result.comptesFacturation) {
                            indexImpaye = indexImpaye - 1;
                            if (comptesFacturation != null && comptesFacturation.objetsPaiement != null && comptesFacturation.objetsPaiement.size() > 0 ) {
                                // contains relies on the account's equals, so an account that
                                // already went into the list on this run is not added a second
                                // time.
                                if(!listImpayeParCompteFacturation.contains(comptesFacturation)){
                                    listImpayeParCompteFacturation.add(comptesFacturation);
                                }
                            }
                        }

                        // The counter reaches 0 once every account is checked. The event is posted
                        // only when at least one account has unpaid payment objects.
                        if (indexImpaye == 0 && listImpayeParCompteFacturation != null && listImpayeParCompteFacturation.size() > 0){
                            EventBus.getDefault().post(new EventData<ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye>>(EventData.Keys.IMPAYE_PAR_COMPTE_FACTURATION, listImpayeParCompteFacturation));
                        }
                    }
                }

                @Override
                public void EcmApi360Error(Exception exception) {
                    Log.e(TAG, "FacturesImpayees exception", exception);
                    stopLoadingAnimation();
                }
            });
        // Without a facturesImpayees link on the signed-in person, no request is sent and the
        // loader is hidden.
        if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.facturesImpayees != null){
            re.GetOne360Objet(FacturesImpayees.class, Url360.getAbsolutePath(Authentification.personnes._links.facturesImpayees.href), false);
        } else {
            stopLoadingAnimation();
        }
    }

    /**
     * A loader that is VISIBLE is kept and the given view is ignored. An INVISIBLE one is replaced
     * by the given view and shown. A GONE loader is left untouched, and when there is no loader
     * yet the given view becomes it.
     */
    public void startLoadingAnimation(ImageView view) {
        if (getmLooder() != null) {
            if (getmLooder().getVisibility() == View.INVISIBLE) {
                setmLooder(view);
                getmLooder().setVisibility(View.VISIBLE);
            }
        } else {
            setmLooder(view);
            getmLooder().setVisibility(View.VISIBLE);
        }
    }

    public void stopLoadingAnimation() {
        // Uses INVISIBLE rather than GONE, because startLoadingAnimation only replaces and shows a
        // loader that is INVISIBLE.
        getmLooder().setVisibility(View.INVISIBLE);
    }

}
