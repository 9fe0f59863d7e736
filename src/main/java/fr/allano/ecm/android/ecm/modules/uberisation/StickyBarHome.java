/*
 * Shows a home-screen bar that follows a customer's technician appointment for the first active
 * FTTH fixed-line contract it can find. The search steps through the contract list held statically
 * by DashboardECMActivity, using mIndex as a shared cursor. For each active fixed contract it
 * loads the contract's lines, and if one uses FTTH it asks the MC API, and optionally its SAV
 * variant, for an external id. It then fetches Smartfix30 appointment records and maps the newest
 * record's state to a label, a layout and a StickyBarAction. Every failure, empty answer or
 * unmatched case calls checkNextContrat, which moves to the next contract. Nothing starts until
 * one of the init methods records the list size and runs the first search.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.network.VolleyRequest;
import fr.allano.a360dataloader.network.VolleyService;
import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.PopupType;
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.PopUp;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inflated from XML, so the two-argument constructor is the one used; it stays in its
 * layout-defined visibility until showStickyBar makes it visible once an action has been chosen.
 */
public class StickyBarHome extends RelativeLayout {


    /**
     * Adjust event name sent each time the rating page is opened from the bar.
     */
    private static final String AdjustEvent_clicked_suivitechnicien = "clicked_suivitechnicien";
    public static String TAG = "Uberisation";
    /**
     * Flag pour effectuer des tests pour la rebapte. Test => 1, Release => 0
     */
    public static int testUberisation = 0;
    /**
     * Context given to the constructor; it inflates the layout, starts every page and Volley
     * request, and is cast to Activity before Glide loads the technician photo.
     */
    Context mContext;
    /**
     * Position in the contract list of the contract being examined; only checkNextContrat advances
     * it, it is never reset here, and detectActiveRdv copies it into the published appointment
     * record.
     */
    int mIndex = 0;

    /**
     * Bar label; detectActiveRdv rewrites it from a wording key for each appointment state it
     * handles.
     */
    TextView labSticky;

    /**
     * Exactly one of these two layouts is made visible whenever a state is mapped; the note layout
     * is used only for a reviewable completed appointment with the new sticky flag on.
     */
    RelativeLayout layout_sticky_note;
    RelativeLayout layout_sticky_suivi;
    public TextView profile_title;
    public ImageView img_photo;
    /**
     * Number of contracts, set by init; searchForContratFTTH stops and reports an error once
     * mIndex reaches it.
     */
    private int mSizeListContrats = 0;
    /**
     * Contract at mIndex, set by searchForContratFTTH before any call that reads its idPfs through
     * setSrvid.
     */
    private ContratsList.Item mCurrentContrat;
    /**
     * Optional callback; every use checks it for null first, and it hears about the end of the
     * search and about the waiting dialog to hide.
     */
    private ILisnterUberisation listner;
    /**
     * Widget : RatingBar qui affiche le rating d'une éval d'un technicien.
     */
    private RatingBar ratingBar;

    // indique si le rendez-vous est modifiable (réponse de l'api MC)
    public boolean mIsEditRdv;
    /**
     * When set, reaching the end of the contract list reports "pas de contrat " to the listener,
     * and a found appointment runs its bar action at once instead of waiting for a tap.
     */
    public boolean isCallFromDeepLink = false;
    public boolean isCallFromRdvBboxDeepLink = false;
    /**
     * Action run when the bar is tapped; null means no appointment has been mapped, and
     * showStickyBar then keeps searching instead of showing the bar.
     */
    public fr.allano.ecm.android.ecm.modules.uberisation.StickyBarHome.StickyBarAction mStickyBarAction = null;
    /**
     * Read once in create from a wording flag; it chooses between the note and follow layouts for
     * a completed appointment that can be rated.
     */
    public boolean isNewStickyActivated = false;
    /**
     * Service id built by setSrvid from the current contract's idPfs; null when idPfs is missing
     * or has two characters or fewer.
     */
    String mSrvid;
    /**
     * Set only through setActivity; the deep-link branch of detectActiveRdv runs only when it is
     * non-null.
     */
    Activity activity;

    /**
     * Only inflates and binds the views; the contract search waits for a call to init.
     */
    public StickyBarHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        PopUp.Companion.newInstance(PopupType.WAITING);
        mContext = context;

        create();
    }


    /**
     * Moves the cursor one contract forward and looks again. When the cursor hits the end during a
     * deep-link call, the listener gets "pas de contrat " instead. In every other case
     * searchForContratFTTH runs, and it reports its own error when the cursor is past the end.
     * With 3 contracts and mIndex at 2, the call makes it 3, and without a deep link the search
     * sees 3 < 3 fail and sends errorUberisation("searchForContratFTTH").
     */
    final void checkNextContrat() {
        mIndex = mIndex + 1;
        if (mIndex == mSizeListContrats && isCallFromDeepLink && listner != null) {
            listner.errorUberisation("pas de contrat ");
        } else {
            searchForContratFTTH();
        }
    }

    /**
     * Inflates sticky_bar_home into this view, keeps references to the views that detectActiveRdv
     * changes, and wires the rating bar.
     */
    private void create() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sticky_bar_home, this);
        labSticky = findViewById(R.id.lab_sticky);
        profile_title = findViewById(R.id.profile_title);
        img_photo = findViewById(R.id.img_photo);
        layout_sticky_suivi = findViewById(R.id.layout_sticky_suivi);
        layout_sticky_note = findViewById(R.id.layout_sticky_note);
        isNewStickyActivated = Wording.is("flag_activer_uberisation_sticky_notation_nouvelle");

        ratingBar = findViewById(R.id.rat_bar);
        // Any rating above zero opens NotationRdvActivity. The raw float goes into a static field
        // and the rounded value goes into the "rating" extra, so 3.6 is sent as 4 and 0.4 still
        // opens the page with 0.
        ratingBar.setOnRatingBarChangeListener((rat_bar, rat_selected, changed_from_user) -> {
            int rat = Math.round(rat_selected);
            if (rat_selected > 0) {
                Intent intent = new Intent(mContext, NotationRdvActivity.class);
                NotationRdvActivity.rat_selected = rat_selected;
                intent.putExtra("rating", rat);
                mContext.startActivity(intent);
            }
        });

        if (ExceptionLogger.isSslCheckDisabled()) nuke();
    }

    // interroge l'api MC pour détecter une installation FTTH du contrat courant
    private void detectFTTHInstallation() {

        setSrvid();

        // A contract without a usable idPfs cannot be queried, so the search moves straight on.
        if (mSrvid == null) {
            checkNextContrat();
            return;
        }
        String url = null;
        // The chosen environment picks the URL key, with 0 for production and 1 to 3 for the
        // others; any other value leaves url null, so no request is sent and no further step
        // follows for this contract.
        switch (Authentification.bancChoosen) {

            case 1:

                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_REC_AP1", mSrvid);
                break;
            case 2:
                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_REC_AP2", mSrvid);
                break;
            case 3:
                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_REC_AP3", mSrvid);
                break;
            case 0:
                //Prod
                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_PROD", mSrvid);
                break;


        }
        if (url != null) {
            VolleyRequest.Builder<String> builder = VolleyService.getInstance(mContext).get(url, String.class);

            builder.source("ECM");
            builder.authorization("YOUR_AUTHORIZATION_TOKEN");

            // A null body ends the chain for this contract without advancing. A "return" other
            // than "OK", a missing key (getString throws JSONException), or a network error all
            // move to the next contract.
            builder.callback(new VolleyRequest.Callback<String>() {
                @Override
                public void onResponse(VolleyRequest<String> request, NetworkResponse response, String s) {
                    JSONObject jObj;
                    if (s == null) return;
                    String txt;
                    JSONObject jsondata;
                    try {
                        jObj = new JSONObject(s);
                        txt = jObj.getString("return");
                        if (txt != null && txt.equals("OK")) {
                            jsondata = jObj.getJSONObject("data");
                            if (jsondata != null) {

                                // Stored in static fields of RequeteurSmartfix30 so the
                                // appointment pages opened later can read them.
                                RequeteurSmartfix30.mJsonIdExterne = jsondata.getString("id-externe");
                                RequeteurSmartfix30.mJsonLibelleOffre = jsondata.getString("libelle-offre");
                                if (RequeteurSmartfix30.mJsonIdExterne != null && RequeteurSmartfix30.mJsonIdExterne.trim().length() != 0) {
                                    String rdv_modifiable = jsondata.getString("rdv-modifiable");
                                    // The appointment counts as editable only when
                                    // "rdv-modifiable" is exactly "oui"; any other value or case
                                    // gives false.
                                    mIsEditRdv = rdv_modifiable != null && rdv_modifiable.equals("oui");
                                    detectActiveRdv();
                                } else if (Wording.getString("flag_activer_seconde_APIMC").equals("true")) {
                                    detectFTTHInstallationSav();
                                } else {
                                    checkNextContrat();
                                }
                            }
                        } else {
                            checkNextContrat();
                        }
                    } catch (JSONException e) {
                        EcmLog.e(getClass(), e.getMessage());
                        checkNextContrat();
                    }
                }

                @Override
                public void onError(VolleyRequest<String> request, NetworkResponse response, VolleyError error) {
                    checkNextContrat();
                }
            });
            builder.execute();

        }
    }

    // interroge l'api MC SAV pour détecter une installation FTTH du contrat courant
    private void detectFTTHInstallationSav() {

        setSrvid();

        // Unlike detectFTTHInstallation, a null srvid here returns without moving to the next
        // contract.
        if (mSrvid == null) return;
        String url = null;
        switch (Authentification.bancChoosen) {

            case 1:
                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_SAV_REC_AP1", mSrvid);
                break;
            case 2:
                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_SAV_REC_AP2", mSrvid);
                break;
            case 3:
                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_SAV_REC_AP3", mSrvid);
                break;
            case 0:
                //Prod
                url = Url360Utils.INSTANCE.buildUrl("Url_API_MC_SAV_PROD", mSrvid);
                break;


        }
        if (url != null) {
            VolleyRequest.Builder<String> builder = VolleyService.getInstance(mContext).get(url, String.class);

            builder.source("ECM");
            builder.authorization("YOUR_AUTHORIZATION_TOKEN");

            builder.callback(new VolleyRequest.Callback<String>() {
                @Override
                public void onResponse(VolleyRequest<String> request, NetworkResponse response, String s) {
                    JSONObject jObj;
                    if (s == null) return;
                    String txt;
                    JSONObject jsondata;
                    try {
                        jObj = new JSONObject(s);
                        txt = jObj.getString("return");
                        if (txt != null && txt.equals("OK")) {
                            jsondata = jObj.getJSONObject("data");
                            if (jsondata != null) {

                                RequeteurSmartfix30.mJsonIdExterne = jsondata.getString("id-externe");
                                if (RequeteurSmartfix30.mJsonIdExterne != null && RequeteurSmartfix30.mJsonIdExterne.trim().length() != 0) {
                                    detectActiveRdv();
                                } else {
                                    checkNextContrat();
                                }
                            }
                        } else {
                            checkNextContrat();
                        }
                    } catch (JSONException e) {
                        EcmLog.e(getClass(), e.getMessage());
                        checkNextContrat();
                    }
                }

                @Override
                public void onError(VolleyRequest<String> request, NetworkResponse response, VolleyError error) {
                    checkNextContrat();
                }
            });
            builder.execute();

        }
    }


    /**
     * Shows a cancellable maintenance dialog for the given activity; only the second button has an
     * action, which closes the dialog.
     */
    public static void displayAlertErreurTechnique(FragmentActivity context) {

        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_maintenance);
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(Wording.getString("titre_dialog_indispo_uberisation"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });
        dialog.show(context);
    }

    /**
     * Runs the page that matches the current action; a null action does nothing. Only the
     * geolocated-follow and rating actions send a Commander tag before opening their page.
     */
    final void manageClicOnStickyBar() {
        if (mStickyBarAction == null) return;
        switch (mStickyBarAction) {
            // ouvrir la page de suivi géolocalisé du rendez-vous
            case ouvrirPageSuiviGeoRdv:
                CommanderUtils.getInstance().sendCommanderTag(mContext,
                        "tag_Clic_HP_suivre_instal", "Clic_HP_suivre_instal", true, false);
                ouvrirPageSuiviGeoRdv();
                break;
            // ouvrir la page de notation de rendez-vous
            case ouvrirPageNotationRdv:
                CommanderUtils.getInstance().sendCommanderTag(mContext,
                        "tag_Clic_HP_noter_technicien", "Clic_HP_noter_technicien", true, false);

                ouvrirPageNotationRdv();
                break;
            // ouvrir la page de retard de rendez-vous
            case ouvrirPageRetardRdv:
                ouvrirPageRetardRdv();
                break;
            // ouvrir la page d'annulation de rendez-vous
            case ouvrirPageAnnulerRdv:
                ouvrirPageAnnulerRdv();
                break;
            // ouvrir la page d'affichage de rendez-vous
            case ouvrirPageAfficherRdv:
                ouvrirPageAfficherRdv();
                break;
            default:
                break;
        }
    }

    public static void nuke() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }


    /**
     * Passes the edit flag and service id found for the current contract as extras to the
     * appointment display page.
     */
    private void ouvrirPageAfficherRdv() {
        Intent intent = new Intent(mContext, AfficherRdvActivity.class);
        intent.putExtra("IsEditRdv", mIsEditRdv);
        intent.putExtra("Srvid", mSrvid);
        mContext.startActivity(intent);
    }

    private void ouvrirPageAnnulerRdv() {
        Intent intent = new Intent(mContext, AnnulerRdvActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Sends the Adjust event on every call and sets the app-wide opened flag on the first one.
     * After starting the rating page it calls showStickyBar, which, since the action is non-null,
     * keeps the bar visible and re-attaches the click listener.
     */
    private void ouvrirPageNotationRdv() {

        AdjustManager.trackEvent(AdjustEvent_clicked_suivitechnicien);
        if (!EcmApplication.isPageNotationRdvOpened) {
            HashMap attribute = new HashMap<>();
            attribute.put("SRV_ID", EcmApplication.mAssistanceBbox.mSrvid);
            EcmApplication.isPageNotationRdvOpened = true;
        }
        Intent intent = new Intent(mContext, NotationRdvActivity.class);
        mContext.startActivity(intent);
        showStickyBar();
    }

    private void ouvrirPageRetardRdv() {
        Intent intent = new Intent(mContext, RetardRdvActivity.class);
        mContext.startActivity(intent);
    }

    private void ouvrirPageSuiviGeoRdv() {
        // The app-wide flag is set only once, and only when the published appointment record
        // carries a service id.
        if (!EcmApplication.isPageSuiviGeoRdvOpened) {

            if (EcmApplication.mAssistanceBbox.mSrvid != null) {
                HashMap attribute = new HashMap<>();
                attribute.put("SRV_ID", EcmApplication.mAssistanceBbox.mSrvid);
                EcmApplication.isPageSuiviGeoRdvOpened = true;
            }
        }
        Intent intent = new Intent(mContext,
                SuiviGelocaliseRdvActivity.class);
        mContext.startActivity(intent);
    }

    // cherche dans la liste des contrats un contrat FTTH
    private void searchForContratFTTH() {
        if (mIndex < mSizeListContrats && DashboardECMActivity.fullListContrats != null && DashboardECMActivity.fullListContrats.items != null) {
            if (mIndex < DashboardECMActivity.fullListContrats.items.size()) {
                mCurrentContrat = DashboardECMActivity.fullListContrats.items.get(mIndex);
                // Only contracts with line type "FIXE" and status "ACTIF" are checked further; any
                // other contract, and any contract with no lines link, moves to the next one.
                if (mCurrentContrat != null && mCurrentContrat.typeLigne != null && mCurrentContrat.typeLigne.equals("FIXE") && mCurrentContrat.statut != null && mCurrentContrat.statut.equals("ACTIF")) {
                    if ((mCurrentContrat._links != null) && (mCurrentContrat._links.lignes != null) && (mCurrentContrat._links.lignes.href != null)) {
                        RequeteurApi360Utils Api360Utils = new RequeteurApi360Utils(mContext, false);
                        // The lines arrive asynchronously. The first FTTH line starts appointment
                        // detection, tells the listener to hide its waiting dialog, and stops the
                        // loop, so each contract starts at most one detection. Without an FTTH
                        // line the search moves on.
                        Api360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Lignes>() {

                            @Override
                            public void EcmApi360Error(Exception exception) {
                                EcmLog.e(getClass(), exception.getMessage());
                                checkNextContrat();
                            }

                            @Override
                            public void EcmApi360Done(Lignes lignes) {
                                boolean isFTTH = false;
                                for (Lignes.Item item : lignes.items) {
                                    if (item.technologieAcces != null && item.technologieAcces.equals("FTTH")) {

                                        isFTTH = true;
                                        // With testUberisation at 0 the MC API check runs first;
                                        // any other value skips it and asks Smartfix30 directly,
                                        // leaving mSrvid and the stored external ids as they were.
                                        if (StickyBarHome.testUberisation == 0) {

                                            detectFTTHInstallation();
                                        } else {

                                            detectActiveRdv();
                                        }

                                        if (listner != null) {
                                            listner.hideDialogWating("searchForContratFTTH");
                                        }
                                        break;
                                    }
                                }
                                if (!isFTTH) {

                                    checkNextContrat();
                                }
                            }
                        });
                        // The contract's lines link is turned into an absolute URL before it is
                        // fetched.
                        Api360Utils.GetOne360Objet(Lignes.class, Url360.INSTANCE.absulotPath(mCurrentContrat._links.lignes.href), true);
                    } else {

                        checkNextContrat();
                    }
                } else {

                    checkNextContrat();
                }
            }
        } else {

            if (listner != null) {
                listner.errorUberisation("searchForContratFTTH");
            }
        }
    }

    // calcule le srvid : idPfs sans ses deux premiers caractères ni ses zéros de tête
    private void setSrvid() {

        if (mCurrentContrat.idPfs != null && mCurrentContrat.idPfs.length() > 2) {
            char[] tab = mCurrentContrat.idPfs.substring(2).toCharArray();
            int index = 2;
            for (char c : tab) {
                if (c == '0') {
                    index++;
                } else {
                    break;
                }
            }
            mSrvid = mCurrentContrat.idPfs.substring(index);
        } else {
            mSrvid = null;
        }
    }

    /**
     * Once an action is chosen, the bar is made visible and taps run that action. Without an
     * action the current contract gave no usable appointment, so the search moves on, and the
     * bar's visibility is not changed.
     */
    final void showStickyBar() {

        if (mStickyBarAction != null) {

            setVisibility(View.VISIBLE);
            setOnClickListener(view -> manageClicOnStickyBar());
        } else {
            checkNextContrat();
        }
    }

    /**
     * Fetches the Smartfix30 ordered appointments. It sorts them in ascending order with the id
     * field's compareTo and maps the last one, the greatest id, to a bar state. A call error, a
     * null list or an empty list moves to the next contract.
     */
    public void detectActiveRdv() {
        final String url = Url360Utils.INSTANCE.buildUrl("Smartfix30_Ordered", "");

        RequeteurSmartfix30.callSmartfix30(mContext, url, 0, null, new RequeteurSmartfix30.OnSmartfix30CallListener() {
            @Override
            public void onSmartfix30CallError(Exception exception) {
                checkNextContrat();
            }

            @Override
            public void onSmartfix30CallDone(String jsonToOneObject) {

                if (jsonToOneObject != null) {

                    Gson parser = new Gson();
                    Type listType = new TypeToken<ArrayList<Assistance>>() {
                    }.getType();
                    List<Assistance> assistanceBboxList = parser.fromJson(jsonToOneObject, listType);

                    if (assistanceBboxList != null) {
                        Collections.sort(assistanceBboxList, (assistanceBbox, assistanceBbox2) -> assistanceBbox.id.compareTo(assistanceBbox2.id));
                    }

                    if (assistanceBboxList != null) {
                        int size = assistanceBboxList.size();
                        if (size > 0) {
                            // Set as soon as any appointment is returned, before the latest record
                            // is checked for a state.
                            DashboardECMActivity.isThereUberisation = true;
                            Assistance assistanceBbox = assistanceBboxList.get(size - 1);

                            if (assistanceBbox == null || assistanceBbox.state == null) {
                                checkNextContrat();
                                return;
                            }
                            // Adds the contract context to the record and publishes it app-wide,
                            // where the page openers read it, for example the service id in
                            // ouvrirPageSuiviGeoRdv.
                            assistanceBbox.mSrvid = mSrvid;
                            assistanceBbox.mIsEditRdv = mIsEditRdv;
                            assistanceBbox.mIndex = mIndex;
                            EcmApplication.mAssistanceBbox = assistanceBbox;

                            // Only a record whose isReviewed is exactly FALSE is mapped. TRUE or
                            // null leaves mStickyBarAction as it was, so on a first pass
                            // showStickyBar moves to the next contract.
                            if (assistanceBbox.isReviewed == Boolean.FALSE) {

                                //RDV pas encore fait; le technicien est eventuellement en chemin.
                                //Le suivi géographique est possible
                                if ((assistanceBbox.isTracking && assistanceBbox.state.equals("AssistantOnTheWay")) ||
                                        assistanceBbox.state.equals("AssistantOnTheWayWithAcceptableDelayed")) {
                                    layout_sticky_suivi.setVisibility(VISIBLE);
                                    layout_sticky_note.setVisibility(GONE);
                                    labSticky.setText(Wording.getString("label_suivre_technicien"));
                                    mStickyBarAction = StickyBarAction.ouvrirPageSuiviGeoRdv;
                                }

                                //RDV effectué ; notation du technicien possible
                                else if (assistanceBbox.state.equals("Completed") && assistanceBbox.isReviewed != null) {
                                    // A completed appointment gets a rating action only when
                                    // reviewable is exactly TRUE; otherwise no layout, label or
                                    // action is set for it.
                                    if (assistanceBbox.reviewable == Boolean.TRUE) {
                                        if (isNewStickyActivated) {
                                            layout_sticky_suivi.setVisibility(GONE);
                                            layout_sticky_note.setVisibility(VISIBLE);
                                        } else {
                                            layout_sticky_suivi.setVisibility(VISIBLE);
                                            layout_sticky_note.setVisibility(GONE);
                                        }

                                        // The name is shown whenever it is present. The photo is
                                        // loaded only when the context casts to an Activity that
                                        // is not destroyed and the photo URL is not empty, with
                                        // the default technician drawable shown if the load fails.
                                        if (EcmApplication.mAssistanceBbox != null && EcmApplication.mAssistanceBbox.assistant != null && EcmApplication.mAssistanceBbox.assistant.name != null) {
                                            profile_title.setText(EcmApplication.mAssistanceBbox.assistant.name);
                                            Activity activity = null;
                                            try {
                                                activity = (Activity) mContext;
                                            } catch (Exception ignored) {
                                            }
                                            if (activity != null && !activity.isDestroyed()) {

                                                if (StringUtils2.isNotEmpty(EcmApplication.mAssistanceBbox.assistant.photo)) {
                                                    Drawable d = getResources().getDrawable(R.drawable.ico_technicien_default_big);
                                                    RequestOptions mRequestOptions = new RequestOptions();
                                                    mRequestOptions.error(d);
                                                    Glide.with(activity)
                                                            .load(EcmApplication.mAssistanceBbox.assistant.photo)
                                                            .apply(mRequestOptions)
                                                            .into(img_photo);
                                                }

                                            }

                                        }
                                        labSticky.setText(Wording.getString("label_noter_technicien"));
                                        mStickyBarAction = StickyBarAction.ouvrirPageNotationRdv;
                                    }
                                }

                                //RDV pas encore fait, mais en retard.
                                else if (assistanceBbox.state.equals("Delayed") ||
                                        assistanceBbox.state.equals("NotResponding") ||
                                        assistanceBbox.state.equals("NotifyCC")) {
                                    layout_sticky_suivi.setVisibility(VISIBLE);
                                    layout_sticky_note.setVisibility(GONE);
                                    labSticky.setText(Wording.getString("label_suivre_technicien"));
                                    mStickyBarAction = StickyBarAction.ouvrirPageRetardRdv;
                                }

                                //RDV pas encore fait, mais annulé.
                                else if (assistanceBbox.state.equals("Canceled")) {
                                    layout_sticky_suivi.setVisibility(VISIBLE);
                                    layout_sticky_note.setVisibility(GONE);
                                    labSticky.setText(Wording.getString("label_suivre_technicien"));
                                    mStickyBarAction = StickyBarAction.ouvrirPageAnnulerRdv;
                                } else {
                                    layout_sticky_suivi.setVisibility(VISIBLE);
                                    layout_sticky_note.setVisibility(GONE);
                                    labSticky.setText(Wording.getString("label_suivre_technicien"));
                                    mStickyBarAction = StickyBarAction.ouvrirPageAfficherRdv;
                                }
                            }


                            // Shows the bar if a state was mapped above, or moves to the next
                            // contract if not.
                            showStickyBar();

                            /* Get the notation page if deepLink */
                            if (isCallFromDeepLink && activity != null) {
                                manageClicOnStickyBar();
                                if (mStickyBarAction != null && mStickyBarAction == StickyBarAction.ouvrirPageNotationRdv) {
                                    String suffix_wording = null;
                                    if (assistanceBbox.isReviewed == Boolean.TRUE) {
                                        suffix_wording = "uberisation_popup_oops_notation_deja_note";
                                    } else if (assistanceBbox.state == "Completed" && assistanceBbox.isReviewed == Boolean.FALSE) {
                                        suffix_wording = "uberisation_popup_oops_notation_expire";
                                    }
                                    /* Affiche la bonne popup (expiré ou noté) */
                                    if (suffix_wording != null && !suffix_wording.isEmpty()) {
                                        final IdUniqueDialog dialog = IdUniqueDialog.errorDialog(Wording.getString("popup_id_unique_fermer").toUpperCase(), Wording.getString(suffix_wording), "", R.drawable.img_oops);
                                        IdUniqueDialog.setClickListenerbtn2(v -> dialog.dismiss());
                                        dialog.setCancelable(true);
                                        dialog.show(mContext);
                                    }
                                }

                            }


                        } else {
                            // An empty appointment list means this contract has no appointment, so
                            // the search moves on.
                            checkNextContrat();
                        }

                    } else checkNextContrat();
                }
            }
        });
    }

    /**
     * Records the size of the dashboard's static contract list and starts the search at the
     * current mIndex; if that list is not loaded yet, nothing starts.
     */
    public void init(ILisnterUberisation listner) {
        this.listner = listner;
        if (DashboardECMActivity.fullListContrats != null
                && DashboardECMActivity.fullListContrats.items != null) {
            mSizeListContrats = DashboardECMActivity.fullListContrats.items.size();
            searchForContratFTTH();
        }
    }

    /**
     * Needed for the deep-link branch of detectActiveRdv, which does nothing without it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListner(ILisnterUberisation listner) {
        this.listner = listner;
    }

    public void setmIsEditRdv(boolean mIsEditRdv) {
        this.mIsEditRdv = mIsEditRdv;
    }
    /**
     * Defines the actions of the StickyBar
     */
    public enum StickyBarAction {
        /**
         * Each value maps to one page in manageClicOnStickyBar; detectActiveRdv chooses among them
         * from the appointment state.
         */
        ouvrirPageSuiviGeoRdv,
        ouvrirPageNotationRdv,
        ouvrirPageRetardRdv,
        ouvrirPageAnnulerRdv,
        ouvrirPageAfficherRdv;
    }

    /**
     * Takes the size from the given list, but searchForContratFTTH still reads the contracts from
     * DashboardECMActivity.fullListContrats, so both lists have to hold the same contracts in the
     * same order.
     */
    public void init(ILisnterUberisation listner, ContratsList mFullListContratUtils) {
        this.listner = listner;
        if (mFullListContratUtils != null
                && mFullListContratUtils.items != null) {
            mSizeListContrats = mFullListContratUtils.items.size();
            searchForContratFTTH();
        }
    }
}
