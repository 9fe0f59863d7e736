/*
 * Supplies the moratoire schedule screens: title, period, totals and lists of upcoming and paid
 * instalments. setIdCompteFacturation pushes a billing-account id into a MutableLiveData, and
 * moratoireLiveData switches to the repository schedule for that id. The list getters use that id
 * if it is set at call time and otherwise fall back to repository.getMoratoire().
 * createListeLignes separately queries the billing account of each signed contract to collect
 * matching phone lines and a payment mode. Several visibility and action methods return null or do
 * nothing here and are overridden by the EDP subclass.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.dao.classes.EcheancierMoratoireRepository;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.Moratoire;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.DateUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;

/**
 * ViewModel alimentant les écrans de l'échéancier moratoire.
 */
public class ViewModelEcheancierMoratoire extends AndroidViewModel {


    /**
     * Holds the selected billing-account id; every setValue makes moratoireLiveData reload through
     * the switchMap.
     */
    private MutableLiveData<String> idCompteFacturationMLD;
    private EcheancierMoratoireRepository repository;
    public LiveData<Moratoire> moratoireLiveData;

    public ViewModelEcheancierMoratoire(Application application) {
        super(application);
        repository = new EcheancierMoratoireRepository(application);
        idCompteFacturationMLD = new MutableLiveData<>();
        // switchMap drops the previous repository source whenever a new id arrives, so only the
        // latest id's schedule reaches observers.
        moratoireLiveData = Transformations.switchMap(idCompteFacturationMLD, s -> {
            return repository.getEcheancierMoratoireOf(s);
        });
    }

    /**
     * Builds the paid list from the settled instalments. Entries without a due date are skipped.
     * With an empty mode, each entry is tagged "PAYEES" with no mode. With a non-empty mode, only
     * entries carrying their own payment mode are kept, with their client status and mode; the
     * given mode's value itself is never compared.
     */
    private ArrayList<Echeance> extractEcheances(String modePaiement, Moratoire moratoire) {
        ArrayList<Echeance> list = new ArrayList<>();
        if (moratoire != null && moratoire.getObjetsPaiement() != null && moratoire.getObjetsPaiement().getEcheancesSoldees() != null) {
            ArrayList<Moratoire.EcheancesSoldee> listEchAvenir = moratoire.getObjetsPaiement().getEcheancesSoldees();
            for (int i = 0; i < listEchAvenir.size(); i++) {
                Echeance echeance = null;
                if (listEchAvenir.get(i) != null && listEchAvenir.get(i).getDateLimitePaiement() != null) {

                    // si modePaiement est null ou vide
                    if (modePaiement == null || modePaiement.isEmpty()) {
                        echeance = new Echeance(listEchAvenir.get(i).getIdEchMoratoire(),
                                DateUtils.haveToformatDate(listEchAvenir.get(i).getDateLimitePaiement()),
                                ConvertUtility.stringMontantStr(listEchAvenir.get(i).getMontant(), false), "PAYEES",
                                ""
                                , listEchAvenir.get(i).isCommandeClientEnCours());
                    }
                    // si modePaiement a une valeur
                    else if (listEchAvenir.get(i).getModePaiement() != null) {
                        echeance = new Echeance(listEchAvenir.get(i).getIdEchMoratoire(),
                                DateUtils.haveToformatDate(listEchAvenir.get(i).getDateLimitePaiement()),
                                ConvertUtility.stringMontantStr(listEchAvenir.get(i).getMontant(), false),
                                listEchAvenir.get(i).getStatutClient(),
                                listEchAvenir.get(i).getModePaiement()
                                , listEchAvenir.get(i).isCommandeClientEnCours());
                    }
                } // fin si Date not NULL
                // echeance stays null for skipped entries; contains relies on Echeance.equals to
                // drop repeats.
                if (echeance != null) {
                    if (!list.contains(echeance)) {
                        list.add(echeance);
                    }
                }

            } // fin boucle


        }

        return list;

    }

    /**
     * Mirror of extractEcheances for the next instalments, tagging them "AVENIR" when no mode is
     * given.
     */
    private ArrayList<Echeance> getEcheances(String modePaiement, Moratoire moratoire) {
        ArrayList<Echeance> list = new ArrayList<>();
        if (moratoire != null && moratoire.getObjetsPaiement() != null && moratoire.getObjetsPaiement().getEcheancesProchaines() != null) {
            ArrayList<Moratoire.EcheancesProchaine> listEchAvenir = moratoire.getObjetsPaiement().getEcheancesProchaines();
            for (int i = 0; i < listEchAvenir.size(); i++) {
                Echeance echeance = null;
                if (listEchAvenir.get(i) != null && listEchAvenir.get(i).getDateLimitePaiement() != null) {

                    // si modePaiement est null ou vide
                    if (modePaiement == null || modePaiement.isEmpty()) {
                        echeance = new Echeance(listEchAvenir.get(i).getIdEchMoratoire(),
                                DateUtils.haveToformatDate(listEchAvenir.get(i).getDateLimitePaiement()),
                                ConvertUtility.stringMontantStr(listEchAvenir.get(i).getMontant(), false), "AVENIR",
                                ""
                                , listEchAvenir.get(i).isCommandeClientEnCours());
                    }
                    // si modePaiement a une valeur
                    else if (listEchAvenir.get(i).getModePaiement() != null) {
                        echeance = new Echeance(listEchAvenir.get(i).getIdEchMoratoire(),
                                DateUtils.haveToformatDate(listEchAvenir.get(i).getDateLimitePaiement()),
                                ConvertUtility.stringMontantStr(listEchAvenir.get(i).getMontant(), false),
                                listEchAvenir.get(i).getStatutClient(),
                                listEchAvenir.get(i).getModePaiement()
                                , listEchAvenir.get(i).isCommandeClientEnCours());
                    }
                } // fin si Date not NULL
                if (echeance != null) {
                    if (!list.contains(echeance)) {
                        list.add(echeance);
                    }
                }

            } // fin boucle


        }

        return list;

    }

    /**
     * Static, so shared by every instance. It keeps the mode of the last matching billing account
     * until another response overwrites it.
     */
    static public String modePaiement = "";

    /**
     * Counts finished requests, successes and errors alike, and is compared to the number of
     * signed contracts to detect completion.
     */
    public int compteur = 0;

    /**
     * Sends one billing-account request per signed contract that has a billing-account link. The
     * callback fires once the counter reaches the contract count. Only accounts whose id equals
     * idCompteFacturation contribute a line and a mode.
     */
    public void createListeLignes(final OnReceivedList ctx, Context context, final String idCompteFacturation) {

        if (AppVarManager.getContratsSignes() != null) {
            // A fresh list per call; the callbacks of this call all add to it.
            listLignes = new ArrayList<>();
            for (final ContratsList.Item item : AppVarManager.getContratsSignes()
            ) {

                RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(context, Boolean.FALSE);
                requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                    @Override
                    public void EcmApi360Done(ComptesFacturation resulet) {
                        // Incremented before the id check, so accounts that do not match still
                        // count toward completion.
                        compteur++;
                        if (resulet != null && resulet.id != null) {
                            if (resulet.id.equals(idCompteFacturation)) {
                                modePaiement = resulet.modePaiement;

                                if (!listLignes.contains(item.numeroTel)) {
                                    listLignes.add(MsisdnFormat.formatFrom33(item.numeroTel));
                                }

                            }
                        }
                        // The contract list size is read again at each response rather than
                        // captured at the start.
                        if (compteur == AppVarManager.getContratsSignes().size()) {
                            ctx.onReceivedListeLigne(listLignes, modePaiement);
                        }
                    }

                    @Override
                    public void EcmApi360Error(Exception ex) {
                        // Errors are logged and counted as well, so a failed request does not stop
                        // the final callback.
                        ExceptionLogger.e(ex);
                        compteur++;
                        if (compteur == AppVarManager.getContratsSignes().size()) {
                            ctx.onReceivedListeLigne(listLignes, modePaiement);
                        }
                    }
                });
                // Null items, missing links or a missing href send no request for that contract.
                if (item != null) {
                    ContratsList._Links_Item links = item._links;
                    if (links != null) {
                        HRef compteFacturation = links.compteFacturation;
                        if (compteFacturation != null && compteFacturation.href != null) {
                            requeteurApi360Utils.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(compteFacturation.href), Boolean.TRUE);
                        }
                    }
                }
            }
        }
    }

    private ArrayList<String> listLignes;


    /**
     * @return titre avec le nombre d'échéances du moratoire
     */
    public LiveData<String> getTitre() {

        // Reads repository.getMoratoire(), not the id-driven moratoireLiveData, so it does not
        // follow setIdCompteFacturation.
        return Transformations.map(repository.getMoratoire(),
                moratoire -> {
                    if (moratoire != null) {
                        return String.format(Wording.getString("libelle_nb_tital_echenace_moratoire"), moratoire.getNbEcheancesMoratoire());
                    } else {
                        return "";
                    }
                });
    }


    /**
     * Uses setValue, so it must be called on the main thread as LiveData requires.
     */
    public void setIdCompteFacturation(String idCompteFacturation) {
        idCompteFacturationMLD.setValue(idCompteFacturation);
    }

    /**
     * @return liste des echeances a venir
     */
    public LiveData<ArrayList<Echeance>> getListEcheancierAvenir(String modePaiement) {
        // The id is read once, when this is called; setting it afterwards does not rebind the
        // LiveData returned here.
        if (idCompteFacturationMLD.getValue() != null) {
            return getListEcheancierAvenir(modePaiement, idCompteFacturationMLD.getValue());
        }
        else {
            return Transformations.map(repository.getMoratoire(),
                    moratoire -> getEcheances(modePaiement, moratoire));
        }

    }

    /**
     * @return liste des echeances a venir
     */
    public LiveData<ArrayList<Echeance>> getListEcheancierAvenir(String modePaiement, String idCompteFacturation) {
        // Each call gets its own repository LiveData for the given id, mapped into the upcoming
        // list.
        return Transformations.map(repository.getEcheancierMoratoireOf(idCompteFacturation),
                moratoire -> getEcheances(modePaiement, moratoire));

    }


    /**
     * @return string from wording
     */
    public String loadWording(String name) {
        // An empty name returns "" without a lookup; a null name throws a NullPointerException at
        // isEmpty.
        if (!name.isEmpty()) {
            return Wording.getString(name);
        }
        return "";
    }

    /**
     * @return liste des echeances payees
     */
    public LiveData<ArrayList<Echeance>> getListEcheancierPayees(String modePaiement, String idCompteFacturation) {
        // Each call gets its own repository LiveData for the given id, mapped into the paid list.
        return Transformations.map(repository.getEcheancierMoratoireOf(idCompteFacturation),
                moratoire -> extractEcheances(modePaiement, moratoire));

    }

    /**
     * @return liste des echeances payees
     */
    public LiveData<ArrayList<Echeance>> getListEcheancierPayees(String modePaiement) {
        // Same rule as the upcoming list: a set id wins; otherwise it falls back to the
        // repository's current moratoire.
        if (idCompteFacturationMLD.getValue() != null) {
            return getListEcheancierPayees(modePaiement, idCompteFacturationMLD.getValue());
        }
        else {
            return Transformations.map(repository.getMoratoire(),
                    moratoire -> extractEcheances(modePaiement, moratoire));
        }
    }



    /**
     * @return montant total à afficher
     */
    public LiveData<Spanned> getMontantTotalAafficher() {

        // The moratoire supplies its own Spanned; only a null moratoire becomes an empty Spanned.
        return Transformations.map(repository.getMoratoire(),
                moratoire -> {
                    if (moratoire != null) {
                        return moratoire.getMontantTotalAafficher();
                    } else {
                        return Html.fromHtml("");
                    }
                });


    }

    /**
     * @return montant total du moratoire
     */
    public LiveData<Spanned> getTotalMensualite() {

        // A missing montants block yields an empty Spanned instead of the total wording.
        return Transformations.map(repository.getMoratoire(),
                moratoire -> {
                    if (moratoire != null) {
                        return Html.fromHtml(moratoire.getMontants() != null ?
                                String.format(loadWording("libelle_moratoire_total"), ConvertUtility.stringMontantStr(moratoire.getMontants().getMontantTotal(), false)) : "");
                    } else {
                        return Html.fromHtml("");
                    }
                });




    }

    /**
     * @return période du moratoire ("Du ... au ...")
     */
    public  LiveData<String> getSousTitre() {
        // A one-element array lets the lambda assign it. It lives across emissions, so a moratoire
        // missing either date returns the last period built, or "" if none was built yet.
        final String[] result = {""};
        return Transformations.map(repository.getMoratoire(), mois -> {
            if (mois != null) {
                if (mois.getDateCreation() != null && mois.getDateDerniereEcheance() != null)
                    result[0] = "Du ".concat(DateUtils.haveToformatDate(mois.getDateCreation())).concat(" au ")
                            .concat(DateUtils.haveToformatDate(mois.getDateDerniereEcheance()));

                return result[0];
            } else {
                return "";
            }

        });
    }




    /**
     * Passes the repository's LiveData through unchanged for the given id.
     */
    public LiveData<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire> getEcheancierMoratoire(String idCompteFacturation){
        return repository.getEcheancierMoratoire(idCompteFacturation);
    }


    /**
     * Returns null here; observing it requires the subclass override.
     */
    public LiveData<Boolean> gestionVisibilityBandeauEcheanceImpayee(){
        return null;
    };


    /**
     * Returns null here; the EDP subclass supplies the formatted remaining amount.
     */
    public LiveData<String> getFormattedMontantMensualiteAvenir(){
        return  null;
    };


    /**
     * Returns null here; the EDP subclass combines the remaining amount with the unpaid banner
     * state.
     */
    public LiveData<Boolean> isBlocPayeeVisible(){
        return null;
    };


    /**
     * No-op here; the EDP subclass routes the click to an unpaid-instalments screen.
     */
    public void onClickEdpImpayee(Context context){

    }


    /**
     * No-op here; the EDP subclass starts payment of all upcoming instalments.
     */
    public void payerEpd(Context context){

    }





}
