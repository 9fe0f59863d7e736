/*
 * Post-processes a user's monthly invoices before display, against the signed contracts held by
 * AppVarManager. gestionFactureMensuelle copies the invoices, then gestionCasParticulier runs four
 * passes in a fixed order: delegate filtering, IDEO pairing lines, fixed-plan (FB) invoices and
 * the unpaid-bill lookup. The first two passes finish synchronously; the last two wait for network
 * callbacks. Each invoice pass saves the shared list through LocalFactureDao and posts it on
 * EventBus under FACTURE_MENSUELLE once its countdown reaches zero, so subscribers can receive it
 * several times per run. A static loader ImageView and the mContext activity are shared by every
 * pass, and gestionFactureMensuelle must run first because stopLoadingAnimation uses mContext.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.dao.classes.LocalFactureDao;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Abonnement;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Single shared instance whose state is reset on each gestionFactureMensuelle call; the static
 * helpers resolve invoice line labels without needing that state.
 */
public class RessourceFactureMensuelleManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RessourceFactureMensuelleManager INSTANCE;

    /**
     * Countdowns, one per pass, that hold -1 until their pass sets them. FB counts pending
     * requests, Ideo and Delegue count invoices left in the loop, and Impaye counts accounts left.
     */
    private int indexFB = -1;
    private int indexIdeo = -1;
    private int indexDelegue = -1;
    private int indexImpaye = -1;

    /**
     * Working copy of the invoices, null until gestionFactureMensuelle fills it; the passes edit
     * it in place, then save and post it.
     */
    ArrayList<FactureMensuelle> arraylistFacturesMensuelle;
    /**
     * Set only in gestionFactureMensuelle and used by stopLoadingAnimation to reach the UI thread.
     */
    private Activity mContext;

    /**
     * Read from AppVarManager at each run; only DELEGUE triggers line filtering.
     */
    private AppVarManager.EnmProfilUtilisateur profilUtilisateur;
    /**
     * Static, so every instance shows and hides the same view; startLoadingAnimation may replace
     * it.
     */
    public static ImageView mLooder;


    private static String TAG = "FactureActivity";
    /**
     * Accounts that have at least one payment object, deduplicated with contains and reset at each
     * run.
     */
    private ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye> listImpayeParCompteFacturation;
    /**
     * Collects the synthetic fixed-plan invoices built in the success callback of
     * addLignesToFactureFofaitBloque.
     */
    private List<FactureMensuelle> facturesFB;


    /**
     * Fires one subscription request per eligible FB contract. Each success builds an invoice
     * whose total is the subscription's TTC price, holding one zero-amount line. When no contract
     * is eligible, the loader is stopped at once and nothing is posted.
     */
    private void addLignesToFactureFofaitBloque(Context context) {
        startLoadingAnimation(mLooder);
        final List<ContratsList.Item> contratList = new ArrayList<>();
        for (final ContratsList.Item contratFB : AppVarManager.getContratsSignes()) {
            if (contratFB != null && contratFB.ligneMarche != null && contratFB.ligneMarche.equals("FB")) {
                if (contratFB.statut != null && !contratFB.statut.equals("RESILIE")
                        && contratFB.typeLigne != null && StringUtils2.isNotEmpty(contratFB.getAbonnementLink())) {
                    contratList.add(contratFB);
                }
            }
        }

        // The countdown starts at the number of non-terminated FB contracts that have a line type
        // and a subscription link. Both callbacks
        // decrement it, and the list is saved and posted only when it reaches 0.
        indexFB = contratList.size();

        if (contratList.size() > 0) {
            for (final ContratsList.Item contratFB : contratList) {

                // Each contract gets its own requester and listener, so every callback captures
                // its own contratFB.
                RequeteurApi360Utils abonnementFBrequeteur = new RequeteurApi360Utils(context, false);
                abonnementFBrequeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
                    @Override
                    public void EcmApi360Error(Exception e) {
                        // A failure still counts down so the remaining successes can reach zero:
                        // with 3 contracts and one failure, the counter goes 3→2 on the error,
                        // then 1 and 0 on the successes, whatever the order.
                        indexFB = indexFB - 1;
                        stopLoadingAnimation();
                        if (indexFB == 0 && arraylistFacturesMensuelle != null) {
                            new LocalFactureDao(context).update(arraylistFacturesMensuelle);
                            EventBus.getDefault().post(new EventData(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle, "NO_ID_COMPTE_FACTURATION"));
                        }

                        EcmLog.e(TAG, "addLignesToFactureFofaitBloque recuperationFacture" + e.toString() + contratFB.getAbonnementLink());
                    }

                    @Override
                    public void EcmApi360Done(Abonnement abonnement) {

                        indexFB--;

                        FactureMensuelle factureFB = new FactureMensuelle();
                        // The amount sits only at invoice level, since the line total below is 0f.
                        factureFB.mntTotFacture = abonnement.tarifTTC;
                        factureFB.isForFB = true;
                        // Links the synthetic invoice back to the contract it was built from.
                        factureFB.contratReferenceId = contratFB.id;

                        FactureMensuelle.LignesFactures ligneFactureFB = new FactureMensuelle.LignesFactures();
                        ligneFactureFB.libelleLigne = Wording.getString("text_libelle_facture_ligne_forfait_bloque");
                        ligneFactureFB.mntTotalLigne = 0f;
                        // Normalised with the same formatter the matching methods use, so this
                        // number compares equal to contract numbers later.
                        ligneFactureFB.numeroLigne = MsisdnFormat.formatFrom33(contratFB.numeroTel);

                        factureFB.lignes = new ArrayList<>();
                        factureFB.lignes.add(ligneFactureFB);

                        facturesFB.add(factureFB);

                        // Only the callback that brings the count to 0 saves and posts. An
                        // earlier callback restarts the loader instead. The error callback
                        // decrements too, and also saves and posts when it reaches 0.
                        if (indexFB == 0 && arraylistFacturesMensuelle != null) {

                            stopLoadingAnimation();

                            new LocalFactureDao(context).update(arraylistFacturesMensuelle);
                            EventBus.getDefault().post(new EventData(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle, "NO_ID_COMPTE_FACTURATION"));

                        } else {
                            startLoadingAnimation(mLooder);
                        }
                    }
                });
                // The contract's subscription link is turned into an absolute URL before the
                // request.
                abonnementFBrequeteur.GetOne360Objet(Abonnement.class, Url360.INSTANCE.absulotPath(contratFB.getAbonnementLink()), true);
            }
        } else stopLoadingAnimation();
    }

    /**
     * Lazy singleton accessor; the first call creates the instance.
     */
    public static RessourceFactureMensuelleManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RessourceFactureMensuelleManager();
        }
        return INSTANCE;
    }

    /**
     * Fills a line's label only when it is null or empty. Contracts, terminated ones included, are
     * matched on normalised phone number. One match is used as is. With several matches, a
     * contract qualifies when it was activated before the invoice date and, if terminated, ends
     * after it. The loop does not break, so the last qualifying contract wins.
     */
    public static void getLigneLibelle(FactureMensuelle facture, FactureMensuelle.LignesFactures ligneFacture) {

        if (ligneFacture != null && ligneFacture.libelleLigne != null && !ligneFacture.libelleLigne.equals(""))
            return;
        // Without a matching contract the label stays "", which is empty rather than null.
        ligneFacture.libelleLigne = "";
        ContratsList.Item contrat = null;

        //Determine contrat for numero
        List<ContratsList.Item> contratsForNumero = new ArrayList<>();

        for (final ContratsList.Item contrat_ : AppVarManager.getContratsSignesWithResilie()) {
            // Both sides go through MsisdnFormat.formatFrom33, so the two numbers compare in the
            // same form.
            if (MsisdnFormat.formatFrom33(contrat_.numeroTel).equals(MsisdnFormat.formatFrom33(ligneFacture.numeroLigne))) {
                contratsForNumero.add(contrat_);
            }
        }

        if (contratsForNumero.size() == 1) {
            contrat = contratsForNumero.get(0);
        } else if (contratsForNumero.size() > 1) {
            // Activation dates of 2019 and 2021 with an invoice from 2022 both qualify when
            // neither is terminated, and the later entry in the list overwrites the earlier.
            for (ContratsList.Item resilie : contratsForNumero) {
                if (resilie != null && resilie.abonnement != null) {
                    if (!resilie.abonnement.dateActivation.isEmpty() && facture != null && !facture.getDateFacture().isEmpty()) {

                        Date dateActivation = UtilsMethod.parseStringISODateToDate(resilie.abonnement.dateActivation);
                        Date dateFacture = UtilsMethod.parseStringISODateToDate(facture.getDateFacture());

                        // A null termination date means the contract is still running, so only
                        // activation before the invoice date is checked.
                        if (resilie.dateResiliation == null) {
                            if (dateActivation != null && dateFacture != null && dateActivation.compareTo(dateFacture) < 0) {
                                contrat = resilie;
                            }
                        } else {
                            // An empty termination string leaves the contract unselected.
                            if (!resilie.dateResiliation.isEmpty()) {
                                Date dateSuppression = UtilsMethod.parseStringISODateToDate(resilie.dateResiliation);
                                if (dateSuppression != null && dateActivation != null && dateFacture != null){
                                    // Both bounds are strict: an invoice dated exactly on
                                    // activation or termination does not select this contract.
                                    if(dateActivation.compareTo(dateFacture) < 0
                                            && dateSuppression.compareTo(dateFacture) > 0) {
                                        contrat = resilie;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        if (contrat != null) {
            // A FIXE line that is not a 4G box gets the box wording and estBBox. Any other line
            // takes the subscription's own label when a subscription is present.
            if (contrat.typeLigne != null && contrat.typeLigne.contentEquals("FIXE") && !contrat.isBBox4G()) {
                ligneFacture.libelleLigne = Wording.getString("libelle_forfait_bbox");
                ligneFacture.estBBox = true;
            } else if (contrat.abonnement != null) {
                ligneFacture.libelleLigne = contrat.abonnement.libelle;
            }



            // Set apart from the label branch; this only ever sets the flag to true and never
            // clears it.
            if(contrat.isMeursault()) {
                ligneFacture.isMeursault = true;
            }
        }


    }

    public static ImageView getmLooder() {
        return mLooder;
    }

    /**
     * Resolves labels for every line of every invoice, so each invoice must have a non-null lignes
     * list.
     */
    public static void setLignesFacture(Collection<FactureMensuelle> factures) {
        for (FactureMensuelle facture : factures) {
            for (FactureMensuelle.LignesFactures ligneFacture : facture.lignes) {
                getLigneLibelle(facture, ligneFacture);
            }
        }
    }

    public static void setmLooder(ImageView mLooder) {
        RessourceFactureMensuelleManager.mLooder = mLooder;
    }

    /**
     * For each invoice line whose contract at the invoice date links to a paired IDEO contract
     * found among the signed contracts, this adds a synthetic box line. That line holds one
     * rubrique with one zero-amount sousRubrique. It then saves and posts the whole list.
     */
    public void checkAndAddIdeoAppaire(Context context) {
        startLoadingAnimation(mLooder);
        // The counter drops once per invoice inside a synchronous loop, so it ends at 0. An empty
        // list skips the loop and is still saved and posted.
        indexIdeo = arraylistFacturesMensuelle.size();
        for (FactureMensuelle factureMensuelle : arraylistFacturesMensuelle) {
            indexIdeo--;

            if (factureMensuelle != null && factureMensuelle.lignes != null) {
                List<FactureMensuelle.LignesFactures> ideoAppaireFactureLignes = new ArrayList<>();

                // New lines go into ideoAppaireFactureLignes and are appended after this loop,
                // since adding to lignes while iterating over it would throw
                // ConcurrentModificationException.
                for (FactureMensuelle.LignesFactures factureLigne : factureMensuelle.lignes) {

                    //Detecter l'appairage IDEO
                    ContratsList.Item contrat = contratForDateFacturation(factureMensuelle.getDateFacture(), factureLigne.numeroLigne);
                    if (contrat != null && contrat._links != null && contrat._links.contratAppaireIdeo != null) {
                        // Keeps the text after the last "/": an href ending in "/contrats/42"
                        // yields "42". An href with no slash is used whole, because lastIndexOf
                        // returns -1.
                        String ideoReferenceId = contrat._links.contratAppaireIdeo.href.substring(contrat._links.contratAppaireIdeo.href.lastIndexOf("/") + 1);
                        ContratsList.Item contratIdeo = searchForContratIdeo(ideoReferenceId);
                        if (contratIdeo != null) {
                            //1. Detecter l'appairage IDEO sur la ligne
                            //2. Fabricate a subRubriques (simulate a rubriques for ideo)
                            //3. Add the simulated rubriques on the facturesMensuelle
                            FactureMensuelle.LignesFactures ideoAppaireFactureLigne;

                            // A fixed literal, unlike the other labels here, which come from
                            // Wording.
                            final String libelle = "Vos abonnements, Forfaits et options";
                            final float montant = 0;

                            ideoAppaireFactureLigne = new FactureMensuelle.LignesFactures();
                            //La ligne est une box
                            ideoAppaireFactureLigne.libelleLigne = Wording.getString("libelle_forfait_bbox");
                            ideoAppaireFactureLigne.estBBox = true;
                            ideoAppaireFactureLigne.numeroLigne = MsisdnFormat.formatFrom33(contratIdeo.numeroTel);
                            ideoAppaireFactureLigne.mntTotalLigne = 0f;
                            // Flags the line as synthetic IDEO, on top of estBBox.
                            ideoAppaireFactureLigne.isIDO = true;

                            FactureMensuelle.SousRubriques sousRubriqueIdeo = new FactureMensuelle.SousRubriques();
                            sousRubriqueIdeo.libelle = libelle;
                            sousRubriqueIdeo.montant = montant;
                            sousRubriqueIdeo.type = "RubriqueTypeIdeo";

                            ArrayList<FactureMensuelle.SousRubriques> arraySousRubriqueIdeo = new ArrayList<>();
                            arraySousRubriqueIdeo.add(sousRubriqueIdeo);

                            FactureMensuelle.Rubriques rubriqueIdeo = new FactureMensuelle.Rubriques();
                            rubriqueIdeo.type = "RubriquesTypeIdeo";
                            rubriqueIdeo.sousRubriques = arraySousRubriqueIdeo;

                            ArrayList<FactureMensuelle.Rubriques> arrayRubriqueIdeo = new ArrayList<>();
                            arrayRubriqueIdeo.add(rubriqueIdeo);

                            ideoAppaireFactureLigne.rubriques = arrayRubriqueIdeo;

                            //add the detected lIgne (ideoLigne to the factureLigneList
                            ideoAppaireFactureLignes.add(ideoAppaireFactureLigne);
                        }
                    }
                }

                //add the simulated ideoFacture
                factureMensuelle.lignes.addAll(ideoAppaireFactureLignes);

            }
        }


        // Always true after the loop above, so this pass saves and posts on every call.
        if (indexIdeo == 0) {
            stopLoadingAnimation();


            new LocalFactureDao(context).update(arraylistFacturesMensuelle);
            EventBus.getDefault().post(new EventData(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle, "NO_ID_COMPTE_FACTURATION"));
        }
    }

    /**
     * This parses dates as ISO, or else as dd/MM/yyyy, and returns the first match. A
     * ParseException on any contract ends the search and returns null.
     */
    public ContratsList.Item contratForDateFacturation(String dateFacture, String numeroLigne) {
        // Only signed contracts are searched here, while getLigneLibelle also includes terminated
        // ones.
        List<ContratsList.Item> contratList = getContratsWithNumeroTel(numeroLigne);
        if (contratList.size() == 1) {
            return contratList.get(0);
        } else if (contratList.size() > 1) {
            try {
                // Fallback format for dates the ISO helper cannot parse, such as "15/03/2021".
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                for (ContratsList.Item contrat : contratList) {
                    if (contrat.dateResiliation == null) {
                        // Unlike getLigneLibelle, the first qualifying contract is returned at
                        // once.
                        if (parseDateFacturation(sdf, contrat.abonnement.dateActivation).compareTo(parseDateFacturation(sdf, dateFacture)) < 0) {
                            return contrat;
                        }
                    } else {
                        Date activation = parseDateFacturation(sdf, contrat.abonnement.dateActivation);
                        Date facture = parseDateFacturation(sdf, dateFacture);
                        Date sup = parseDateFacturation(sdf, contrat.dateResiliation);
                        // Strict bounds on both sides, as in getLigneLibelle.
                        if (activation.compareTo(facture) < 0 && facture.compareTo(sup) < 0) {
                            return contrat;
                        }
                    }
                }
            } catch (ParseException e) {
                // The exception is logged and the method falls through to return null.
                ExceptionLogger.e(e);
            }
        }
        return null;
    }

    /**
     * The ISO helper is tried first. Only when it returns null does sdf.parse run, and that throws
     * ParseException on text it cannot read.
     */
    private Date parseDateFacturation(SimpleDateFormat sdf, String date) throws ParseException {
        Date parsed = UtilsMethod.parseStringISODateToDate(date);
        return parsed != null ? parsed : sdf.parse(date);
    }

    /**
     * Applies only to the DELEGUE profile: each invoice keeps at most one line, the first whose
     * number matches a contract at that invoice's date. For other profiles this method changes,
     * saves and posts nothing.
     */
    public void deleteLigneForUserDelegue(Context context) {
        startLoadingAnimation(mLooder);
        indexDelegue = arraylistFacturesMensuelle.size();
        if (profilUtilisateur != null && profilUtilisateur.equals(AppVarManager.EnmProfilUtilisateur.DELEGUE)) {
            for (FactureMensuelle factureMensuelle : arraylistFacturesMensuelle) {
                indexDelegue--;

                ArrayList<FactureMensuelle.LignesFactures> list = new ArrayList<>();

                for (FactureMensuelle.LignesFactures ligne : factureMensuelle.lignes) {
                    ContratsList.Item contrat = contratForDateFacturation(factureMensuelle.getDateFacture(), ligne.numeroLigne);
                    if (contrat != null) {
                        list.add(ligne);
                        // The break stops at the first match, so later matching lines are dropped.
                        break;
                    }
                }

                // An invoice with no matching line ends with an empty, non-null list.
                factureMensuelle.lignes = list;
            }
            // The counter drops once per invoice synchronously, so it is 0 here whenever this
            // block runs.
            if (indexDelegue == 0 && arraylistFacturesMensuelle != null) {
                stopLoadingAnimation();

                new LocalFactureDao(context).update(arraylistFacturesMensuelle);
                EventBus.getDefault().post(new EventData(EventData.Keys.FACTURE_MENSUELLE, arraylistFacturesMensuelle, "NO_ID_COMPTE_FACTURATION"));
            } else {
                startLoadingAnimation(mLooder);
            }
        }

    }

    /**
     * Delegate filtering runs before IDEO pairing, so pairing sees only the lines that were kept.
     * The FB and unpaid passes then start requests whose callbacks arrive later.
     */
    public void gestionCasParticulier(Context context) {
        deleteLigneForUserDelegue(context);
        checkAndAddIdeoAppaire(context);
        addLignesToFactureFofaitBloque(context);
        getImpayeForBandeau(context);
    }

    /**
     * Entry point. It must run before the other instance methods, because it sets mContext and the
     * working lists. The mLooder parameter shadows the static field and is handed to
     * startLoadingAnimation.
     */
    public void gestionFactureMensuelle(Activity context, Collection<FactureMensuelle> toutesLesFactures, ImageView mLooder) {
        this.mContext = context;

        // Sends an analytics tag for viewing the latest invoices before any processing.
        CommanderUtils.getInstance().sendCommanderTag(mContext,
                "tag_facture_dernieres_factures",
                "Dernieres_factures",
                false,
                false,
                CommanderUtils.Data.create("ACTE", "Consult_factures"),
                CommanderUtils.Data.create("CATEGORIEACTE", "Vie_client")
        );

        arraylistFacturesMensuelle = new ArrayList<>();
        // addAll copies references into a new list: passes that replace elements leave the
        // caller's collection alone, but edits to the invoice objects themselves are shared.
        arraylistFacturesMensuelle.addAll(toutesLesFactures);
        facturesFB = new ArrayList<>();
        List<FactureMensuelle.LignesFactures> ligneFactureTest = new ArrayList<>();
        // Reset per run so duplicate checks only span this run's results.
        listImpayeParCompteFacturation = new ArrayList<>();

        profilUtilisateur = AppVarManager.getCategorieClient();
        startLoadingAnimation(mLooder);
        gestionCasParticulier(mContext);
    }

    /**
     * Skips null entries and matches on normalised numbers; returns an empty list when nothing
     * matches.
     */
    public ArrayList<ContratsList.Item> getContratsWithNumeroTel(String numeroTel) {
        ArrayList<ContratsList.Item> listContrats = new ArrayList<>();
        for (final ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
            if (contrat != null) {
                if (MsisdnFormat.formatFrom33(contrat.numeroTel).equals(MsisdnFormat.formatFrom33(numeroTel))) {
                    listContrats.add(contrat);
                }
            }

        }
        return listContrats;
    }

    /**
     * Requests the authenticated person's unpaid bills and posts the accounts with payment objects
     * under IMPAYE_PAR_COMPTE_FACTURATION. Without the facturesImpayees link the loader stops and
     * nothing is posted.
     */
    public void getImpayeForBandeau(Context context) {
        startLoadingAnimation(mLooder);
        final RequeteurApi360Utils requeteurImpaye = new RequeteurApi360Utils(context, false);
        requeteurImpaye.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturesImpayees>() {
            @Override
            public void EcmApi360Error(Exception e) {
                EcmLog.e("FacturesImpayees exception", e);
                stopLoadingAnimation();
            }

            @Override
            public void EcmApi360Done(FacturesImpayees impayees) {

                if (impayees != null && impayees.comptesFacturation != null) {

                    // The loop below counts down synchronously, so the counter reaches 0 and the
                    // post happens whenever comptesFacturation is non-null.
                    indexImpaye = impayees.comptesFacturation.size();

                    for (FacturesImpayees.ComptesFacturationPaiementImpaye facturationImpaye : impayees.comptesFacturation) {

                        indexImpaye--;

                        if (facturationImpaye != null) {

                            // Accounts with a null or empty objetsPaiement list are left out.
                            if (facturationImpaye.objetsPaiement != null && facturationImpaye.objetsPaiement.size() > 0) {
                                // contains relies on the element's equals, so an account already
                                // present from this run is not added twice.
                                if (!listImpayeParCompteFacturation.contains(facturationImpaye))
                                    listImpayeParCompteFacturation.add(facturationImpaye);
                            }
                        }
                    }

                    // Posted also when no account has payment objects (an empty list), so that the
                    // banner clears once the last unpaid bill is paid.
                    if (indexImpaye == 0 && listImpayeParCompteFacturation != null) {
                        stopLoadingAnimation();
                        EventBus.getDefault().post(new EventData(EventData.Keys.IMPAYE_PAR_COMPTE_FACTURATION, listImpayeParCompteFacturation, "NO_ID_COMPTE_FACTURATION"));
                    }
                } else {
                    stopLoadingAnimation();
                }

            }
        });

        // Every step of the link chain is null-checked before the request is made.
        if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.facturesImpayees != null)
            requeteurImpaye.GetOne360Objet(FacturesImpayees.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.facturesImpayees.href), false);
        else
            stopLoadingAnimation();

    }

    /**
     * Returns the live list, which the next gestionFactureMensuelle call replaces.
     */
    public ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye> getListImpayeParCompteFacturation() {
        return listImpayeParCompteFacturation;
    }

    /**
     * Linear search of the signed contracts by id. It returns the first match, or null when none
     * matches or the list is null or empty.
     */
    public ContratsList.Item searchForContratIdeo(String ideoReferenceId) {
        ContratsList.Item contrat__ = null;
        if (AppVarManager.getContratsSignes() != null && AppVarManager.getContratsSignes().size() > 0) {
            for (final ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                if (contrat.id.equals(ideoReferenceId)) {
                    ContratsList.Item contratIdeo = contrat;
                    if (contratIdeo != null) {
                        contrat__ = contratIdeo;
                        break;
                    }
                }
            }
        }
        return contrat__;
    }

    /**
     * Shows the loader only if the stored one is missing or invisible. In those cases the argument
     * becomes the stored view first. If the stored loader is already visible, the argument is
     * ignored.
     */
    public void startLoadingAnimation(ImageView mLooder) {
        if (getmLooder() != null) {
            if (getmLooder().getVisibility() == View.INVISIBLE) {
                RessourceFactureMensuelleManager.setmLooder(mLooder);
                getmLooder().setVisibility(View.VISIBLE);
            }
        } else {
            RessourceFactureMensuelleManager.setmLooder(mLooder);
            getmLooder().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides whichever loader is stored now. The hide runs on the UI thread through mContext, since
     * network callbacks may arrive on other threads.
     */
    public void stopLoadingAnimation() {
        mContext.runOnUiThread(() -> {
            getmLooder().setVisibility(View.INVISIBLE);
        });
    }

}
