/*
 * Counts the alerts shown for "mes lignes" on a contract item. getAlertingNotification starts four
 * independent requests through RequeteurApi360Utils, each with its own listener: out-of-plan
 * charges, unpaid billing, SIM activation and business alerts. The results arrive in whatever
 * order the requests finish. Each positive callback increments the shared nbAlertingMesLignes
 * counter, updates the DashboardECMAdapterSimple and calls notifyDataSetChanged. Nothing in this
 * class resets the counter, so calling the checks again adds to the earlier totals.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.ecm.modules.meslignes.MobileLigneFragment;

import java.util.ArrayList;
import java.util.List;

public class APIRessources {

    /**
     * Type codes compared with the first offer notification in getAlertingBusiness; either one
     * counts as one alert.
     */
    public static String CHOIX_1_BONUS = "CHOIX_1_BONUS";
    public static String CHOIX_N_BONUS = "CHOIX_N_BONUS";

    /**
     * A 0/1 flag that becomes 1 once any contract reports a non-zero out-of-plan total. It is
     * never set back to 0 here.
     */
    public int horsForfait = 0;
    /**
     * A running total shared by every callback below; callbacks only ever increase it.
     */
    public int nbAlertingMesLignes = 0;
    public int nbAlertingMesFactures = 0;

    public DashboardECMAdapterSimple mSimpleAdapter;

    /**
     * Passed as the screen id to every request except the offer-notification request, which passes
     * 2.
     */
    private int idEcran = 0;

    public List<AccueilBouton> homeBoutonArrayList;

    Context context;

    /**
     * The adapter is only used later, inside asynchronous callbacks, so it must already be set
     * when any check is started.
     */
    public APIRessources(Context _context, DashboardECMAdapterSimple simpleAdapter, ArrayList<AccueilBouton> arrayList) {
        this.mSimpleAdapter = simpleAdapter;
        this.homeBoutonArrayList = arrayList;
        context = _context;


    }

    /**
     * RG me mes lignes HORS_FORFAIT
     */
    public void isThereHorsForfait(final ContratsList.Item item) {
        // The request is sent only when the contract exposes a suiviConsoMobile link; otherwise
        // this check adds nothing.
        if (item._links.suiviConsoMobile != null) {
            RequeteurApi360Utils requeteurApi360 = new RequeteurApi360Utils(this.context, false);

            requeteurApi360.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {

                @Override
                public void EcmApi360Done(SuiviConsoMobile result) {
                    // Uses an exact comparison, so any non-zero total counts: 0.0f gives no alert,
                    // 3.5f gives one. This path passes the flag to the adapter with
                    // setHorsForfait, not the updated count.
                    if (result != null
                            && result.horsForfait != null
                            && result.horsForfait.montantTotalHorsForfaitTTC != 0.0f) {
                        ++nbAlertingMesLignes;
                        horsForfait = 1;
                        mSimpleAdapter.setHorsForfait(horsForfait);
                        mSimpleAdapter.notifyDataSetChanged();
                    }

                }

                // A failed request leaves both the counter and the flag unchanged.
                @Override
                public void EcmApi360Error(Exception exception) {

                }
            });
            requeteurApi360.GetOne360Objet(SuiviConsoMobile.class, Url360.getAbsolutePath(item._links.suiviConsoMobile.href), false, idEcran, true);
        }

    }

    /**
     * RG Activer Carte SIM
     */
    public void getAlertingActiverCarteSim(final ContratsList.Item currentContratSigne) {
        try {
            RequeteurApi360Utils utils = new RequeteurApi360Utils(context, false);

            //listener de retour Alerting activation carte sim
            utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<String>() {
                @Override
                public void EcmApi360Error(Exception arg0) {
                    EcmLog.e(getClass(), "Erreur de chargement alerting carte sim : %s", arg0.getMessage());
                }

                @Override
                public void EcmApi360Done(String result) {
                    // The raw response is checked for substrings. An alert counts only when the
                    // text holds both the activation marker and this contract's id.
                    if (result.contains("ACTIVATION_CARTE_SIM") && result.contains(currentContratSigne.id)) {
                        // The new count is pushed to the adapter right away.
                        ++nbAlertingMesLignes;
                        mSimpleAdapter.setNbAlertingMesLignes(nbAlertingMesLignes);
                        mSimpleAdapter.notifyDataSetChanged();
                    }
                }
            });

            EcmLog.d(getClass(), "Alerting activation carte sim : " + Url360Utils.buildUrlFromBase("url_alerting_activer_carte_sim"));
            utils.GetOne360Objet(String.class, Url360Utils.buildUrlFromBase("url_alerting_activer_carte_sim"), false, idEcran,false);

        } catch (Exception e) {
            // Catches exceptions raised while building or sending the request.
            CommunUtils.handleException(e);
        }
    }


    /**
     * RG me mes lignes EN_ANOMALIE
     */
    public void getAlertingBusiness(final ContratsList.Item item) {

        RequeteurApi360Utils requeteurApi360 = new RequeteurApi360Utils(this.context, false);

        requeteurApi360.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<List<String>>() {
            @Override
            public void EcmApi360Done(List<String> result) {
                // Each of the three codes adds at most one, however often it appears. The
                // Cupertino code counts only while the Tiramisu flag is off; when the flag is on,
                // the offer-notification check below runs as well.
                if(result != null && result.size() > 0){
                    if(result.contains("AlerteOSCupertino") &&
                            !Boolean.valueOf(WordingSearch.getInstance().getWordingValue("flag_activer_Tiramisu"))){

                        ++nbAlertingMesLignes;
                    }
                    if(result.contains("Alerte2emeSIM")){
                        ++nbAlertingMesLignes;
                    }
                    if(result.contains("AlerteOSMicrosoft365")) {
                        ++nbAlertingMesLignes;
                    }
                }
                // The adapter is refreshed even for a null or empty list, so the counts from the
                // other checks still show.
                mSimpleAdapter.setNbAlertingMesLignes(nbAlertingMesLignes);
                mSimpleAdapter.notifyDataSetChanged();
            }

            @Override
            public void EcmApi360Error(Exception e) {
                // On error the current count is pushed unchanged, which keeps the dashboard in
                // step with the other checks.
                mSimpleAdapter.setNbAlertingMesLignes(nbAlertingMesLignes);
                mSimpleAdapter.notifyDataSetChanged();
            }
        });
        EcmLog.d(getClass(), "Alerting business : " + Url360Utils.buildUrlFromBaseWithId("url_alerting_business", item.id));
        requeteurApi360.GetOne360Objet(ArrayList.class, Url360Utils.buildUrlFromBaseWithId("url_alerting_business", item.id), false, idEcran,false);
        // The flag is stored as wording text. Boolean.valueOf is true only for "true", in any
        // case, so null or any other value turns the offer check off.
        if(Boolean.valueOf(WordingSearch.getInstance().getWordingValue("flag_activer_Tiramisu"))) {
            RequeteurApi360Utils requeteurBons = new RequeteurApi360Utils(EcmApplication.getContext(), false);

            requeteurBons.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsOffres>() {

                @Override
                public void EcmApi360Done(NotificationsOffres arg0) {
                    String tes = String.valueOf(arg0);
                    EcmLog.d(MobileLigneFragment.class, "Result alerting Tiramisu : " + tes);
                    // Only the first offer item is checked. It adds one alert when its type code
                    // equals CHOIX_1_BONUS or CHOIX_N_BONUS.
                    if (arg0 != null && arg0.items != null && arg0.items.size() > 0 && arg0.items.get(0) != null && arg0.items.get(0).type != null &&
                            (arg0.items.get(0).type.code.equals(CHOIX_1_BONUS) || arg0.items.get(0).type.code.equals(CHOIX_N_BONUS))) {
                        nbAlertingMesLignes++;
                        mSimpleAdapter.setNbAlertingMesLignes(nbAlertingMesLignes);
                        mSimpleAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void EcmApi360Error(Exception arg0) {
                    EcmLog.e(getClass(), "Erreur Tiramisu : %s", arg0.getMessage());
                    if(arg0 != null){
                        EcmLog.e(getClass(), "Erreur de l'alerting business : %s", arg0.getMessage());
                    }
                }
            });
            // The offer request is skipped when any link in the chain to notificationsOffres is
            // missing.
            if (item._links != null && item._links.notificationsOffres != null && item._links.notificationsOffres.href != null)
                requeteurBons.GetOne360Objet(NotificationsOffres.class, Url360.getAbsolutePath(item._links.notificationsOffres.href), false, 2,false);
        }
    }


    /**
     * RG IMPAYE
     */
    public void getAlertingImpaye(final ContratsList.Item item) {

        // A two-step chain: fetch the billing account, then follow its recouvrement link. The
        // alert is counted only in the inner callback.
        if (item._links.compteFacturation != null) {
            final RequeteurApi360Utils requeteurApi360 = new RequeteurApi360Utils(context, false);

            requeteurApi360.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                @Override
                public void EcmApi360Done(ComptesFacturation result) {
                    if (result != null && result._links != null && result._links.recouvrement != null) {
                        RequeteurApi360Utils requeteurRecouvrementApi360 = new RequeteurApi360Utils(EcmApplication.getContext(), false);
                        requeteurRecouvrementApi360.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Recouvrement>() {
                            @Override
                            public void EcmApi360Done(Recouvrement recouvrement) {
                                // Any non-null recouvrement object counts as an unpaid alert; its
                                // fields are not inspected.
                                if (recouvrement != null) {
                                    ++nbAlertingMesLignes;
                                    mSimpleAdapter.setNbAlertingMesLignes(nbAlertingMesLignes);
                                    mSimpleAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void EcmApi360Error(Exception exception) {
                                EcmLog.e(getClass(), "Erreur de chargement impayée : %s", exception.getMessage());
                            }
                        });
                        EcmLog.d(getClass(), "Alerting impaye : " + Url360.getAbsolutePath(result._links.recouvrement.href));
                        requeteurRecouvrementApi360.GetOne360Objet(Recouvrement.class, Url360.getAbsolutePath(result._links.recouvrement.href), false, idEcran,true);
                    }

                }

                // If the billing account request fails, the second step never runs and no alert is
                // added.
                @Override
                public void EcmApi360Error(Exception exception) {

                }
            });
            EcmLog.d(getClass(), "Alerting impaye : " + Url360.getAbsolutePath(item._links.compteFacturation.href));
            requeteurApi360.GetOne360Objet(ComptesFacturation.class, Url360.getAbsolutePath(item._links.compteFacturation.href), false, idEcran,true);
        }

    }

    /**
     * The call order only sets the order in which requests start. The callbacks update the counter
     * in completion order.
     */
    public void getAlertingNotification(ContratsList.Item item) {
        isThereHorsForfait(item);
        getAlertingImpaye(item);
        getAlertingActiverCarteSim(item);
        getAlertingBusiness(item);


    }
}
