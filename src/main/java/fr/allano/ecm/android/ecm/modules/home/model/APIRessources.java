/*
 * Counts alerts for one signed contract on a home dashboard by starting several independent
 * asynchronous API requests and adding to a shared counter whenever a response qualifies.
 * getAlertingNotification starts four checks: out-of-plan usage, unpaid bills, SIM activation and
 * business alerts. Each check builds its own RequeteurApi360Utils, attaches a listener, then calls
 * GetOne360Objet. Every qualifying callback increments nbAlertingMesLignes and calls
 * notifyDataSetChanged on the shared DashboardAdapter. Responses can arrive in any order, and
 * nothing in this class resets the counter, so running the checks again on the same instance adds
 * to the earlier total.
 */
package fr.allano.ecm.android.ecm.modules.home.model;

import android.content.Context;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.ecm.modules.home.adapters.DashboardAdapter;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.MobileLigneFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class APIRessources {

    /**
     * These three codes are matched exactly against the entries of the business alert list.
     */
    public final static String ALERT_CUPERTINO = "AlerteOSCupertino";
    public final static String ALERT_MEURSAULT = "Alerte2emeSIM";
    public final static String ALERT_OFFICE365 = "AlerteOSMicrosoft365";
    /**
     * These are compared with the type code of the first notification-offer item in the Tiramisu
     * check.
     */
    public static String CHOIX_1_BONUS = "CHOIX_1_BONUS";
    public static String CHOIX_N_BONUS = "CHOIX_N_BONUS";

    private String derniereFacturation;
    public List<AccueilBouton> homeBoutonArrayList;
    public DashboardAdapter mSimpleAdapter;
    /**
     * Starts at 0 and becomes 1 once a nonzero out-of-plan amount is seen; nothing here sets it
     * back to 0.
     */
    public int horsForfait = 0;
    /**
     * Running total shared by every check below; each qualifying response adds one.
     */
    public int nbAlertingMesLignes = 0;
    public int nbAlertingMesFactures = 0;

    /**
     * Passed as the screen id to every request except the Tiramisu one, which passes 2; this class
     * never changes it from 0.
     */
    private int idEcran = 0;

    Context context;

    /**
     * The adapter must be non-null before any response arrives, because every counting callback
     * calls notifyDataSetChanged on it.
     */
    public APIRessources(Context context,
                         DashboardAdapter mSimpleAdapter,
                         List<AccueilBouton> homeBoutonArrayList) {
        this.mSimpleAdapter = mSimpleAdapter;
        this.homeBoutonArrayList = homeBoutonArrayList;
        this.context = context;
    }

    /**
     * Only exceptions thrown while the request is built and started reach the catch block below;
     * failures during loading go to the listener's error callback, which logs them.
     */
    public void getAlertingActiverCarteSim(final ContratsList.Item currentContratSigne) {
        try {
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(context, false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<String>() {
                @Override
                public void EcmApi360Error(Exception e) {
                    EcmLog.e(getClass(), "Erreur de chargement alerting carte sim : %s", e.getMessage());
                }

                @Override
                public void EcmApi360Done(String datas) {
                    // This is a plain substring test on the raw response text. One alert is
                    // counted only when both the code and the contract id appear somewhere in it.
                    // This callback refreshes the adapter when it counts an alert.
                    if (datas.contains("ACTIVATION_CARTE_SIM") && datas.contains(currentContratSigne.id)) {
                        nbAlertingMesLignes++;
                        mSimpleAdapter.notifyDataSetChanged();
                    }
                }
            });

            /* Get alerting activer carte sim */
            EcmLog.d(this.getClass(), "Alerting activation carte sim : " + Url360Utils.INSTANCE.buildUrl("url_alerting_activer_carte_sim"));
            // String.class makes the callback receive the raw response text, which the substring
            // test relies on.
            requeteurApi360Utils.GetOne360Objet(String.class, Url360Utils.INSTANCE.buildUrl("url_alerting_activer_carte_sim"), false, this.idEcran, false);

        } catch (Exception e) {
            ExceptionLogger.e( e);
        }
    }

    /**
     * Sends the business alert request keyed on the contract id and, when flag_activer_Tiramisu is
     * on, also a bonus-offer request; unlike the SIM check, nothing here catches exceptions.
     */
    public void getAlertingBusiness(final ContratsList.Item currentContratSigne) {

        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this.context, false);
        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface< List<String>>() {
            @Override
            public void EcmApi360Done(List<String> listeAlerting) {
                // Each code adds at most one. For example, a list holding AlerteOSCupertino and
                // Alerte2emeSIM adds 2 with the flag off but 1 with it on, since the Cupertino
                // alert is then skipped.
                if (listeAlerting != null && listeAlerting.size() > 0) {

                    if(listeAlerting.contains(ALERT_CUPERTINO) && !Wording.is("flag_activer_Tiramisu")) {
                        nbAlertingMesLignes++;
                    }
                    if(listeAlerting.contains(ALERT_MEURSAULT)) {
                        nbAlertingMesLignes++;
                    }
                    if(listeAlerting.contains(ALERT_OFFICE365)) {
                        nbAlertingMesLignes++;
                    }
                }
                // Unlike the other callbacks, this refreshes the adapter even when nothing was
                // counted or the list is empty.
                mSimpleAdapter.notifyDataSetChanged();
            }

            @Override
            public void EcmApi360Error(Exception e) {

            }
        });

        String url =  Url360Utils.INSTANCE.buildUrl("url_alerting_business", currentContratSigne.id);
        EcmLog.d(APIRessources.class, "Alerting business : " + url);
        // The body is parsed as an ArrayList and handed to a listener typed List<String>.
        requeteurApi360Utils.GetOne360Objet(ArrayList.class, Url360Utils.INSTANCE.buildUrl("url_alerting_business", currentContratSigne.id), false, this.idEcran, false);

        // This starts right after the first request is sent, without waiting for its answer, so
        // both requests are in flight together.
        if (Wording.is("flag_activer_Tiramisu")) {

            RequeteurApi360Utils requeteurApi360UtilsTiramisu = new RequeteurApi360Utils( EcmApplication.getContext(), false);
           requeteurApi360UtilsTiramisu.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsOffres>() {
                @Override
                public void EcmApi360Done(final NotificationsOffres notificationsOffresTiramisu) {
                    final String result = String.valueOf(notificationsOffresTiramisu);
                    EcmLog.d(MobileLigneFragment.class, "Result alerting Tiramisu : " + result);
                    if (notificationsOffresTiramisu != null) {
                        // Only the first item is inspected; one alert is counted when its type
                        // code equals either bonus code.
                        if (notificationsOffresTiramisu.items != null && notificationsOffresTiramisu.items.size() > 0
                                && notificationsOffresTiramisu.items.get(0) != null
                                && notificationsOffresTiramisu.items.get(0).type != null
                                && (notificationsOffresTiramisu.items.get(0).type.code.equals(CHOIX_1_BONUS) || notificationsOffresTiramisu.items.get(0).type.code.equals(CHOIX_N_BONUS))){
                        nbAlertingMesLignes++;
                        mSimpleAdapter.notifyDataSetChanged();
                    }
                }
            }

                @Override
                public void EcmApi360Error(Exception e) {
                    EcmLog.e(getClass(), "Erreur Tiramisu : %s", e.getMessage());
                    if (e != null) {
                        EcmLog.e(getClass(), "Erreur de l'alerting business : %s", e.getMessage());
                    }
                }
            });

            // With no notificationsOffres link the request is never sent, so no Tiramisu alert can
            // be counted; it uses the application context and screen id 2.
            if (currentContratSigne._links != null && currentContratSigne._links.notificationsOffres != null && currentContratSigne._links.notificationsOffres.href != null)
                requeteurApi360UtilsTiramisu.GetOne360Objet(NotificationsOffres.class, Url360.INSTANCE.absulotPath(currentContratSigne._links.notificationsOffres.href), false, 2, false);
        }
    }

    /**
     * Two chained requests: first the billing account from the contract's link, then its
     * recouvrement link; item._links is dereferenced, so it must be non-null.
     */
    public void getAlertingImpaye(final ContratsList.Item item) {

        if (item._links.compteFacturation != null) {
            RequeteurApi360Utils requeteurApi360UtilsComptesFacturation = new RequeteurApi360Utils(this.context, false);
            requeteurApi360UtilsComptesFacturation.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {

                // A failed billing-account load is ignored, and the recouvrement request is then
                // never sent.
                @Override
                public void EcmApi360Error(Exception e) {

                }

                @Override
                public void EcmApi360Done(final ComptesFacturation comptesFacturation) {
                    if (comptesFacturation != null
                            && comptesFacturation._links != null
                            && comptesFacturation._links.recouvrement != null) {

                        RequeteurApi360Utils requeteurApi360UtilsRecouvrement = new RequeteurApi360Utils( EcmApplication.getContext(), false);
                        requeteurApi360UtilsRecouvrement.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface< Recouvrement>() {
                            @Override
                            public void EcmApi360Done(final Recouvrement recouvrement) {
                                // Any non-null recouvrement response counts as one unpaid alert;
                                // its contents are not checked.
                                if (recouvrement != null) {

                                    nbAlertingMesLignes++;
                                    mSimpleAdapter.notifyDataSetChanged();

                                }
                            }

                            @Override
                            public void EcmApi360Error(Exception e) {
                                EcmLog.e(getClass(), "Erreur de chargement impayée : %s", e.getMessage());
                            }
                        });

                        String url =  Url360.INSTANCE.absulotPath(comptesFacturation._links.recouvrement.href);
                        EcmLog.d(getClass(), "Alerting impaye : " + url);
                        requeteurApi360UtilsRecouvrement.GetOne360Objet(Recouvrement.class, Url360.INSTANCE.absulotPath(comptesFacturation._links.recouvrement.href), false, idEcran, true);

                    }
                }
            });

            String url =  Url360.INSTANCE.absulotPath(item._links.compteFacturation.href);
            EcmLog.d(APIRessources.class, "Alerting impaye : " + url);
            requeteurApi360UtilsComptesFacturation.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(item._links.compteFacturation.href), false, this.idEcran, true);

        }
    }

    /**
     * Starts all four checks at once without waiting for any of them. With the Tiramisu flag off,
     * business can add 3; with it on, 2 plus 1 bonus. Either way the total rises by at most 6 per
     * call.
     */
    public void getAlertingNotification(final ContratsList.Item item) {
        isThereHorsForfait(item);
        getAlertingImpaye(item);
        getAlertingActiverCarteSim(item);
        getAlertingBusiness(item);
    }

    /**
     * Date.setMonth normalises out-of-range months, so month index 1 minus 2 gives -1, which rolls
     * back to index 11 of the previous year.
     */
    public String getDateInitialisation() {
        Date date = new Date();
        date.setMonth(date.getMonth() - 2);

        TimeZone timeZone = TimeZone.getTimeZone("Europe/Paris");
        // The trailing Z is a quoted literal, so it is printed as-is rather than derived from the
        // time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    /**
     * Needs item._links to be non-null; without a suiviConsoMobile link no request is made and
     * nothing is counted.
     */
    public void isThereHorsForfait(ContratsList.Item item) {

        if (item._links.suiviConsoMobile != null) {
            RequeteurApi360Utils requeteurApi360UtilsSuivi = new RequeteurApi360Utils(this.context, false);
            requeteurApi360UtilsSuivi.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {

                // Load failures are ignored, so horsForfait stays at its current value.
                @Override
                public void EcmApi360Error(Exception e) {

                }

                @Override
                public void EcmApi360Done(final SuiviConsoMobile simpleObjectResult) {
                    if (simpleObjectResult != null) {
                        if (simpleObjectResult.horsForfait != null) {
                            // Any nonzero total counts, negative included; exactly zero adds
                            // nothing.
                            if (simpleObjectResult.horsForfait.montantTotalHorsForfaitTTC != 0) {
                                nbAlertingMesLignes++;
                                horsForfait = 1;
                                mSimpleAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                }
            });
            requeteurApi360UtilsSuivi.GetOne360Objet(SuiviConsoMobile.class, Url360.INSTANCE.absulotPath(item._links.suiviConsoMobile.href), false, this.idEcran, true);

        }
    }

}
