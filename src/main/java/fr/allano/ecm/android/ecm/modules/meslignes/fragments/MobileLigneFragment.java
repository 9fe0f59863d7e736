package fr.allano.ecm.android.ecm.modules.meslignes.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.PicassoTgtIdListener;
import fr.allano.a360dataloader.RefreshViewsEvent;
import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Abonnement;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EligibilitesRenouvellement;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.objetjson.NotificationsCommerciales;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.OngletPepiteModel;
import fr.allano.a360dataloader.objetjson.Options;
import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.conso.ExpandableHeightGridView;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.depassementforfait.DepassementForfaitActivity;
import fr.allano.ecm.android.ecm.modules.extensions.Result;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.home.model.APIRessources;
import fr.allano.ecm.android.ecm.modules.journalactivite.JournaActiviteUtilisKt;
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.OptionsAdapter;
import fr.allano.ecm.android.ecm.modules.meslignes.view.DoubleTextView;
import fr.allano.ecm.android.ecm.modules.meslignes.viewModel.MobileLigneViewModel;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the click listener of the bound buttons in setOnclickOnButton and passed as the
 * token listener to Authentification.getTgtIdFromPicasso, so both click handling and token results
 * come back to this same instance and share its fields.
 */
public class MobileLigneFragment extends Fragment implements PicassoTgtIdListener, View.OnClickListener {
    private MobileLigneViewModel viewModel;
    private ContratsList.Item currentContrat;
    /**
     * Destination code read by onTgtSuccess: 1 is the standard device change, 2 the blocked-plan
     * or prepaid change, 3 the FAIM change (all set by onClickChangerMobile) and 4 the prepaid
     * plan change set by onClickMigration. It must be written before the token request starts,
     * because the callback only sees the value current when it fires; the initial 0 matches no
     * case and opens nothing.
     */
    private int chargerWvWithTgtid;
    LinearLayout layoutBonusOptions;
    /**
     * Set in onActivityCreated, so it is null before that point; the tagging calls, the Glide
     * load, the impayé requests and the external-browser exit all read this field rather than
     * calling getContext again.
     */
    Context context;
    /**
     * Filled by the getOngletPepites callback and read by displayContentPepite and
     * displayMigrationBtn; until that response arrives it is null and the migration button falls
     * back to its default labels.
     */
    private Abonnement abonnement;
    private Produits produits;
    /**
     * Stored by the getConsoMobile callback; horsForfaitClicked does nothing while it is still
     * null, so a tap on the alert before the consumption response arrives is ignored.
     */
    private SuiviConsoMobile suiviConsoMobile;
    /**
     * Equipment and product are written together by the getDevicePicture observer; onClickInfos
     * and checkEligibiliteReprise only act once equipementsMobiles is set, and
     * displayChangementMobile reads produits for the brand and model line.
     */
    private EquipementsMobiles equipementsMobiles;
    private RelativeLayout layoutInfo;
    private ExpandableHeightGridView contentOptions;
    private OptionsAdapter mAdapter;
    /**
     * lyPrixInfo is not the bound price row: displayPrix replaces it with a new detached vertical
     * layout on each run, and onClickPrix hands that detached layout to the dialog as its content.
     */
    private LinearLayout lyChangementMobile, mesLignesInfoRenouvellement, lyPrixInfo, lyAlertBusiness, lyAlertsBusiness, lyEngagement, lyOptions, lyOngletsPepites, lyInfoPrix, lyChangementMobileData;
    private ImageView imvDevice, imgInfo, ivPrix;
    private NestedScrollView svContent;
    private Button btnChangerMobile, migrationBandYou, btnMigrationForfait, btnTarifAInternational, btnReprise;
    private TextView tvForfait, tvRemise, tvTelephone, tvLabelDateRenouvellement, tvDateRenouvellement, tvPrix, tvEngagement, tvFinEngagement, ongletPepitesContent, tvNbAlertBusiness, titleOptions, alertingHorsForfait, alertingActivationSim, alertingImpayee, textInfo;
    private TextView tvAlertNotifCommerciales, tvAlertCajoline, tvAlertCupertino, tvAlertMeursault, tvAlertOffice365, tvAlertYosemite, libelleEquipement, libelleOffre, tvRepriseMobile, tvPrixRepriseMobile;
    private TextView ongletSms, ongletData, ongletEtranger, ongletAppel, ongletBonus;
    private View vOngletEtranger, vOngletSms, vOngletData, vOngletAppel, vOngletBonus;
    private LinearLayout layoutReprise;
    private ImageView deviceLoadingImageView;
    private ImageView repriseLoadingImageView;
    /**
     * Index of the selected feature tab used by displayContentPepite: 0 calls, 1 SMS, 2 data, 3
     * abroad, 4 bonus. Starting at 0 makes the calls tab the one filled when the subscription
     * first loads.
     */
    private int ongletPepiteToDisplay = 0;
    private FrameLayout fragmentAlertNotifCommerciales, fragmentAlertCupertino, fragmentAlertMeursault, fragmentAlertOffice365, fragmentAlerteCajoline, fragmentAlerteYosemite;
    /**
     * Read by displayAllAlerts: when it equals 1, a null or empty alert list still shows the panel
     * with a count of one, and a non-empty list starts its count from 1 instead of 0. No shown
     * code assigns it after initialisation.
     */
    private int nbRevive = 0;
    /**
     * Latches to true at the first ACTIVER_SERVICE item whose PARTNER_ID is KIOSK; once true,
     * later PARTNER_ID parameters are skipped so itemNotifCommerciale keeps that item. The error
     * callback resets it to false.
     */
    private boolean isNotifCommercialeEligible = false;
    /**
     * Maps each parameter code of the eligible commercial notification to its value;
     * notifCommercialeClicked reads the N_OFFRE and LIBELLE_OFFRE entries, which are null if
     * nothing was stored.
     */
    private Map<String, String> dicNotificiationCommerciale = new HashMap<>();
    /**
     * Alert keys gathered from several sources: the business-alert response replaces the whole
     * list, while the commercial-notification, Cajoline and Yosemite paths create it if needed and
     * append to it. Each change is passed to displayAllAlerts, which recounts the full list every
     * time.
     */
    private ArrayList<String> resultAlertingBusiness;
    private OngletPepiteModel ongletPepiteModel;
    private NotificationsCommerciales.Item itemNotifCommerciale;

    private Activity activity;

    /**
     * Guards getOptions so it runs at most once per fragment instance, even though init runs on
     * every onStart; the flag flips after the first attempt whether or not the request was
     * actually made.
     */
    private boolean optionsLoaded = false;

    /**
     * Backing list shared with mAdapter: displayOptions clears and refills this same instance and
     * then notifies the adapter, so the list must not be replaced by a new object.
     */
    private ArrayList<Options_Item> allItems = new ArrayList<>();
    /**
     * Written by the getRessourcesNotificationOffres callback before it calls getAlertingBusiness
     * and getAlertingCajoline, which both read it synchronously; it stays null when the contract
     * has no notificationsOffres link or the request fails.
     */
    private NotificationsOffres resultNotificationOffre;

    /**
     * Runs after onCreateView, so the views already exist here; context and activity are captured
     * for later callbacks, and getAssurances needs the host activity and isAdded to be true before
     * it can commit its child fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        activity = getActivity();
        getAssurances();
    }

    /**
     * afterViews runs on every start, so coming back to the screen re-sends the page tag and
     * restarts most requests; only the options request is skipped on later runs because of
     * optionsLoaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        afterViews();
    }

    /**
     * Re-applies the wording text of the out-of-plan alert on each resume; its visibility is
     * decided elsewhere by displayMigrationBtn and getMigrationBtn.
     */
    @Override
    public void onResume() {
        super.onResume();
        alertingHorsForfait.setText(Wording.getString("mes_lignes_mobile_depassementhorsForfait_mes_lignes"));
    }

    /**
     * The adapter has to exist before init, because init can trigger displayOptions, which
     * notifies mAdapter; the consumption request is started first so suiviConsoMobile has the best
     * chance to be ready when the user taps the out-of-plan alert.
     */
    private void afterViews() {
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_Detail_ligne_mobile",
                "Detail_ligne_mobile", false, false);
        getConsoMobile();

        try {
            // The tab model comes from the wording JSON; if it is absent or fails to parse,
            // ongletPepiteModel stays null and displayContentPepite then leaves the tabs
            // untouched.
            if (Wording.getInstance().getPepiteJSONObject() != null) {
                ongletPepiteModel = RequeteurApi360.convertObject360FromJson(Wording.getInstance().getPepiteJSONObject().toString(), OngletPepiteModel.class);
            }
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
        // Wraps the allItems instance directly, so later refills of that list show up after
        // notifyDataSetChanged without creating a new adapter.
        mAdapter = new OptionsAdapter(getContext(), allItems);

        contentOptions.setAdapter(mAdapter);
        contentOptions.setExpanded(true);

        // Only the position is forwarded; itemClicked looks the entry up through the adapter, so
        // the position must match allItems as last refilled.
        contentOptions.setOnItemClickListener((parent, view, position, id) -> itemClicked(position));
        init();
    }

    /**
     * Only the synthetic entry with id "-1" opens the add-option web page for the current
     * contract; any other option tap does nothing. Integer.parseInt throws NumberFormatException
     * if an id is not numeric.
     */
    private void itemClicked(int index) {
        int optionId = Integer.parseInt(((Options_Item) mAdapter.getItem(index)).id);
        if (optionId == -1) {
            WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_ajouter_option", currentContrat.id), Wording.getString("mes_lignes_wv_label_tout_voir"));
        }
    }

    /**
     * Can be called from the network callback, so the work is posted to the UI thread and
     * re-checks isAdded and isDetached there, because the response may come after the fragment has
     * left its activity.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void displayOptions(final Options options) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                List<Options_Item> listeOptionsBonusBylive = new ArrayList<>();
                List<Options_Item> listOptionsPortal = new ArrayList<>();
                // Hidden option ids from the wording; a subscribed option whose id is listed here
                // is left out, as decided by BonusOptionsFragment.isOptionMasquee.
                int[] optionsMasquees = Wording.getInstance().getOptionsMasquees();

                // Cleared before the null check, so a null result empties the list without
                // refilling it; only the scroll to the top then runs.
                allItems.clear();


                if(options != null ){
                    // Parcours de tous les items
                    for (Options_Item optionItem : options.items) {
                        // Parsed once per item for the bonus check; a non-numeric id throws
                        // NumberFormatException and stops the refill for that response.
                        int optionId = Integer.parseInt(optionItem.id);
                        // Les options souscrites et masquées sont ignorées
                        if (optionItem.statut.contentEquals("SOUSCRITE") && !BonusOptionsFragment.isOptionMasquee(optionsMasquees, optionItem.id)) {
                            // Ids in this fixed list form the bonus group, placed first; every
                            // other kept option goes to the portal group. Example: subscribed ids
                            // 20000, 12764 and 30000 give the order 12764, 20000, 30000 and the
                            // bonus title.
                            if (optionId == 12764 || optionId == 12808 || optionId == 12785 || optionId == 12771 || optionId == 12925 || optionId == 12935 || optionId == 12936 || optionId == 12933 || optionId == 12939 || optionId == 13086) {
                                listeOptionsBonusBylive.add(optionItem);
                            } else {
                                listOptionsPortal.add(optionItem);
                            }
                        }
                    }

                    // Ajout des options bonusbylive en premier éléments de la liste
                    if (listeOptionsBonusBylive.size() > 0) {
                        titleOptions.setText(Wording.getString("mes_lignes_tv_label_title_options_bonus"));
                    } else {
                        titleOptions.setText(Wording.getString("mes_lignes_tv_label_title_options"));
                    }

                    allItems.addAll(listeOptionsBonusBylive);
                    allItems.addAll(listOptionsPortal);

                    // A synthetic last entry with id "-1" is always appended; itemClicked
                    // recognises it. Its label is the one-option wording when nothing else was
                    // kept, and the generic add-option wording otherwise, so the grid is never
                    // empty after a non-null response.
                    Options_Item optionSerializable = new Options_Item();
                    if (allItems.size() == 0) {
                        optionSerializable.libelle = Wording.getString("mes_lignes_tv_label_ajouter_1_option");
                    } else {
                        optionSerializable.libelle = Wording.getString("mes_lignes_tv_label_ajouter_option");
                    }
                    optionSerializable.id = "-1";
                    allItems.add(optionSerializable);

                    mAdapter.notifyDataSetChanged();
                }
                // Runs for null and non-null results alike, bringing the scroll view back to the
                // top after each refresh.
                svContent.smoothScrollTo(0, 0);

            }
        });
    }

    /**
     * Sets the plan label straight from the contract, then starts the contract request (its
     * callback fills the commitment) and the subscription request (its callback fills the price);
     * both are started from inside the posted UI block.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void displayOrNotInfosForfait() {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(() -> {
            if (isAdded()) {
                if (currentContrat != null && currentContrat.abonnement != null && currentContrat.abonnement.libelle != null) {
                    tvForfait.setText(currentContrat.abonnement.libelle);
                }

                getInfoForfait();
                getInfoPrix();
            }
        });
    }


    /**
     * Commitment rules: no end date or a prepaid line hides both the label and its row. Otherwise
     * the end date is shown and the day count from today picks the label, with month counts from
     * DateUtils.differenceMonthBetweendTwoDates.
     */
    private void displayEngagement(Contrats contrats) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded() && contrats != null) {
                // On donne la bonne libellé à afficher à l'utilisateur
                if (!StringUtils2.isNotEmpty(contrats.dateFinEngagement) || isCarte()) {
                    tvEngagement.setVisibility(View.GONE);
                    lyEngagement.setVisibility(View.GONE);
                } else {
                    // The end date text is set before the label is chosen, so it is filled even in
                    // the branches that then hide lyEngagement.
                    tvFinEngagement.setText(ConvertUtility.stringLetterDateFromDate(contrats.dateFinEngagement));

                    // Negative means the end date is already past, positive that it is still
                    // ahead; when the count is 0, or negative with a start date different from the
                    // end and a month difference of 0 or less, the label keeps its previous text.
                    long nbDayBetween = DateUtils.getDaysBetweenNowAndDate(contrats.dateFinEngagement);
                    // Equal start and end dates with a past end mean no commitment was taken; this
                    // case is tested before the finished-commitment case, so it wins when both
                    // could apply.
                    if (nbDayBetween < 0 && contrats.dateFinEngagement.contentEquals(contrats.dateDebutEngagement)) {
                        tvEngagement.setText(Wording.getString("mes_lignes_tv_label_sans_engagement"));
                        lyEngagement.setVisibility(View.GONE);
                    } else if (nbDayBetween < 0 && DateUtils.differenceMonthBetweendTwoDates(contrats.dateDebutEngagement, contrats.dateFinEngagement) > 0) {
                        //En engagement dont la date de fin est dépassée
                        tvEngagement.setText(Wording.getString("mes_lignes_tv_label_engagement_termine"));
                        lyEngagement.setVisibility(View.GONE);

                    } else if (nbDayBetween > 0) {
                        // Example: an end date 30 days ahead on a commitment spanning 24 months
                        // fills the wording's format placeholder with 24 and shows the row.
                        tvEngagement.setText(String.format(Wording.getString("mes_lignes_tv_label_engagement_en_cours"), DateUtils.differenceMonthBetweendTwoDates(contrats.dateDebutEngagement, contrats.dateFinEngagement)));
                        lyEngagement.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fills the price row from the subscription and rebuilds the detached breakdown later shown by
     * onClickPrix; it dereferences abonnement inside the posted block, so it expects a non-null
     * result.
     */
    private void displayPrix(final Abonnement abonnement) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (getContext() != null && isAdded() && !isDetached()) {
                // The discount label and the info icon appear only when there is at least one
                // advantage; the else branch hides the label but leaves the icon as it was.
                if (abonnement.avantages != null && abonnement.avantages.size() > 0) {
                    tvRemise.setVisibility(View.VISIBLE);
                    ivPrix.setVisibility(View.VISIBLE);
                } else {
                    tvRemise.setVisibility(View.GONE);
                }

                // Prepaid lines get their own page tag and lose the price info block, but the
                // monthly price text below is still written.
                if (isCarte()) {
                    CommanderUtils.getInstance().sendCommanderTag(context, "tag_Detail_ligne_prepaye",
                            "Detail_ligne_prepaye", false, false);
                    lyInfoPrix.setVisibility(View.GONE);
                }
                // Example: montantPaye formatted by ConvertUtility.stringMontant gets "/mois"
                // appended, so the monthly price always carries that suffix.
                tvPrix.setText(ConvertUtility.stringMontant(abonnement.montantPaye, true) + "/mois");

                // Breakdown rows: plan price without discount from tarifTTC, one row per advantage
                // with its remiseTTC, then the total from montantPaye. Example: tarifTTC 20, one
                // advantage of 5 and montantPaye 15 give three rows 20, 5 and 15.
                lyPrixInfo = new LinearLayout(getContext());
                lyPrixInfo.setOrientation(LinearLayout.VERTICAL);
                lyPrixInfo.removeAllViews();

                lyPrixInfo.addView(new DoubleTextView(getContext(),
                        Wording.getString("mes_lignes_tv_label_forfait_sans_remise"), ConvertUtility.stringMontant(abonnement.tarifTTC, true)));
                if (abonnement.avantages != null) {
                    for (Abonnement.Avantage avantage : abonnement.avantages) {
                        lyPrixInfo.addView(new DoubleTextView(getContext(), avantage.libelle, ConvertUtility.stringMontant(avantage.remiseTTC, true)));
                    }
                }
                lyPrixInfo.addView(new DoubleTextView(getContext(), Wording.getString("mes_lignes_tv_label_total"),
                        ConvertUtility.stringMontant(abonnement.montantPaye, true)));
            }
        });

    }

    /*
     *  Ouvre la facture impayée
     */
    private void factureImpayeClicked() {
        DashboardECMActivity.openFactureWithDebrayabilite(getActivity(), null);
    }

    /*
     *  Lance la WebView de l'url d'activation SIM
     */
    private void activationSimClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_alertingviecourant_activation_sim"),
                Wording.getString("mes_lignes_tv_label_activation_sim"));
    }

    /*
     *  Lance la WebView de l'url de suivi d'activation
     */
    private void suiviActivationClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_alertingviecourant_suivi_activation"),
                Wording.getString("mes_lignes_tv_label_suivi_activation"));
    }

    /*
     *  Lance la WebView de l'url de l'alerte Meursault
     */
    private void meursaultClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_mobile", "", Wording.getString("code_alerting_business_multisim")),
                Wording.getString("mes_lignes_tv_label_alert_webview"));
    }

    /*
     *  Lance la WebView de l'url de l'alerte Cupertino
     */
    private void cupertinoClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_ajouter_option", ""),
                Wording.getString("mes_lignes_tv_label_alert_webview"));
    }

    /*
     *  Lance la WebView de l'url de l'alerte Office365
     */
    private void officeClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_mobile", "", Wording.getString("code_alerting_business_office365")),
                Wording.getString("mes_lignes_tv_label_alert_webview"));
    }

    /*
     *  Ouvre l'écran de dépassement hors forfait
     */
    private void horsForfaitClicked() {
        // Opens the out-of-plan screen with the signed contract and the stored consumption as
        // extras; nothing happens until getConsoMobile has stored a result.
        if (suiviConsoMobile != null) {
            Intent intent = new Intent(context, DepassementForfaitActivity.class);
            intent.putExtra("currentContratSigne", AppVarManager.getCurrentContractSigned());
            intent.putExtra("suiviConsoMobile", suiviConsoMobile);
            context.startActivity(intent);
        }
    }

    /**
     *  Lance la WebView de l'url de l'alerte Cajoline
     */
    private void alerteCajolineClicked() {
        // Uses the contract from AppVarManager.getCurrentContractSigned rather than
        // currentContrat, and dereferences it without a null check.
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_alert_cajoline_mobile", AppVarManager.getCurrentContractSigned().id),
                Wording.getString("Cajoline_Enrichissement_titre_webview"));
    }

    /**
     * Exact, case-sensitive comparison of the offer family label; a null contract, subscription or
     * family gives false.
     */
    private boolean isCarte() {
        return currentContrat != null
                && currentContrat.abonnement != null
                && currentContrat.abonnement.libFamilleOffre != null
                && "CARTE PREPAYEE".equals(currentContrat.abonnement.libFamilleOffre);
    }

    /**
     * Also true for the prepaid family, so every prepaid line is handled by the
     * blocked-plan-or-prepaid branches as well.
     */
    private boolean isForfaitBloqueOrCarte() {
        return currentContrat != null
                && currentContrat.abonnement != null
                && currentContrat.abonnement.libFamilleOffre != null
                && ("FORFAIT BLOQUE".equals(currentContrat.abonnement.libFamilleOffre) || "CARTE PREPAYEE".equals(currentContrat.abonnement.libFamilleOffre));
    }

    /**
     * Does nothing once the fragment is detached. The requests whose results only go through
     * callbacks run in the background batch, while the steps that observe LiveData or commit child
     * fragments stay on the calling thread, since LiveData.observe must be called on the main
     * thread.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        if (!isAdded()) {
            return;
        }

        // Scrolls back to the top on each start, before any data is refreshed.
        svContent.smoothScrollTo(0, 0);

        // Started first because it only needs the contract passed in the arguments to show the
        // plan label.
        displayOrNotInfosForfait();

        // AsyncTask.execute runs the block on AsyncTask's background executor; each method inside
        // posts its own view changes to the UI thread.
        AsyncTask.execute(() -> {
                getRessourcesNotificationOffres();
                getOngletPepites();
                getMigrationBtn();
                // The flag is written after the first attempt even when the activity was missing
                // or the fragment not added, so a skipped attempt is not retried on a later start.
                if (!optionsLoaded) {
                    if (getActivity() != null && isAdded()) {
                        getOptions();
                    }
                    optionsLoaded = true;
                }
                // Last in the batch, after the options request has been started.
                getAlertingImpaye();
        });
        // These run on the main thread: the SIM, device, eligibility, resale and Yosemite steps
        // register LiveData observers tied to getViewLifecycleOwner, and the other two commit
        // child fragment transactions.
        getAlertingActiverCarteSim();
        getDevicePicture();
        checkEligibilite();
        checkEligibiliteReprise();
        getAlertingBboxReturn();
        getFragmentPlusBesoinLigne();
        getAlertingYosemite();
    }

    /**
     * Only counters typed PRINCIPALE are checked, and the first one that qualifies ends the loop;
     * a null input or a null counter list gives false.
     */
    private boolean isSuperiorTo100go(SuiviConsoMobile compteurConsoElements) {
        boolean isSuperior = false;
        if (compteurConsoElements != null && compteurConsoElements.compteursConsoDATA != null) {
            for (SuiviConsoMobile.CompteurConsoDATA c : compteurConsoElements.compteursConsoDATA) {
                if (c.type.contentEquals("PRINCIPALE")) {
                    // The threshold is 100 × 1024 × 1024 × 1024 = 107,374,182,400 bytes. The first
                    // two products stay within int range, and the final 1024L turns the last step
                    // into long arithmetic. A total of -1 also counts as reaching it.
                    if (c.quantiteTotale >= 100 * 1024 * 1024 * 1024L || c.quantiteTotale == -1) {
                        isSuperior = true;
                        break;
                    }
                }
            }
        }
        return isSuperior;
    }
    /**
     * The wording flag chooses how options are shown: "false" lists them here, "true" embeds
     * BonusOptionsFragment and "carelot3" embeds CareLot3Fragment; any other value does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void getOptions() {
        // Runs on the init background thread, which is why each visibility change of
        // layoutBonusOptions is posted to the UI thread.
        switch (Wording.getString("flag_activer_split_optionsbonusmobiles")) {
            case "false":
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.VISIBLE));
                }
                // Dans le cas ou le flag est désactivé sur le wording
                if (currentContrat != null && currentContrat._links != null && currentContrat._links.options != null && isAdded()) {
                    // For blocked plans and prepaid lines the options section is hidden, yet the
                    // request below is still sent and displayOptions still refills the grid.
                    if (isForfaitBloqueOrCarte()) {
                        hideOptions();
                    }
                    RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(getContext(), false);
                    requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Options>() {
                        @Override
                        public void EcmApi360Done(Options options) {
                            displayOptions(options);
                        }

                        @Override
                        public void EcmApi360Error(Exception exception) {
                            EcmLog.e("MobileLigneFragment", (exception != null ) ? exception.getMessage() : "getOptions ");
                        }
                    });
                    String url = currentContrat._links.options.href ;
                    EcmLog.d(this.getClass(), "Appel de l'url : " + url);
                    requeteurApi360Utils.GetOne360Objet(Options.class, Url360.INSTANCE.absulotPath(currentContrat._links.options.href), false, 2, true);
                }
                break;
            // The child fragment replaces whatever is in the options container, and
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, at the cost of the change not being restored with that state.
            case "true":
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.GONE));
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragmentMesLignesBonusOptions, BonusOptionsFragment.newInstance(currentContrat));
                    transaction.commitAllowingStateLoss();
                }
                break;
            // Same as the "true" branch with a different child fragment, except that this
            // transaction is committed even when getActivity returns null.
            case "carelot3": {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.GONE));
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentMesLignesBonusOptions, CareLot3Fragment.newInstance(currentContrat));
                transaction.commitAllowingStateLoss();
            }
            break;
        }
    }

    /**
     * Uses GONE so the options section takes no space, unlike the FAIM case of
     * displayMigrationBtn, which makes lyOptions INVISIBLE.
     */
    private void hideOptions() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if(isAdded() && !isDetached()){
                lyOptions.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the subscription through the contract's subscription link and keeps it in the
     * abonnement field before drawing the tab content; getInfoPrix requests the same link
     * separately for the price.
     */
    private void getOngletPepites() {
        if (currentContrat != null && StringUtils2.isNotEmpty(currentContrat.getAbonnementLink()) && isAdded()) {
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(getContext(), false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void EcmApi360Done(Abonnement result) {
                    // The field is stored before displayContentPepite is called, because that
                    // method reads the field rather than a parameter; displayMigrationBtn reads it
                    // too.
                    abonnement = result;
                    displayContentPepite();

                }
                @Override
                public void EcmApi360Error(Exception exception) {
                    EcmLog.e("MobileLigneFragment",(exception != null && exception.getMessage() != null) ? exception.getMessage() : " getOngletPepites ");
                }
            });
            String url = currentContrat.getAbonnementLink();
            EcmLog.d(this.getClass(), "Appel de l'url : " + url);
            requeteurApi360Utils.GetOne360Objet(Abonnement.class, Url360.INSTANCE.absulotPath(currentContrat.getAbonnementLink()), true, 2, true);
        }
    }

    /**
     * The listener is attached before the request is sent, and no request is made when the
     * contract has no self link; errors are only logged at info level.
     */
    private void getInfoForfait() {
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(getContext(), false);
        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void EcmApi360Done(Contrats result) {
                displayEngagement(result);
            }
            @Override
            public void EcmApi360Error(Exception exception) {
                EcmLog.i("MobileLigneFragment", (exception != null && exception.getMessage() != null) ? exception.getMessage() : "getInfoForfait");
            }
        });

        if (currentContrat != null && currentContrat._links != null && currentContrat._links.self != null) {
            requeteurApi360Utils.GetOne360Objet(Contrats.class, Url360.INSTANCE.absulotPath(currentContrat._links.self.href), true, 2, true);
        }
    }

    /**
     * Errors are ignored, so on failure the price row keeps whatever it showed before; no request
     * is sent without a subscription link.
     */
    private void getInfoPrix() {
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(getContext(), false);
        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
            @Override
            public void EcmApi360Done(Abonnement result) {
                displayPrix(result);
            }

            // Intentionally empty per the code: a failed price fetch changes nothing on screen.
            @Override
            public void EcmApi360Error(Exception exception) {

            }
        });

        if (currentContrat != null && StringUtils2.isNotEmpty(currentContrat.getAbonnementLink())) {
            requeteurApi360Utils.GetOne360Objet(Abonnement.class, Url360.INSTANCE.absulotPath(currentContrat.getAbonnementLink()), true, 2, true);
        }
    }

    /*
     * Rafraichis l'affiche du bouton de migration resp. Consultation suivant le résultat
     */
    private void getMigrationBtn() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded()) {
                // The recharge button is hidden first and only shown again for blocked or prepaid
                // lines, so each run starts from a known state; currentContrat is dereferenced
                // here before the null check further down.
                migrationBandYou.setVisibility(View.GONE);

                if (currentContrat.isFAIM()) {
                    btnMigrationForfait.setEnabled(true);
                    btnMigrationForfait.setVisibility(View.VISIBLE);
                    btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_consulter_bbox_nomad"));

                } else if (isForfaitBloqueOrCarte()) {
                    migrationBandYou.setVisibility(View.VISIBLE);

                    btnMigrationForfait.setEnabled(true);
                    btnMigrationForfait.setVisibility(View.VISIBLE);
                    btnMigrationForfait.setTextColor(getContext().getResources().getColor(R.color.secondary));
                    btnMigrationForfait.setBackgroundResource(R.drawable.btn_shape_bleu);
                    btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_decouvrir_byou"));
                }


                // When the contract has a consumption link the button is made visible and the
                // final styling waits for displayMigrationBtn; without that link the out-of-plan
                // alert is hidden and the styling set just above stays.
                if (currentContrat != null && currentContrat._links != null && currentContrat._links.suiviConsoMobile != null) {
                    btnMigrationForfait.setVisibility(View.VISIBLE);
                    RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(getContext(), false);
                    requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {
                        @Override
                        public void EcmApi360Done(SuiviConsoMobile result) {
                            displayMigrationBtn(result);
                        }

                        @Override
                        public void EcmApi360Error(Exception exception) {
                            // A failed consumption request is handled like missing data:
                            // displayMigrationBtn with null hides the out-of-plan alert and takes
                            // the below-threshold branch.
                            displayMigrationBtn(null);
                        }
                    });

                    requeteurApi360Utils.GetOne360Objet(SuiviConsoMobile.class, Url360.INSTANCE.absulotPath(currentContrat._links.suiviConsoMobile.href), true, 2, true);
                } else {
                    alertingHorsForfait.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The out-of-plan alert is shown only when montantTotalHorsForfaitTTC is above zero. The
     * button style then depends first on the 100 GiB test, then on keywords in the subscription
     * label, then on the FAIM flag.
     */
    @SuppressLint("SetTextI18n")
    final void displayMigrationBtn(SuiviConsoMobile consoMobile){
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if(isAdded() && !isDetached()){
                // A null result, a missing out-of-plan block or an amount of 0 all hide the alert.
                if(consoMobile != null && consoMobile.horsForfait !=null && consoMobile.horsForfait.montantTotalHorsForfaitTTC > 0){
                    alertingHorsForfait.setVisibility(View.VISIBLE);
                }else{
                    alertingHorsForfait.setVisibility(View.GONE);
                }

                // Large or unlimited data plans get the blue consult style. Example: a principal
                // counter of 150 GiB on a line whose label matches neither keyword and whose
                // signed contract is not FAIM shows the generic consult label.
                if (isSuperiorTo100go(consoMobile)) {
                    btnMigrationForfait.setBackgroundResource(R.drawable.btn_shape_bleu);
                    btnMigrationForfait.setTextColor(getResources().getColor(R.color.secondary));

                    // The label is lowercased before matching, so keyword matches ignore case; if
                    // the subscription response has not arrived yet, abonnement is null and the
                    // later branches decide.
                    if (abonnement != null && abonnement.libelle != null && abonnement.libelle.toLowerCase().contains("b&you")) {
                        btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_consulter_byou"));
                        libelleEquipement.setText(Wording.getString("mes_lignes_tv_label_title_telephone"));
                        libelleOffre.setText(Wording.getString("text_mes_ligne_forfait"));
                    } else if (abonnement != null && abonnement.libelle != null && abonnement.libelle.toLowerCase().contains("sensation")) {
                        btnMigrationForfait.setBackgroundResource(R.drawable.btn_shape_orange);
                        btnMigrationForfait.setTextColor(getResources().getColor(R.color.w_1));
                        btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_consulter_sensation"));
                        libelleEquipement.setText(Wording.getString("mes_lignes_tv_label_title_telephone"));
                        libelleOffre.setText(Wording.getString("text_mes_ligne_forfait"));
                    } else if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().isFAIM()) {
                        libelleEquipement.setText(Wording.getString("mes_lignes_tv_label_title_equipement"));
                        btnMigrationForfait.setTextColor(getResources().getColor(R.color.w_1));
                        btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_consulter_bbox_nomad"));
                        btnMigrationForfait.setBackgroundResource(R.drawable.btn_shape_orange);
                        libelleOffre.setText(Wording.getString("text_mes_ligne_offre"));
                        lyOptions.setVisibility(View.INVISIBLE);
                    } else {
                        btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_consulter"));
                        libelleEquipement.setText(Wording.getString("mes_lignes_tv_label_title_telephone"));
                        libelleOffre.setText(Wording.getString("text_mes_ligne_forfait"));
                    }
                } else if (!currentContrat.isFAIM()) {
                    btnMigrationForfait.setBackgroundResource(R.drawable.btn_shape_orange);
                    btnMigrationForfait.setTextColor(getResources().getColor(R.color.w_1));
                    libelleEquipement.setText(Wording.getString("mes_lignes_tv_label_title_telephone"));
                    libelleOffre.setText(Wording.getString("text_mes_ligne_forfait"));

                    if (abonnement != null && abonnement.libelle != null) {
                        if (abonnement.libelle.toLowerCase().contains("b&you")) {
                            btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_decouvrir_byou"));
                        } else if (abonnement.libelle.toLowerCase().contains("sensation")) {
                            btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_decouvrir_sensation"));
                        } else {
                            btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_decouvrir"));
                        }
                    } else {
                        btnMigrationForfait.setText(Wording.getString("mes_lignes_btn_migration_decouvrir"));
                    }
                } else {
                    // A FAIM line below the threshold keeps the button style set earlier in
                    // getMigrationBtn and only gets its section labels here.
                    libelleEquipement.setText(Wording.getString("mes_lignes_tv_label_title_equipement"));
                    libelleOffre.setText(Wording.getString("text_mes_ligne_forfait"));
                }
            }
        });
    }

    /*
     *  Affichage du contenu correspondant à l'onglet pépite sélectionné
     */
    @SuppressLint("SetTextI18n")
    private void displayContentPepite() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if(isAdded() && !isDetached()){
                // The HTML text is built up over the loop and rendered once at the end.
                String result = "";
                // Without the tab model nothing is changed; with the model but no commercial
                // characteristics the tab strip is hidden and the content is set to the empty
                // string.
                if (ongletPepiteModel != null) {
                    if (abonnement != null && abonnement.caracteristiquesCommerciales != null) {
                        lyOngletsPepites.setVisibility(View.VISIBLE);
                        switch (ongletPepiteToDisplay) {
                            case 0:
                                // The calls tab uses exact label equality while the other tabs use
                                // contains, so a characteristic labelled "X plus" matches the
                                // bullet "X" only outside the calls tab. A characteristic matching
                                // two bullets is appended twice.
                                for (String bullet : ongletPepiteModel.avantages.categories.appels.bullets)
                                    for (Abonnement.CaracterstiquesCommerciales avantage : abonnement.caracteristiquesCommerciales)
                                        if (avantage.libelle.contentEquals(bullet)) {
                                            ongletAppel.setSelected(true);
                                            ongletAppel.setTypeface(null, Typeface.BOLD);
                                            vOngletAppel.setVisibility(View.VISIBLE);
                                            result += "&#8226; " + avantage.parametre + "<br />";
                                        }
                                break;
                            case 1:
                                // Example: bullet "X" and a characteristic whose label contains
                                // "X" with parametre "Y" append "&#8226; Y<br />", which
                                // Html.fromHtml renders as a bullet line.
                                for (String bullet : ongletPepiteModel.avantages.categories.sms.bullets)
                                    for (Abonnement.CaracterstiquesCommerciales avantage : abonnement.caracteristiquesCommerciales)
                                        if (avantage.libelle.contains(bullet)) {
                                            ongletSms.setSelected(true);
                                            ongletSms.setTypeface(null, Typeface.BOLD);
                                            vOngletSms.setVisibility(View.VISIBLE);
                                            result += "&#8226; " + avantage.parametre + "<br />";
                                        }
                                break;
                            case 2:
                                for (String bullet : ongletPepiteModel.avantages.categories.internet.bullets)
                                    for (Abonnement.CaracterstiquesCommerciales avantage : abonnement.caracteristiquesCommerciales)
                                        if (avantage.libelle.contains(bullet)) {
                                            ongletData.setSelected(true);
                                            ongletData.setTypeface(null, Typeface.BOLD);
                                            vOngletData.setVisibility(View.VISIBLE);
                                            result += "&#8226; " + avantage.parametre + "<br />";
                                        }
                                break;
                            case 3:

                                for (String bullet : ongletPepiteModel.avantages.categories.international.bullets)
                                    for (Abonnement.CaracterstiquesCommerciales avantage : abonnement.caracteristiquesCommerciales)
                                        if (avantage.libelle.contains(bullet)) {
                                            ongletEtranger.setSelected(true);
                                            ongletEtranger.setTypeface(null, Typeface.BOLD);
                                            vOngletEtranger.setVisibility(View.VISIBLE);
                                            result += "&#8226; " + avantage.parametre + "<br />";
                                        }
                                break;
                            case 4:
                                for (String bullet : ongletPepiteModel.avantages.categories.services.bullets)
                                    for (Abonnement.CaracterstiquesCommerciales avantage : abonnement.caracteristiquesCommerciales)
                                        if (avantage.libelle.contains(bullet)) {
                                            ongletBonus.setSelected(true);
                                            ongletBonus.setTypeface(null, Typeface.BOLD);
                                            vOngletBonus.setVisibility(View.VISIBLE);
                                            result += "&#8226; " + avantage.parametre + "<br />";
                                        }
                                break;
                        }
                    } else {
                        lyOngletsPepites.setVisibility(View.GONE);
                    }

                    // The tab highlight above is set only when at least one characteristic
                    // matches, so a tab with no match shows empty content.
                    ongletPepitesContent.setText(Html.fromHtml(result));
                }
            }
        });
    }

    /**
     * Sélectionne l'onglet pépite cliqué et affiche son contenu
     *
     * @param view l'onglet cliqué
     */
    private void onClickOngletPepite(View view) {
        // onClick runs on the UI thread, and runOnUiThread executes at once when already on that
        // thread, so the clearing finishes before the new tab is highlighted.
        unselectAll();
        switch (view.getId()) {
            case R.id.iv_onglet_appel:
                ongletAppel.setSelected(true);
                ongletAppel.setTypeface(null, Typeface.BOLD);
                vOngletAppel.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 0;
                btnTarifAInternational.setVisibility(View.GONE);
                break;
            case R.id.iv_onglet_sms:
                ongletSms.setSelected(true);
                ongletSms.setTypeface(null, Typeface.BOLD);
                vOngletSms.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 1;
                btnTarifAInternational.setVisibility(View.GONE);
                break;
            case R.id.iv_onglet_data:
                ongletData.setSelected(true);
                ongletData.setTypeface(null, Typeface.BOLD);
                vOngletData.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 2;
                btnTarifAInternational.setVisibility(View.GONE);
                break;
            // Only the abroad tab shows the international tariff button; every other tab hides it.
            // Choosing this tab also attaches the button's click listener through
            // tarifInternationalWv.
            case R.id.iv_onglet_etranger:
                ongletEtranger.setSelected(true);
                ongletEtranger.setTypeface(null, Typeface.BOLD);
                vOngletEtranger.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 3;
                btnTarifAInternational.setBackgroundResource(R.drawable.btn_shape_bleu);
                btnTarifAInternational.setTextColor(getResources().getColor(R.color.secondary));
                btnTarifAInternational.setVisibility(View.VISIBLE);
                btnTarifAInternational.setText(Wording.getString("mes_lignes_btn_tarif_international"));
                tarifInternationalWv();
                break;
            case R.id.iv_onglet_bonus:
                ongletBonus.setSelected(true);
                ongletBonus.setTypeface(null, Typeface.BOLD);
                vOngletBonus.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 4;
                btnTarifAInternational.setVisibility(View.GONE);
                break;
        }
        // The index is updated before this call, so the content is rebuilt for the tab just
        // chosen.
        displayContentPepite();
    }

    /*
     *  Désélectionne tous les onglets pépites
     */
    private void unselectAll() {
        // Unlike the other display helpers this block has no isAdded check, so it expects the
        // views to be bound when it runs.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            vOngletEtranger.setVisibility(View.GONE);
            vOngletAppel.setVisibility(View.GONE);
            vOngletData.setVisibility(View.GONE);
            vOngletSms.setVisibility(View.GONE);
            vOngletBonus.setVisibility(View.GONE);
            ongletAppel.setSelected(false);
            ongletSms.setSelected(false);
            ongletData.setSelected(false);
            ongletEtranger.setSelected(false);
            ongletBonus.setSelected(false);
            ongletAppel.setTypeface(null, Typeface.NORMAL);
            ongletSms.setTypeface(null, Typeface.NORMAL);
            ongletData.setTypeface(null, Typeface.NORMAL);
            ongletEtranger.setTypeface(null, Typeface.NORMAL);
            ongletBonus.setTypeface(null, Typeface.NORMAL);
        });
    }

    /*
     *  Gère les clics selon l'ID de la vue
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id; most ids here are registered in setOnclickOnButton, and ids that
        // match no case fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.tvMigrationForfait:
                onClickMigration();
                break;
            case R.id.tvInfos:
                onClickInfos();
                break;
            case R.id.tvChangerMobileToutVoir:
                onClickToutVoir();
                break;
            case R.id.imvPrix:
                onClickPrix();
                break;
            case R.id.tvMigrationBYou:
                onClickMigrationRercharge();
                break;
            case R.id.btnChangerMobile:
                onClickChangerMobile();
                break;
            case R.id.imgAlertActivationSIM:
                activationSimClicked();
                break;
            case 2131363014:
                suiviActivationClicked();
                break;
            case R.id.imgAlertHorsForfait:
                horsForfaitClicked();
                break;
            case R.id.imgAlertNotifCommerciales:
                notifCommercialeClicked();
                break;
            case R.id.imgAlertCajoline:
                alerteCajolineClicked();
                break;
            case R.id.imgAlertCupertino:
                cupertinoClicked();
                break;
            case R.id.imgAlertMeursault:
                meursaultClicked();
                break;
            case R.id.imgAlertOffice365:
                officeClicked();
                break;
            case R.id.tvAfficherAlertBusiness:
                onClickAfficherAlertBusiness(view);
                break;
            // The five tab ids share one handler, which reads the id again to pick the tab.
            case R.id.iv_onglet_appel:
                onClickOngletPepite(view);
                break;
            case R.id.iv_onglet_data:
                onClickOngletPepite(view);
                break;
            case R.id.iv_onglet_bonus:
                onClickOngletPepite(view);
                break;
            case R.id.iv_onglet_etranger:
                onClickOngletPepite(view);
                break;
            case R.id.iv_onglet_sms:
                onClickOngletPepite(view);
                break;
            case R.id.imgAlertFactureImpaye:
                // The bill opens only when the wording flag is exactly "true"; any other value
                // makes the tap do nothing. getAlertingImpaye reads the same flag through
                // Wording.is instead.
                if (Wording.getString("flag_parcours_facture").equals("true")) {
                    factureImpayeClicked();
                }
                break;
            default:
                break;
        }
    }

    /*
     *  Action sur le bouton onClickToutVoir
     */
    private void onClickToutVoir() {
        // Opens the same add-option page as the synthetic "-1" grid entry, keyed by the current
        // contract id.
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_ajouter_option", currentContrat.id),
                Wording.getString("mes_lignes_wv_label_tout_voir"));
    }

    /*
     *  Action sur le bouton prix
     */
    private void onClickPrix() {
        // Starts a new subscription request and opens the dialog right away with the current
        // lyPrixInfo, which was built by the previous displayPrix run; the new response only
        // replaces lyPrixInfo for a later tap, and the field is null if no price has been drawn
        // yet.
        getInfoPrix();
        ApplicationUtils.buildAlertDialog(getContext(), lyPrixInfo, Wording.getString("mes_lignes_ad_label_title_info_factures"));
    }

    /*
     *  Action sur le bouton onClickMigration
     */
    private void onClickMigration() {
        // The prepaid check comes before the FAIM check, so a prepaid line always takes the token
        // flow with code 4; other lines open a web page directly, and only the last branch passes
        // the contract id.
        if (isCarte()) {
            chargerWvWithTgtid = 4;
            Authentification.getTgtIdFromPicasso(getContext(), ECMUserAgentUtils.getInstance().getUserAgent(), false, this);
        } else if (currentContrat.isFAIM()) {
            WebviewActivity.showWebViewActivity(getActivity(),
                    Url360Utils.INSTANCE.buildUrl("url_assistance_bbox_nomad"),
                    Wording.getString("mes_lignes_wv_label_changement_forfait"));
        } else {
            WebviewActivity.showWebViewActivity(getActivity(),
                    Url360Utils.INSTANCE.buildUrl("url_modifier_forfait", currentContrat.id),
                    Wording.getString("mes_lignes_wv_label_changement_forfait"));
        }
    }

    /**
     * Lance la webview correspondant à l'url spécifique à la recharge de forfait bloqué
     */
    private void onClickMigrationRercharge() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_recharge_forfait_bloque", currentContrat.id),
                Wording.getString("tableauBord_mobile_conso_recharge_label_wv"));
    }

    /**
     * Récupère un jeton puis ouvre le parcours de changement de mobile adapté au type de contrat
     */
    private void onClickChangerMobile() {
        // Starts the resale-area loader, which displayEligibiliteReprise stops; the token
        // callbacks stop deviceLoadingImageView instead.
        ECMAnimationUtils.startLoaderAnimation(repriseLoadingImageView);

        CommanderUtils.getInstance().sendCommanderTag(context, "tag_click_changer_offre",
                "Changer_de_mobile", true, false);

        // Each branch only differs in the code it stores; the code must be set before
        // getTgtIdFromPicasso because onTgtSuccess reads it. The FAIM test comes first, so a FAIM
        // line takes code 3 even if its family would also match.
        if(currentContrat.isFAIM()){
                chargerWvWithTgtid = 3;
                Authentification.getTgtIdFromPicasso(getContext(),ECMUserAgentUtils.getInstance().getUserAgent(), false,this);
        }else if(isForfaitBloqueOrCarte()){
            chargerWvWithTgtid = 2;
            Authentification.getTgtIdFromPicasso(getContext(),ECMUserAgentUtils.getInstance().getUserAgent(), false,this);

        }else{
            chargerWvWithTgtid = 1;
            Authentification.getTgtIdFromPicasso(getContext(),ECMUserAgentUtils.getInstance().getUserAgent(), false,this);
        }
    }

    /*
     *  Action sur le bouton onClickInfos
     */
    private void onClickInfos() {
        // Needs the equipment stored by getDevicePicture; before that response arrives, tapping
        // the info link shows nothing.
        if(equipementsMobiles != null && equipementsMobiles.conditionsRenouvellement != null){
            // A predicted date already past (negative day count) shows the generic popup; today or
            // a future date shows the not-yet-eligible popup with the date written out, so a date
            // 10 days ahead gives the second one.
            if(DateUtils.getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) < 0){
                ApplicationUtils.buildAlertDialog(getContext(), Html.fromHtml(Wording.getString("mes_lignes_popup_content")), Wording.getString("mes_lignes_ad_label_title_info_forfait"));
            } else {
                ApplicationUtils.buildAlertDialog(getContext(), Html.fromHtml(String.format(Wording.getString("mes_lignes_popup_content_non_eligible"), ConvertUtility.stringLetterDateFromDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement))), Wording.getString("mes_lignes_ad_label_title_info_forfait"));
            }
        }
    }

    /**
     * Leaves a breadcrumb in Crashlytics logs each time the view is created, so crash reports show
     * this screen was built.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseCrashlytics.getInstance().log("Creation MobileLigneFragment");
    }

    /*
     *  Affiche ou masque l'alerte de facture impayée
     */
    private void displayAlertingImpaye(final boolean imp) {
        // Called with true when an unpaid balance is found and with false only when the collection
        // request fails; otherwise the alert keeps the visibility it has in the layout.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if(isAdded() && !isDetached()) {
                alertingImpayee.setVisibility((imp) ? View.VISIBLE : View.GONE);
            }
        });
    }
    /**
     * Requires a billing-account link on the contract. With the invoice flag on, the person's
     * unpaid-invoice list is matched against this contract's billing account; with it off, the
     * billing account's collection record decides. In both paths the second request is only sent
     * from inside the first callback.
     */
    private void getAlertingImpaye() {
        if (isAdded() && currentContrat != null && currentContrat._links != null && currentContrat._links.compteFacturation != null){
            // The account must be known first, because its id is what selects the matching entry
            // in the unpaid list.
            if (Wording.is("flag_parcours_facture")) {

                RequeteurApi360Utils requeteurAlertingApi = new RequeteurApi360Utils(context, false);
                requeteurAlertingApi.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                    @Override

                    public void EcmApi360Done(ComptesFacturation comptesFacturation) {
                        if (comptesFacturation != null) {
                            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(context, false);
                            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturesImpayees>() {
                                @Override
                                public void EcmApi360Done(FacturesImpayees result) {
                                    if (result != null && result.comptesFacturation != null &&
                                            result.comptesFacturation.size()>0) {
                                        for ( FacturesImpayees.ComptesFacturationPaiementImpaye compteFacturationImpaye: result.comptesFacturation ) {
                                            // Example: account id "A" with unpaid entries {id "B",
                                            // solde 30} and {id "A", solde 0} shows no alert; an
                                            // entry {id "A", solde 12.5} shows it. Several matches
                                            // simply repeat the same call.
                                            if (compteFacturationImpaye != null && compteFacturationImpaye.soldeImpaye > 0 && compteFacturationImpaye.id.equals(comptesFacturation.id)) {
                                                displayAlertingImpaye(true);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void EcmApi360Error(Exception e) {
                                    EcmLog.e("MobileLigneFragment", "FacturesImpayees exception");
                                }
                            });

                            // The unpaid list comes from the globally stored person resource, not
                            // from the contract; without that link nothing is requested and the
                            // alert stays as it is.
                            if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.facturesImpayees != null && Authentification.personnes._links.facturesImpayees.href != null) {
                                requeteurApi360Utils.GetOne360Objet(FacturesImpayees.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.facturesImpayees.href), false);
                            }
                        }
                    }

                    @Override
                    public void EcmApi360Error(Exception e) {
                        EcmLog.e("MobileLigneFragment", "FacturesImpayees exception");
                    }
                });
                requeteurAlertingApi.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(currentContrat._links.compteFacturation.href), false);
            } else {

                // Flag off: the collection link of the billing account is followed, and a
                // montantAPayer above 0 shows the alert.
                RequeteurApi360Utils requeteurAlertingApi = new RequeteurApi360Utils(getContext(), false);
                requeteurAlertingApi.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                    @Override
                    public void EcmApi360Done(ComptesFacturation result) {
                        if (result != null && result._links != null && result._links.recouvrement != null) {
                            RequeteurApi360Utils requeteurAlertingImpayes = new RequeteurApi360Utils(getContext(), false);
                            requeteurAlertingImpayes.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Recouvrement>() {
                                @Override
                                public void EcmApi360Done(Recouvrement result) {
                                    // Si le montant à payer est supérieure à 0, alors affiche l'alerting des impayés
                                    if (result.montantAPayer > 0) {
                                        displayAlertingImpaye(true);
                                    }
                                }

                                @Override
                                public void EcmApi360Error(Exception e) {
                                    EcmLog.e(MobileLigneFragment.class, "Erreur de chargement impayée : %s", e.getMessage());
                                    displayAlertingImpaye(false);
                                }
                            });
                            final String url = Url360.INSTANCE.absulotPath(result._links.recouvrement.href);
                            EcmLog.d(MobileLigneFragment.class, "Alerting impaye : " + url);
                            requeteurAlertingImpayes.GetOne360Objet(Recouvrement.class, Url360.INSTANCE.absulotPath(result._links.recouvrement.href), true, 2, true);
                        }
                    }

                    @Override
                    public void EcmApi360Error(Exception e) {
                        EcmLog.e(MobileLigneFragment.class, "Erreur de chargement impayée : %s", e.getMessage());
                    }
                });
                final String url = Url360.INSTANCE.absulotPath(currentContrat._links.compteFacturation.href);
                EcmLog.d(MobileLigneFragment.class, "Alerting impaye : " + url);
                requeteurAlertingApi.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(currentContrat._links.compteFacturation.href), true, 2, true);
            }
        }
    }

    /*
     *  Cette fonction permet de vérifier l'éligibilité au changement de mobile
     */
    @SuppressLint("RestrictedApi")
    private void checkEligibilite() {
        // The check is skipped for FAIM, blocked-plan and prepaid lines, which get an enabled
        // button with a type-specific label; other lines wait for the server's renewal
        // eligibility.
        if (getActivity() == null) {
            return;
        }

        // cas forfait NOMAD
        if(currentContrat.isFAIM()){
            // The FAIM test comes first, so a FAIM line gets the equipment label even if its
            // family also matches the blocked-or-prepaid test.
            checkEligibiliteForFaimAndForfaitBloqueOrCarte("mes_lignes_btn_changer_equipement");
        }else if(isForfaitBloqueOrCarte()) {
            checkEligibiliteForFaimAndForfaitBloqueOrCarte("mes_lignes_btn_changer_mobile");
        } else {
            // TextUtils.isEmpty treats a null href as empty, but _links and its eligibility entry
            // themselves must not be null here.
            if(!TextUtils.isEmpty(currentContrat._links.eligibilitesRenouvellement.href)){
                // Observed with the view lifecycle owner, so updates stop when the view is
                // destroyed; checkEligibiliteReprise observes the same request separately.
                viewModel.getEligibilitesRenouvellement(currentContrat._links.eligibilitesRenouvellement.href).observe(getViewLifecycleOwner(), result -> {
                    switch (result.getState()) {

                        case ERROR:
                            // The context is cast to AppCompatActivity, so the host activity must
                            // be one; the dialog is the only reaction to an error.
                            DialogGenerator.getInstance((AppCompatActivity) context).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                            break;
                        case LOADED:
                            if (result != null && result.getResponse() != null && CollectionUtils.isNotEmpty(result.getResponse().items)) {
                                for (EligibilitesRenouvellement.Item itemEligibilite : result.getResponse().items) {

                                    // Only items typed "renouvellement" act; the button stays
                                    // hidden if the response has none.
                                    if (itemEligibilite != null && itemEligibilite.type != null && itemEligibilite.type.equals("renouvellement")) {

                                        //Affichage du bouton de changement de mobile
                                        btnChangerMobile.setVisibility(View.VISIBLE);

                                        // Renewal not allowed: the "now" message is still shown,
                                        // but the button is disabled and greyed.
                                        if (!itemEligibilite.renouvellementAutorise) {
                                            checkMessageRenouvellement("mes_lignes_tv_label_date_changement_mobile_now", Wording.getString("mes_lignes_tv_date_now"), View.VISIBLE);
                                            btnChangerMobile.setEnabled(false);
                                            //Appel de la fonction pour griser le bouton
                                            UtilsMethod.changeColorBtnToGris(btnChangerMobile, getActivity());
                                        } else {
                                            // Computed once and reused by both the
                                            // not-yet-eligible messages and the
                                            // mandatory-migration test.
                                            long dayBetweenNowAndDate = DateUtils.getDaysBetweenNowAndDate(itemEligibilite.dateEligibilitePrevisionnelleRenouvellement);
                                            // Not yet eligible: the message depends on the days to
                                            // the predicted date. More than 60 shows the date, 1
                                            // to 60 shows a day count, and anything else
                                            // falls back to the message
                                            // codes. The button is disabled in all three cases.
                                            if (!itemEligibilite.statut) {
                                                if (dayBetweenNowAndDate > 60) {
                                                    checkMessageRenouvellement("mes_lignes_tv_label_date_changement_mobile_date", ConvertUtility.stringLetterDateFromDate(itemEligibilite.dateEligibilitePrevisionnelleRenouvellement), View.VISIBLE);
                                                } else {
                                                    if (dayBetweenNowAndDate <= 60 && dayBetweenNowAndDate > 0) {
                                                        // Example: 45 days left gives the day-count message
                                                        // with the plural form chosen for 45 and the number
                                                        // 45 filled in; the cast to int is needed because
                                                        // getQuantityString takes an int quantity.
                                                        checkMessageRenouvellement("mes_lignes_tv_label_date_changement_mobile_days", String.format(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_jour, (int) dayBetweenNowAndDate), dayBetweenNowAndDate), View.VISIBLE);
                                                    } else {
                                                        // Each message writes to the screen in turn, so with
                                                        // several codes the last one decides the renewal
                                                        // label, while an IMPAYE code also shows the info
                                                        // bubble.
                                                        if (CollectionUtils.isNotEmpty(itemEligibilite.messages)) {
                                                            for (EligibilitesRenouvellement.Code messageCode : itemEligibilite.messages) {
                                                                if (messageCode != null && !messageCode.code.isEmpty() && messageCode.code.contains("IMPAYE")) {
                                                                    infoMessageRenouvellementForImpaye();
                                                                } else {
                                                                    checkMessageRenouvellement("mes_lignes_tv_label_date_changement_mobile_now", Wording.getString("mes_lignes_tv_date_now"), View.VISIBLE);
                                                                }
                                                            }
                                                        } else {
                                                            checkMessageRenouvellement("mes_lignes_tv_label_date_changement_mobile_now", Wording.getString("mes_lignes_tv_date_now"), View.VISIBLE);
                                                        }
                                                    }
                                                }
                                                btnChangerMobile.setEnabled(false);
                                                UtilsMethod.changeColorBtnToGris(btnChangerMobile, getActivity());
                                            } else {
                                                // Eligible without mandatory migration: the button
                                                // is enabled and the "now" message is shown. The
                                                // preferential label is used only when
                                                // dateTarifPreferentiel is set and its day count
                                                // is positive.
                                                if (!itemEligibilite.migrationObligatoire) {
                                                    btnChangerMobile.setEnabled(true);
                                                    //Appel de la fonction pour changer la couleur du bouton
                                                    UtilsMethod.changeColorBtnToOrange(btnChangerMobile, getActivity());
                                                    // Example: a preferential date 10 days ahead selects
                                                    // the preferential label; an empty date, today or a
                                                    // past date selects the standard label.
                                                    long dayBetweenNowAndPreferentialTariffDate = DateUtils.getDaysBetweenNowAndDate(itemEligibilite.dateTarifPreferentiel);
                                                    checkMessageRenouvellement("mes_lignes_tv_label_date_changement_mobile_now", Wording.getString("mes_lignes_tv_date_now"), View.VISIBLE);
                                                    // The emptiness test comes first in the condition,
                                                    // so an empty preferential date picks the standard
                                                    // label whatever the day count returned.
                                                    if (!StringUtils2.isNotEmpty(itemEligibilite.dateTarifPreferentiel) || dayBetweenNowAndPreferentialTariffDate <= 0) {
                                                        btnChangerMobile.setText(Wording.getString("mes_lignes_btn_changer_mobile"));
                                                    } else {
                                                        btnChangerMobile.setText(Wording.getString("mes_lignes_btn_changer_mobile_preferentiel"));
                                                    }
                                                } else {
                                                    btnChangerMobile.setText(Wording.getString("mes_lignes_btn_changer_mobile"));
                                                    // With a mandatory migration the button unlocks only
                                                    // on or after the predicted date: 5 days left
                                                    // disables and greys it, 0 or a negative count
                                                    // enables it in orange.
                                                    if (dayBetweenNowAndDate > 0) {
                                                        btnChangerMobile.setEnabled(false);
                                                        UtilsMethod.changeColorBtnToGris(btnChangerMobile, getContext());
                                                    } else {
                                                        btnChangerMobile.setEnabled(true);
                                                        UtilsMethod.changeColorBtnToOrange(btnChangerMobile, getContext());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                });
            }
        }
    }

    /**
     * Used for the types that skip the server check: hides the renewal date block, sets the label
     * from the given wording key and enables the orange button.
     */
    private void checkEligibiliteForFaimAndForfaitBloqueOrCarte(String pLibelle){
        mesLignesInfoRenouvellement.setVisibility(View.GONE);
        btnChangerMobile.setText(Wording.getString(pLibelle));
        btnChangerMobile.setEnabled(true);
        UtilsMethod.changeColorBtnToOrange(btnChangerMobile, getActivity());
    }

    /**
     * The try only covers registering the observers; exceptions thrown later inside the observer
     * lambdas are not caught here because those run after this method returns.
     */
    private void checkEligibiliteReprise() {
        try {
            // Requires currentContrat, its _links and its eligibility entry to be non-null; a null
            // there lands in the catch and no resale block is shown.
            if (isAdded() && !isDetached() && !TextUtils.isEmpty(currentContrat._links.eligibilitesRenouvellement.href)) {
                viewModel.getEligibilitesRenouvellement(currentContrat._links.eligibilitesRenouvellement.href).observe(getViewLifecycleOwner(), result -> {
                    switch (result.getState()) {
                        case ERROR:
                            displayEligibiliteReprise(null);
                            break;
                        case LOADED:
                            // Eligible means the first item has statut set, or has statut cleared
                            // with renewal allowed, which reduces to statut or
                            // renouvellementAutorise. Example: statut false with renewal allowed
                            // shows the resale block without a price; both false shows nothing
                            // yet.
                            if (result.getResponse() != null && result.getResponse().items != null
                                    && (result.getResponse().items.size()>0) &&
                                    (result.getResponse().items.get(0) != null &&
                                             (result.getResponse().items.get(0).statut ||
                                             !result.getResponse().items.get(0).statut &&
                                             result.getResponse().items.get(0).renouvellementAutorise))) {
                                displayEligibiliteReprise(null);
                            }

                            // Partner products are only fetched if getDevicePicture has already
                            // stored the equipment when this eligibility result arrives; otherwise
                            // no resale price is shown.
                            if (equipementsMobiles != null && equipementsMobiles.getProductPartnerLink() != null) {
                                viewModel.getProduitsPartenaire(equipementsMobiles.getProductPartnerLink()).observe(getViewLifecycleOwner(), produitPartenaire -> {
                                    switch (produitPartenaire.getState()) {
                                        case ERROR:
                                            displayEligibiliteReprise(null);
                                            break;
                                        case LOADED:
                                            // Re-checks the same eligibility test on the outer
                                            // result before using the partner offers.
                                            if (produitPartenaire != null && result.getResponse() != null
                                                    && result.getResponse().items != null
                                                    && (result.getResponse().items.size()>0)
                                                    && ((result.getResponse().items.get(0).statut ||
                                                            !result.getResponse().items.get(0).statut &&
                                                                    result.getResponse().items.get(0).renouvellementAutorise))) {
                                                if (produitPartenaire.getResponse().items != null &&
                                                        produitPartenaire.getResponse().items.size() > 0) {
                                                    // Tri par montant maximal décroissant
                                                    Collections.sort(produitPartenaire.getResponse().items, (o1, o2) -> (int) (o2.montantMax - o1.montantMax));
                                                    // Example: montantMax values 80, 150 and 0 sort to
                                                    // 150, 80, 0, so the price text is built from 150; a
                                                    // highest value of 0 shows the block without a
                                                    // price.
                                                    if (produitPartenaire.getResponse().items.get(0) != null) {
                                                        if (produitPartenaire.getResponse().items.get(0).montantMax != 0) {
                                                            displayEligibiliteReprise(String.format(Wording.getString("reprise_mobile_text_prix"), String.valueOf(produitPartenaire.getResponse().items.get(0).montantMax)));
                                                        } else {
                                                            displayEligibiliteReprise(null);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                });
            }
        } catch (Exception ex) {
            ExceptionLogger.e(ex);
        }
    }

    /**
     * A null price hides both resale texts, a non-null price shows them with the amount; in both
     * cases the loader stops and the resale layout becomes visible, so a failed lookup still shows
     * the resale button.
     */
    private void displayEligibiliteReprise(String prix) {
        try {
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(() -> {
                if (isAdded() && !isDetached()) {
                    tvPrixRepriseMobile.setVisibility(prix != null ? View.VISIBLE : View.GONE);
                    tvRepriseMobile.setVisibility(prix != null ? View.VISIBLE : View.GONE);

                    if (prix != null) {
                        tvPrixRepriseMobile.setText(prix);
                    }

                    ECMAnimationUtils.stopLoaderAnimation(repriseLoadingImageView);
                    layoutReprise.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
    }

    /**
     * message is a wording key resolved here, while date is already final display text supplied by
     * the caller.
     */
    private void checkMessageRenouvellement(String message, String date, int visibility) {
        mesLignesInfoRenouvellement.setVisibility(visibility);
        tvLabelDateRenouvellement.setText(Wording.getString(message));
        tvDateRenouvellement.setText(date);
    }

    /**
     * currentContrat comes only from the serializable "currentContrat" argument; many later steps
     * dereference it without a null check, so the fragment expects this argument to be set.
     */
    private void readBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentContrat = (ContratsList.Item) bundle.getSerializable("currentContrat");
        }
    }

    /**
     * The arguments are read before the views are bound. The ViewModel is obtained from the host
     * activity, so it is shared with other fragments of that activity and outlives this fragment's
     * view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_mes_lignes, container, false);
        readBundle();
        svContent = view.findViewById(R.id.svContent);
        imvDevice = view.findViewById(R.id.ivMobile);
        lyChangementMobile = view.findViewById(R.id.lyChangementMobile);
        btnChangerMobile = view.findViewById(R.id.btnChangerMobile);
        layoutInfo = view.findViewById(R.id.layout_interaction);
        imgInfo = view.findViewById(R.id.imgInfo);
        textInfo = view.findViewById(R.id.textInfo);
        tvTelephone = view.findViewById(R.id.tvTelephone);
        tvLabelDateRenouvellement = view.findViewById(R.id.tvLabelDateRenouvellement);
        mesLignesInfoRenouvellement = view.findViewById(R.id.lyInfoRenouvellement);
        tvDateRenouvellement = view.findViewById(R.id.tvDateRenouvellement);
        tvForfait = view.findViewById(R.id.tvForfait);
        tvPrix = view.findViewById(R.id.tvPrix);
        tvEngagement = view.findViewById(R.id.tvEngagement);
        tvRemise = view.findViewById(R.id.tvRemise);
        tvFinEngagement = view.findViewById(R.id.tvFinEngagement);
        ongletPepitesContent = view.findViewById(R.id.tv_onglet_content);
        ongletAppel = view.findViewById(R.id.iv_onglet_appel);
        ongletEtranger = view.findViewById(R.id.iv_onglet_etranger);
        ongletBonus = view.findViewById(R.id.iv_onglet_bonus);
        ongletData = view.findViewById(R.id.iv_onglet_data);
        ongletSms = view.findViewById(R.id.iv_onglet_sms);
        layoutBonusOptions = view.findViewById(2131362785);
        btnMigrationForfait = view.findViewById(R.id.tvMigrationForfait);
        btnTarifAInternational = view.findViewById(R.id.btnTarifInternational);
        titleOptions = view.findViewById(R.id.title_options);
        contentOptions = view.findViewById(R.id.layoutOptions_MobileMesLignesFragment);
        ivPrix = view.findViewById(R.id.imvPrix);
        lyEngagement = view.findViewById(R.id.lyEngagement);
        alertingHorsForfait = view.findViewById(R.id.imgAlertHorsForfait);
        alertingActivationSim = view.findViewById(R.id.imgAlertActivationSIM);
        alertingImpayee = view.findViewById(R.id.imgAlertFactureImpaye);

        //Alerting business
        lyAlertBusiness = view.findViewById(R.id.ly_alerting_business);
        tvNbAlertBusiness = view.findViewById(R.id.tvNbAlertBusiness);

        tvAlertNotifCommerciales = view.findViewById(R.id.imgAlertNotifCommerciales);
        fragmentAlertNotifCommerciales = view.findViewById(R.id.fragmentAlertNotifCommerciales);

        fragmentAlerteCajoline = view.findViewById(R.id.fragmentAlerteCajoline);
        tvAlertCupertino = view.findViewById(R.id.imgAlertCupertino);
        tvAlertCajoline = view.findViewById(R.id.imgAlertCajoline);

        fragmentAlerteYosemite = view.findViewById(R.id.fragmentAlerteYosemite);
        tvAlertYosemite = view.findViewById(R.id.imgAlertYosemite);

        fragmentAlertCupertino = view.findViewById(R.id.fragmentAlertCupertino);
        tvAlertMeursault = view.findViewById(R.id.imgAlertMeursault);
        fragmentAlertMeursault = view.findViewById(R.id.fragmentAlertMeursault);
        tvAlertOffice365 = view.findViewById(R.id.imgAlertOffice365);
        fragmentAlertOffice365 = view.findViewById(R.id.fragmentAlertOffice365);
        lyAlertsBusiness = view.findViewById(R.id.ly_alerting_business_all);

        lyOngletsPepites = view.findViewById(R.id.ly_onglet);
        migrationBandYou = view.findViewById(R.id.tvMigrationBYou);
        lyInfoPrix = view.findViewById(R.id.lyPrixInfo);
        lyOptions = view.findViewById(R.id.lyOptions);
        deviceLoadingImageView = view.findViewById(R.id.iv_loading);

        vOngletAppel = view.findViewById(R.id.icon_onglet_appel);
        vOngletEtranger = view.findViewById(R.id.icon_onglet_etranger);
        vOngletSms = view.findViewById(R.id.icon_onglet_sms);
        vOngletData = view.findViewById(R.id.icon_onglet_data);
        vOngletBonus = view.findViewById(R.id.icon_onglet_bonus);
        lyChangementMobileData = view.findViewById(R.id.ly_changement_mobile_data);
        libelleEquipement = view.findViewById(R.id.libelleEquipement);
        libelleOffre = view.findViewById(R.id.libelleOffre);
        layoutReprise = view.findViewById(R.id.reprise_mobile_layout);

        btnReprise = view.findViewById(R.id.reprise_mobile_btn);
        btnReprise.setText(Wording.getString("reprise_mobile_btn"));
        // Sends the resale tag before opening the resale page, whose URL and title come from the
        // wording.
        btnReprise.setOnClickListener( v -> {
            CommanderUtils.getInstance().sendCommanderTag(context, "tag_click_revendre_mobile",
                    "Revendre_mon_mobile", true, false);
            WebviewActivity.showWebViewActivity(getActivity(), Wording.getString("reprise_mobile_url"), Wording.getString("reprise_mobile_btn"));
        });

        tvRepriseMobile = view.findViewById(R.id.reprise_mobile_text);
        tvRepriseMobile.setText(Wording.getString("reprise_mobile_text"));

        tvPrixRepriseMobile = view.findViewById(R.id.reprise_mobile_text_prix);

        View fullLoaderView = view.findViewById(R.id.full_loader_view);
        // Looked up inside full_loader_view so it resolves within that subtree, while the earlier
        // root-level lookup of the same id takes whichever iv_loading comes first in the
        // hierarchy.
        repriseLoadingImageView = (ImageView)fullLoaderView.findViewById(R.id.iv_loading);

        // Listeners are attached before the ViewModel is fetched; handlers that use the ViewModel
        // only run after init.
        setOnclickOnButton(view);
        // The device loader spins until the device observer, errorDisplayMobile,
        // displayChangementMobile or a token callback stops it.
        ECMAnimationUtils.startLoaderAnimation(deviceLoadingImageView);
        viewModel = new ViewModelProvider(getActivity()).get(MobileLigneViewModel.class);
        return view;
    }

    /**
     * Each id must exist in the inflated layout, because findViewById would return null and the
     * call would throw; all of these views route to onClick.
     */
    public void setOnclickOnButton(View view) {
        if (view != null) {
            view.findViewById(R.id.btnChangerMobile).setOnClickListener(this);
            view.findViewById(R.id.tvInfos).setOnClickListener(this);
            view.findViewById(R.id.imvPrix).setOnClickListener(this);
            view.findViewById(R.id.tvMigrationBYou).setOnClickListener(this);
            view.findViewById(R.id.tvMigrationForfait).setOnClickListener(this);
            view.findViewById(R.id.tvChangerMobileToutVoir).setOnClickListener(this);
            view.findViewById(R.id.tvAfficherAlertBusiness).setOnClickListener(this);
            view.findViewById(R.id.imgAlertActivationSIM).setOnClickListener(this);
            view.findViewById(R.id.imgAlertHorsForfait).setOnClickListener(this);
            view.findViewById(R.id.imgAlertNotifCommerciales).setOnClickListener(this);
            view.findViewById(R.id.imgAlertCupertino).setOnClickListener(this);
            view.findViewById(R.id.imgAlertMeursault).setOnClickListener(this);
            view.findViewById(R.id.imgAlertOffice365).setOnClickListener(this);
            view.findViewById(R.id.imgAlertFactureImpaye).setOnClickListener(this);
            view.findViewById(R.id.iv_onglet_appel).setOnClickListener(this);
            view.findViewById(R.id.iv_onglet_bonus).setOnClickListener(this);
            view.findViewById(R.id.iv_onglet_data).setOnClickListener(this);
            view.findViewById(R.id.iv_onglet_etranger).setOnClickListener(this);
            view.findViewById(R.id.iv_onglet_sms).setOnClickListener(this);
            view.findViewById(R.id.imgAlertCajoline).setOnClickListener(this);
        }
    }


    //==Gestion de l'alerte notification commerciale===//
    /**
     * Vérifie l'éligibilité de l'alerte notification commerciale et l'affiche si l'utilisateur est éligible
     */
    private void getAlertingNotifCommerciale() {
        // The notification link is taken from the contract found in the global contract table by
        // id, not from currentContrat; without it the request is never sent.
        String url = null;
        ContratsList.Item contratItem = null;

        if(currentContrat != null) {
            contratItem = UtilsMethod.getContratFromTabContrats(currentContrat.id);

            if (contratItem != null && contratItem._links != null && contratItem._links.notificationsCommerciales != null && contratItem._links.notificationsCommerciales.href != null) {
                url = Url360.INSTANCE.absulotPath(contratItem._links.notificationsCommerciales.href);
            }

            RequeteurApi360Utils requeteurApi360 = new RequeteurApi360Utils(getContext(), false);
            requeteurApi360.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsCommerciales>() {
                @Override
                public void EcmApi360Done(NotificationsCommerciales result) {
                    if (result != null && result.items.size() > 0) {
                        for (NotificationsCommerciales.Item item : result.items) {

                            // Only ACTIVER_SERVICE items are examined, and only their first
                            // PARTNER_ID parameter is read.
                            if (item != null && item.type != null && item.type.code != null && item.type.code.equals("ACTIVER_SERVICE")) {
                                // Récuperer dans la liste de parametre, celui de PARTNER_ID qui est KIOSK
                                if (item.parametres != null) {
                                    // Itérer tous les paramètres
                                    for (NotificationsCommerciales.Parametre parametre : item.parametres) {
                                        // Example: items A with PARTNER_ID "OTHER", B with "KIOSK"
                                        // and C with "KIOSK" leave the flag false after A, set it
                                        // and keep B after B, and skip C because the flag is
                                        // already true.
                                        if (parametre.code.equals("PARTNER_ID") && !isNotifCommercialeEligible) {
                                            // La notification est elligible sur la clé KIOSK, si non KIOSK alors c'est non eligible
                                            isNotifCommercialeEligible = parametre.valeur.equals("KIOSK");
                                            itemNotifCommerciale = item;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // itemNotifCommerciale is also set for a non-KIOSK item, so the
                        // eligibility flag must be checked as well as the item.
                        if (isNotifCommercialeEligible && itemNotifCommerciale != null && itemNotifCommerciale.parametres != null) {
                            if (resultAlertingBusiness == null) {
                                resultAlertingBusiness = new ArrayList<>();
                            }
                            // If the business-alert response arrives after this one, it replaces
                            // the whole list and the KIOSK key is no longer part of it.
                            resultAlertingBusiness.add("KIOSK");

                            displayAllAlerts(resultAlertingBusiness);

                            // The map is filled after displayAllAlerts has been posted; the click
                            // handler reads it later, once the user taps the alert.
                            for (NotificationsCommerciales.Parametre p : itemNotifCommerciale.parametres) {
                                dicNotificiationCommerciale.put(p.code, p.valeur);
                            }
                        }


                    }
                }

                @Override
                public void EcmApi360Error(Exception e) {
                    final String exception = e.getMessage();
                    EcmLog.d(this.getClass(), "Alerting business NotificationCommercials : " + exception);
                    // Resets eligibility so a failed request does not leave an earlier positive
                    // result in place.
                    isNotifCommercialeEligible = false;
                }
            });


            if (!ConvertUtility.stringIsEmpty(url)) {
                requeteurApi360.GetOne360Objet(NotificationsCommerciales.class, url, false);
            }


        }


    }

    /**
     * Gère l'alerting business et l'alerte Tiramisu
     */
    private void getAlertingBusiness() {
        // Starts the commercial-notification request first; its result is merged into the same
        // shared list and can arrive before or after the business-alert response.
        getAlertingNotifCommerciale();
        if (isAdded()) {
            // The hiding is posted before any display call from this method, so it runs first
            // whether or not the caller is on the UI thread; the Cajoline and Yosemite views and
            // the counter text are not reset here.
            resetAllAlertsBusiness();
            RequeteurApi360Utils requeteurApi360 = new RequeteurApi360Utils(getContext(), false);
            requeteurApi360.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ArrayList<String>>() {
                @Override
                public void EcmApi360Done(ArrayList<String> result) {
                    final String alerts = String.valueOf(result);
                    EcmLog.d(MobileLigneFragment.class, "Result alerting business : " + alerts);
                    // The server list replaces the shared list, dropping any keys appended earlier
                    // by other sources.
                    resultAlertingBusiness = result;
                    // With the Tiramisu flag on, a list containing AlerteOSCupertino is stored but
                    // not displayed from here, because the Tiramisu block decides that alert;
                    // otherwise the list is shown as received.
                    if (result != null && result.contains("AlerteOSCupertino")) {
                        if (!Wording.is("flag_activer_Tiramisu")) {
                            displayAllAlerts(resultAlertingBusiness);
                        }
                    } else {
                        displayAllAlerts(resultAlertingBusiness);
                    }
                }

                @Override
                public void EcmApi360Error(Exception e) {
                    EcmLog.e(this.getClass(), "Erreur de l'alerting business : %s", e.getMessage());
                    // A failed request passes null, which shows the panel only when nbRevive is 1.
                    displayAllAlerts(null);
                }
            });
            final String url = Url360Utils.INSTANCE.buildUrl("url_alerting_business", currentContrat.id);
            EcmLog.d(MobileLigneFragment.class, "Alerting business : " + url);
            requeteurApi360.GetOne360Objet(ArrayList.class, Url360Utils.INSTANCE.buildUrl("url_alerting_business", currentContrat.id), true, 2, false);

            // Reads resultNotificationOffre synchronously; it is only filled because
            // getRessourcesNotificationOffres stores it before calling this method. Only the first
            // item's type code is checked.
            if (Wording.is("flag_activer_Tiramisu")) {
                final String notificationsOffres = String.valueOf(resultNotificationOffre);
                EcmLog.d(MobileLigneFragment.class, "Result alerting Tiramisu : " + notificationsOffres);
                if (resultNotificationOffre != null && resultNotificationOffre.items != null && resultNotificationOffre.items.size() > 0
                        && resultNotificationOffre.items.get(0) != null && resultNotificationOffre.items.get(0).type != null) {
                    // The single-bonus choice fills the wording placeholder with "votre" and the
                    // multi-bonus choice with "vos"; a wording with more placeholders throws
                    // MissingFormatArgumentException, which is logged and skips this alert.
                    if (resultNotificationOffre.items.get(0).type.code.equals(APIRessources.CHOIX_1_BONUS)) {
                        try {
                            String content = String.format(Wording.getString("mes_lignes_alert_notif_tiramisu"), "votre");
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> tvAlertCupertino.setText(Html.fromHtml(content)));
                            }
                            ArrayList<String> alerts = new ArrayList<>();
                            alerts.add("AlerteOSCupertino");
                            // Displays a one-key list built just for this alert, so the count in
                            // this pass is computed from that list alone.
                            displayAllAlerts(alerts);
                        } catch (MissingFormatArgumentException e) {
                            ExceptionLogger.e(e);
                        }
                    } else if (resultNotificationOffre.items.get(0).type.code.equals(APIRessources.CHOIX_N_BONUS)) {
                        try {
                            String content = String.format(Wording.getString("mes_lignes_alert_notif_tiramisu"), "vos");
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> tvAlertCupertino.setText(Html.fromHtml(content)));
                            }
                            ArrayList<String> alerts = new ArrayList<>();
                            alerts.add("AlerteOSCupertino");
                            displayAllAlerts(alerts);
                        } catch (MissingFormatArgumentException e) {
                            ExceptionLogger.e(e);
                        }
                    }
                }
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshViewsEvent event) {

        // Aucun traitement n'est effectué sur l'état reçu
        RefreshViewsEvent.StateApp currentState = event.state;
        RefreshViewsEvent.StateApp loadingOk = RefreshViewsEvent.StateApp.LOADING_OK;
    }

    /**
     * Only sets the listener; it runs each time the abroad tab is chosen and replaces the previous
     * listener. A tap opens the international tariff page for the signed contract, and does
     * nothing when that contract or its id is null.
     */
    public void tarifInternationalWv() {
        btnTarifAInternational.setOnClickListener(view -> {
            if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id != null) {
                WebviewActivity.showWebViewActivity(getActivity(),
                        Url360Utils.INSTANCE.buildUrl("url_tarif_international", AppVarManager.getCurrentContractSigned().id),
                        Wording.getString("label_url_tarif_international"));
            }
        });
    }

    /**
     * Gére l'alerte d'activation de la carte SIM
     */
    private void getAlertingActiverCarteSim() {

        // RAZ de l'afficgage de l'alerting
        alertingActivationSim.setVisibility(View.GONE);

        try
        {
            // The alert is shown as soon as the ViewModel emits a non-null entry for this contract
            // id; a later null emission does not hide it again.
            if (isAdded() && !TextUtils.isEmpty(currentContrat.id)) {
                viewModel.getAlertSim(currentContrat.id).observe(getViewLifecycleOwner(), new Observer<JournalActiviteLocalItem>() {
                    @Override
                    public void onChanged(JournalActiviteLocalItem journalActiviteLocalItem) {
                        if(journalActiviteLocalItem != null) alertingActivationSim.setVisibility(View.VISIBLE);
                    }
                });
            }
        }catch (Exception ex)
        {
            ExceptionLogger.e(ex);
        }
    }

    /**
     * Gère l'alerting business du Suivi de la réception du matériel pour le contrat actuel
     */
    private void getAlertingBboxReturn() {
        // Needs the person's order-management link and a contract id; the child fragment replaces
        // whatever was in its container, so repeated starts do not stack copies.
        if (getActivity() != null && isAdded() && !isDetached() &&
                Authentification.personnes != null &&
                Authentification.personnes._links != null &&
                Authentification.personnes._links.commandesGestion != null &&
                currentContrat.id != null) {

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentAlertBboxReturn,
                    RestitutionFragment.newInstance(currentContrat.id,
                            Url360.INSTANCE.absulotPath(Authentification.personnes._links.commandesGestion.href)));
            // commitAllowingStateLoss lets the commit run even after the activity saved its state,
            // accepting that such a commit is not restored with that state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Gère l'onglet Mes lignes : ligne à résilier ou vendre
     */
    private void getFragmentPlusBesoinLigne() {
        // Replacing the container's fragment on each start keeps a single line-termination
        // section.
        if (getActivity() != null && currentContrat != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentMesLignesPlusBesoinLigne, LigneResilierFragment.newInstance(currentContrat));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Gère l'alerting business des assurances pour le contrat actuel
     */
    public void getAssurances() {

        // Called from onActivityCreated with the person's insurance link made absolute;
        // currentContrat is dereferenced for its id, so it must already be read from the
        // arguments.
        if (getActivity() != null && isAdded() && !isDetached() && Authentification.personnes != null &&
                Authentification.personnes._links != null && Authentification.personnes._links.assurances != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentAlertAssurances, AssurancesFragment.newInstance(currentContrat.id,
                    Url360.INSTANCE.absulotPath(Authentification.personnes._links.assurances.href)));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Gère l'alerte Cajoline à partir des notifications d'offres
     */
    public void getAlertingCajoline() {
        // Every item with a type code adds its code to the shared list once the signed contract is
        // mobile; displayAllAlerts shows the Cajoline views only for the two ENRICHISSEMENT codes,
        // and other codes are stored without a view.
        if(resultNotificationOffre != null && resultNotificationOffre.items != null && resultNotificationOffre.items.size() > 0) {

            for (NotificationsOffres.Item item : resultNotificationOffre.items) {
                if (item != null && item.type != null && item.type.code != null &&
                        AppVarManager.getCurrentContractSigned() != null &&
                        AppVarManager.getCurrentContractSigned().isMobile()) {
                    // The same wording key is applied for every matching item, so the text does
                    // not depend on which code matched.
                    runViewCajoline("Cajoline_Enrichissement_avant_mig_fixe_tokyo");

                    if (resultAlertingBusiness == null) {
                        resultAlertingBusiness = new ArrayList<>();
                    }
                    // Example: items with codes ENRICHISSEMENT_AVANT_MIG and
                    // ENRICHISSEMENT_APRES_MIG trigger two display passes; both passes count the
                    // Cajoline group once because the count uses contains, not occurrences.
                    resultAlertingBusiness.add(item.type.code);

                    displayAllAlerts(resultAlertingBusiness);

                }
            }
        }
    }

    /**
     * Both views start hidden and only appear when an emitted entry carries a link; a later null
     * emission does not hide them again.
     */
    private void getAlertingYosemite() {

        fragmentAlerteYosemite.setVisibility(View.GONE);
        tvAlertYosemite.setVisibility(View.GONE);

        try
        {
            viewModel.getAlertYosemite(currentContrat.id).observe(getViewLifecycleOwner(), new Observer<JournalActiviteLocalItem>() {
                @Override
                public void onChanged(JournalActiviteLocalItem journalActiviteLocalItem) {
                    Log.i("Yosemeite", "** idContrat ** " + currentContrat.id);
                    // The click listener captures this entry, so the page opened is built from the
                    // latest emitted entry's link, the contract id and the entry's offer id,
                    // titled with the entry's message.
                    if (journalActiviteLocalItem != null
                            && journalActiviteLocalItem.getLink() != null ) {
                        fragmentAlerteYosemite.setVisibility(View.VISIBLE);
                        tvAlertYosemite.setVisibility(View.VISIBLE);
                        tvAlertYosemite.setText(Wording.getString("Yosemite_Enrichissement_avant_mig_mobile", "Votre forfait évolue"));
                        tvAlertYosemite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebviewActivity.showWebViewActivity(
                                        activity,
                                        Url360Utils.INSTANCE.buildUrl(journalActiviteLocalItem.getLink(),  currentContrat.id, journalActiviteLocalItem.getIdOffre()),
                                        journalActiviteLocalItem.getMessage() );
                            }
                        });

                        if (resultAlertingBusiness == null) {
                            resultAlertingBusiness = new ArrayList<>();
                        }
                        // The entry's wording key is appended to the shared list; displayAllAlerts
                        // counts it only when it equals the Yosemite key from
                        // JournaActiviteUtilisKt.
                        resultAlertingBusiness.add(journalActiviteLocalItem.getKeyWording());
                        displayAllAlerts(resultAlertingBusiness);

                    }
                }
            });
        }catch (Exception ex)
        {
            ExceptionLogger.e(ex);
        }

    }

    /**
     * Gère l'alerting business Cajoline
     */
    public void runViewCajoline(String trad) {
        // Posts the text change with no isAdded check, so it expects the view to still be bound.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> tvAlertCajoline.setText(Wording.getString(trad)));
        }
    }

    /**
     * Gère l'alerting business alertingNotifCommertiales
     */
    private void notifCommercialeClicked() {
        // The URL and title come from the stored notification parameters; if no eligible item was
        // stored, both map lookups return null.
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.INSTANCE.buildUrl(
                    "url_mesLignes_optionsDetenu_mobile",
                    dicNotificiationCommerciale.get("N_OFFRE"),
                    currentContrat.id
                ),
                dicNotificiationCommerciale.get("LIBELLE_OFFRE")
        );
    }

    /**
     * Its success callback is the only trigger for getAlertingBusiness and getAlertingCajoline;
     * when the contract has no notificationsOffres link, or the request fails, neither runs and
     * the business alerts are not loaded at all.
     */
    public void getRessourcesNotificationOffres() {
        RequeteurApi360Utils requeteurApi360 = new RequeteurApi360Utils(getContext(), false);
        requeteurApi360.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsOffres>() {
            @Override
            public void EcmApi360Done(NotificationsOffres result) {
                final String notificationsOffres = String.valueOf(result) ;
                EcmLog.d(MobileLigneFragment.class, "Result alerting Tiramisu : " + notificationsOffres);
                // Stored before the two calls below because both read the field rather than a
                // parameter.
                resultNotificationOffre = result;
                getAlertingBusiness();
                getAlertingCajoline();
            }

            @Override
            public void EcmApi360Error(Exception e) {
                EcmLog.e(this.getClass(), "Erreur : %s", e.getMessage());
            }
        });

        String url = null;

        // currentContrat itself is not null-checked here, only its link chain.
        if(currentContrat._links != null && currentContrat._links.notificationsOffres != null && currentContrat._links.notificationsOffres.href != null){
            url = currentContrat._links.notificationsOffres.href;
            requeteurApi360.GetOne360Objet(NotificationsOffres.class, Url360.INSTANCE.absulotPath(url), false, 2, false);
        }
    }

    /**
     * Cache les alert business
     */
    protected void resetAllAlertsBusiness() {
        // Each view is checked for null because this can be posted before or after the views are
        // bound; lyAlertsBusiness, the counter and the Cajoline and Yosemite views are not
        // touched.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (lyAlertBusiness != null) {
                lyAlertBusiness.setVisibility(View.GONE);
            }

            if (tvAlertCupertino != null) {
                tvAlertCupertino.setVisibility(View.GONE);
            }
            if (fragmentAlertCupertino != null) {
                fragmentAlertCupertino.setVisibility(View.GONE);
            }

            if (tvAlertMeursault != null) {
                tvAlertMeursault.setVisibility(View.GONE);
            }
            if (fragmentAlertMeursault != null) {
                fragmentAlertMeursault.setVisibility(View.GONE);
            }

            if (tvAlertOffice365 != null) {
                tvAlertOffice365.setVisibility(View.GONE);
            }
            if (fragmentAlertOffice365 != null) {
                fragmentAlertOffice365.setVisibility(View.GONE);
            }

            if (tvAlertNotifCommerciales != null) {
                tvAlertNotifCommerciales.setVisibility(View.GONE);
            }
            if (fragmentAlertNotifCommerciales != null) {
                fragmentAlertNotifCommerciales.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The tapped view must be a TextView, since it is cast to update its own label; the label
     * always names the action the next tap will take.
     */
    private void onClickAfficherAlertBusiness(View v) {
        TextView tvAfficherAlert = ((TextView) v);

        if (lyAlertsBusiness.getVisibility() == View.VISIBLE) {
            tvAfficherAlert.setText(Wording.getString("mes_lignes_tv_label_afficher_alert_business"));
            lyAlertsBusiness.setVisibility(View.GONE);
        } else {
            tvAfficherAlert.setText(Wording.getString("mes_lignes_tv_label_masquer_alert_business"));
            lyAlertsBusiness.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the views for each recognised key found and counts one per key group, so the counter
     * reflects groups rather than list entries. Views are only shown here, never hidden.
     */
    @SuppressLint("SetTextI18n")
    private void displayAllAlerts(List<String> result) {
        if (getActivity() != null) {
            try {
                getActivity().runOnUiThread(() -> {
                    if (isAdded() && !isDetached()) {
                        // Null and empty lists are handled alike: the panel appears with a count
                        // of one only when nbRevive is 1, and otherwise nothing changes.
                        if (result == null) {
                            if (nbRevive == 1) {
                                lyAlertBusiness.setVisibility(View.VISIBLE);
                                lyAlertsBusiness.setVisibility(View.VISIBLE);

                                tvNbAlertBusiness.setText(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, 1, 1));
                            }
                        } else if (result.size() == 0) {
                            if (nbRevive == 1) {
                                lyAlertBusiness.setVisibility(View.VISIBLE);
                                lyAlertsBusiness.setVisibility(View.VISIBLE);

                                tvNbAlertBusiness.setText(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, 1, 1));
                            }
                        } else if (result.size() > 0 && isAdded()) {
                            // Le compteur repart de 0 sauf s'il vaut 1
                            int nbRevive = (this.nbRevive == 1) ? this.nbRevive : 0;

                            // Example: the list "AlerteOSCupertino", "KIOSK", "other" makes two
                            // groups visible and sets the counter with the plural form for 2; the
                            // unknown key adds nothing.
                            if (result.contains("KIOSK")) {
                                String content = Wording.getString("mes_lignes_tv_label_alert_notif_commerciale_mobile");
                                tvAlertNotifCommerciales.setText(content);
                                tvAlertNotifCommerciales.setVisibility(View.VISIBLE);
                                fragmentAlertNotifCommerciales.setVisibility(View.VISIBLE);
                                nbRevive++;
                            }
                            if (result.contains("AlerteOSCupertino")) {
                                tvAlertCupertino.setVisibility(View.VISIBLE);
                                fragmentAlertCupertino.setVisibility(View.VISIBLE);
                                nbRevive++;
                            }
                            if (result.contains("Alerte2emeSIM")) {
                                tvAlertMeursault.setVisibility(View.VISIBLE);
                                fragmentAlertMeursault.setVisibility(View.VISIBLE);
                                nbRevive++;
                            }
                            if (result.contains("AlerteOSMicrosoft365")) {
                                tvAlertOffice365.setVisibility(View.VISIBLE);
                                fragmentAlertOffice365.setVisibility(View.VISIBLE);
                                nbRevive++;
                            }
                            if (result.contains("ENRICHISSEMENT_AVANT_MIG") || result.contains("ENRICHISSEMENT_APRES_MIG")) {
                                tvAlertCajoline.setVisibility(View.VISIBLE);
                                fragmentAlerteCajoline.setVisibility(View.VISIBLE);
                                nbRevive++;
                            }
                            if (result.contains(JournaActiviteUtilisKt.getALERTE_ENRICHISSEMENT_YOSEMITE())) {
                                nbRevive++;
                            }
                            // With no recognised key the count stays 0 and the panel keeps its
                            // current visibility.
                            if (nbRevive > 0) {
                                lyAlertBusiness.setVisibility(View.VISIBLE);
                                lyAlertsBusiness.setVisibility(View.VISIBLE);

                                tvNbAlertBusiness.setText(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, nbRevive, nbRevive));
                            }

                        }
                    }
                });
            } catch (Exception e) {
                ExceptionLogger.e(e);
            }
        }
    }

    /**
     * Unregisters this instance from the default EventBus on each pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        EcmLog.v(AccountActivity.class, "[onPause]");
    }

    @Override
    public void onTgtSuccess(AuthentificationAsync.PicassoToken tgtID) {
        // Codes 2 to 4 use fixed URL keys and only code 1 adds the contract id; the token is
        // passed along to UtilsMethod.sortieNavigateurExterne to open the page outside the app.
        switch(chargerWvWithTgtid){
            case 1:
                UtilsMethod.sortieNavigateurExterne(Url360Utils.INSTANCE.buildUrl("magento_changement_mobile", currentContrat.id), tgtID, context);
                break;
            case 2:
                UtilsMethod.sortieNavigateurExterne(Url360Utils.INSTANCE.buildUrl("url_changement_mobile_fb_carte"), tgtID, context);
                break;
            case 3:
                UtilsMethod.sortieNavigateurExterne(Url360Utils.INSTANCE.buildUrl("url_changement_mobile_faim"), tgtID, context);
                break;
            case 4:
                UtilsMethod.sortieNavigateurExterne(Url360Utils.INSTANCE.buildUrl("magento_modifier_forfait_carte_prepayee"), tgtID, context);
                break;
        }

        // The device loader is stopped whatever the code, including an unmatched one.
        ECMAnimationUtils.stopLoaderAnimation(deviceLoadingImageView);
    }

    /**
     * A token failure only stops the device loader; no page opens and no message is shown.
     */
    @Override
    public void onTgtError() {
        ECMAnimationUtils.stopLoaderAnimation(deviceLoadingImageView);
    }

    /**
     * Keeps the result for horsForfaitClicked only; getMigrationBtn requests the same consumption
     * link separately for its own display.
     */
    private void getConsoMobile() {

        if(currentContrat != null && currentContrat._links != null && currentContrat._links.suiviConsoMobile != null) {
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(getContext(), false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {
                @Override
                public void EcmApi360Done(SuiviConsoMobile result) {
                    suiviConsoMobile = result;
                }

                @Override
                public void EcmApi360Error(Exception e) {
                    final String errorMessage = e.getMessage();
                    EcmLog.e(this.getClass(), "Erreur de chargement des infos de conso : %s", errorMessage);
                }
            });

            String url = currentContrat._links.suiviConsoMobile.href;

            requeteurApi360Utils.GetOne360Objet(SuiviConsoMobile.class, Url360.INSTANCE.absulotPath(url), false, 2, true);
        }
    }

    /**
     * A placeholder chosen by line type is shown at once, then the combined equipment and product
     * result replaces it; with no equipment link, the error display runs immediately instead.
     */
    private void getDevicePicture() {
        if(getActivity() == null) return;

        if(currentContrat != null && currentContrat._links != null && currentContrat._links.equipementsMobiles != null && currentContrat._links.equipementsMobiles.href != null) {
            int resIdDevicePicture;
            if (currentContrat.isFAIM()) {
                resIdDevicePicture = R.drawable.placeholder_large_nomad_generique;
            } else {
                resIdDevicePicture = R.drawable.mobile_large_generique;
            }

            imvDevice.setImageResource(resIdDevicePicture);
            final int finalResIdDevicePicture = resIdDevicePicture;

            // Every emission stops the loader and shows the image view first, so the spinner never
            // outlives the first answer, whatever its state.
            viewModel.getProduitMobile(currentContrat._links.equipementsMobiles.href).observe(getViewLifecycleOwner(), new Observer<Result<Pair<EquipementsMobiles, Produits>>>() {
                @Override
                public void onChanged(Result<Pair<EquipementsMobiles, Produits>> equipementMobilesProduitsResult) {
                    ECMAnimationUtils.stopLoaderAnimation(deviceLoadingImageView);
                    imvDevice.setVisibility(View.VISIBLE);
                    if (equipementMobilesProduitsResult != null && equipementMobilesProduitsResult.getState() != null) {
                        switch (equipementMobilesProduitsResult.getState()) {
                            case LOADED:
                                if (equipementMobilesProduitsResult.getResponse() != null) {
                                    equipementsMobiles = equipementMobilesProduitsResult.getResponse().getFirst();
                                    produits = equipementMobilesProduitsResult.getResponse().getSecond();

                                    if (produits != null) {
                                        // The casts make both branches of the conditional an
                                        // Object, so Glide's load(Object) takes either the image
                                        // string or the drawable id; the same placeholder is used
                                        // as the error fallback.
                                        Glide.with(context)
                                                .load(StringUtils2.isNotEmpty(produits.getImage()) ? (Object) produits.getImage() : (Object) finalResIdDevicePicture)
                                                .apply(new RequestOptions().error(finalResIdDevicePicture))
                                                .into(imvDevice);

                                        lyChangementMobileData.setVisibility(View.VISIBLE);
                                        imvDevice.setVisibility(View.VISIBLE);
                                        lyChangementMobile.setVisibility(View.VISIBLE);

                                        // Example: marque "X" and libelle "Y" show "X Y"; if
                                        // either is null the data row is hidden while the image
                                        // stays.
                                        if(produits.marque != null && produits.libelle != null) {
                                            tvTelephone.setText(produits.marque + " " + produits.libelle);
                                            lyChangementMobileData.setVisibility(View.VISIBLE);
                                        } else {
                                            lyChangementMobileData.setVisibility(View.GONE);
                                        }
                                    } else {
                                       // A loaded result without a product runs the error display,
                                       // then displayChangementMobile, which with produits null
                                       // shows the section without its data row.
                                       EcmLog.d(this.getClass(), "Produits Error");
                                       errorDisplayMobile();
                                       lyChangementMobileData.setVisibility(View.GONE);
                                       displayChangementMobile();
                                    }
                                }
                                break;
                            case ERROR:
                                EcmLog.d(this.getClass(), "EquipementsMobiles Error");
                                errorDisplayMobile();
                                break;
                            default:
                                EcmLog.d(this.getClass(), "EquipementsMobiles Error");
                                break;
                        }
                    }
                }
            });
        }else{
            // No equipment link on the contract: the placeholder stays visible and the data row is
            // hidden.
            errorDisplayMobile();
        }
    }

    /**
     * Each view is null-checked because this can run on the error paths before all views are
     * bound.
     */
    private void errorDisplayMobile(){

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            ECMAnimationUtils.stopLoaderAnimation(deviceLoadingImageView);
            if(imvDevice != null) {
                imvDevice.setVisibility(View.VISIBLE);
            }
            if(lyChangementMobileData != null) {
                lyChangementMobileData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the device-change section; the brand and model row appears only when both fields of
     * the stored product are set.
     */
    @SuppressLint("SetTextI18n")
    private void displayChangementMobile() {
        try {
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(() -> {
                if (isAdded() && !isDetached()) {
                    ECMAnimationUtils.stopLoaderAnimation(deviceLoadingImageView);
                    imvDevice.setVisibility(View.VISIBLE);
                    lyChangementMobile.setVisibility(View.VISIBLE);

                    if (produits != null && produits.marque != null && produits.libelle != null) {
                        tvTelephone.setText(produits.marque + " " + produits.libelle);
                        lyChangementMobileData.setVisibility(View.VISIBLE);
                    } else {
                        lyChangementMobileData.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception ex) {
            ExceptionLogger.e(ex);
        }
    }

    /**
     * Called from the eligibility observer, which LiveData delivers on the main thread, so the
     * views are changed directly without runOnUiThread.
     */
    private void infoMessageRenouvellementForImpaye() {
        layoutInfo.setVisibility(View.VISIBLE);
        imgInfo.setImageResource(R.drawable.ic_infos);
        textInfo.setText(Wording.getString("infos_bull_renouvellement_mobile"));
        textInfo.setTextColor(ContextCompat.getColor(context, R.color.warning));
    }
}
