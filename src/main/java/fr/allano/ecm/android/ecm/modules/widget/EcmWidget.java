/*
 * Drives a home-screen data-consumption widget whose broadcasts arrive in onReceive and are routed
 * by action to a fetch, a data wipe or a plain redraw. A fetch runs getSuivisConsommation, then an
 * AWS sign-in with one of two clients chosen by a wording flag, then onAwsSuccess,
 * AuthentificationAsync, authenticated and getConsumptionService, whose API callback builds a
 * WidgetData, stores it through WidgetUtils and redraws. Every redraw goes through
 * updateViewCompnent and updateView, which pick a layout from the stored size class and fill it
 * for a ConnectionStatus. The last lasting status sits in a static field shared by all instances,
 * while context and contrat are per instance, so the asynchronous callbacks depend on onReceive or
 * onUpdate having set context first. Tap targets are PendingIntents that either broadcast back to
 * this provider or open the splash activity.
 */
package fr.allano.ecm.android.ecm.modules.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsConfig;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthWidget;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.TuileManager;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.ConnexionUtils;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * One provider object also serves as the listener for authentication, AWS sign-in and the
 * WidgetUtils timer, so each callback lands on the instance that started the chain and uses its
 * context and contrat.
 */
public class EcmWidget extends AppWidgetProvider implements AuthentificationInterface, AwsAuthentication.OnAutentListener, WidgetUtils.WidgetListner {
    /**
     * Last minimum width and height read from the widget options, in dp as AppWidgetManager
     * reports them; shared by all widgets, so the last one measured wins.
     */
    private static int width;
    private static int height;
    /**
     * Trace buffer that is reset for each handled broadcast action and appended to along the fetch
     * chain and in updateView.
     */
    public static StringBuffer message = new StringBuffer();
    /**
     * Set by onReceive and onUpdate; the asynchronous callbacks below have no context argument and
     * read this one instead.
     */
    private Context context;
    /**
     * Last lasting status, written only through setStatus, which filters out transient states.
     */
    private static ConnectionStatus status;
    /**
     * Contract whose consumption is shown, loaded once per instance in getConsumptionService and
     * then read again in the response callback.
     */
    private ContratsList.Item contrat;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class runs first so that its own dispatch (onUpdate, onAppWidgetOptionsChanged)
        // has already stored the size before the switch below acts on the same action.
        super.onReceive(context, intent);
        this.context = context;
        // With the feature flag off, only the disabled view is drawn and no action is handled at
        // all, not even deletion.
        if (!Wording.is("flag_activer_widget_mobile")) {
            updateViewCompnent(context, ConnectionStatus.FLAG_MOBILE_FALSE);
            return;
        }
        if (intent != null && intent.getAction() != null) {
            message = new StringBuffer();
            message.append(" onReceive[" + intent.getAction());
            EcmLog.i("EcmWidget", " onReceive[" + intent.getAction());
            switch (intent.getAction()) {
                // Login jumps straight to the consumption request and skips the AWS sign-in, so it
                // relies on a token already held by Authentification.
                case "fr.allano.ecm.androidAPPWIDGET_LOGIN":
                    getConsumptionService(context);
                    break;

                case "fr.allano.ecm.androidAPPWIDGET_FAVORITE":
                    getSuivisConsommation(context);
                    break;

                // Logout wipes the stored widget data before drawing the login prompt, so a later
                // IS_CONNECTED draw finds no data and shows the spinner.
                case "fr.allano.ecm.androidAPPWIDGET_LOGOUT":
                    WidgetUtils.deleteData(context);
                    updateViewCompnent(context, ConnectionStatus.NOT_CONNECTED);
                    break;

                case "APPWIDGET_NOT_AVAILBLE":
                    updateViewCompnent(context, ConnectionStatus.NOT_CONTRAT_MOBILE);
                    break;

                // The base class has already run onUpdate for this action to store the size; this
                // case then starts a full fetch.
                case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                    getSuivisConsommation(context);

                    break;
                case "android.appwidget.action.APPWIDGET_REFRESH":
                    message.append(" APPWIDGET_BUTTON_REFRESH " + WidgetUtils.isMaxRequet(context));
                    // A manual refresh fetches only when both the minimum interval has passed and
                    // the daily quota allows it; if the interval has passed but the quota is used
                    // up, nothing is redrawn.
                    if (WidgetUtils.isminTimeRequete(context) && WidgetUtils.isMaxRequet(context)) {
                        getSuivisConsommation(context);
                    } else {
                        if (!WidgetUtils.isminTimeRequete(context)) {

                            try {
                                // Too early: a WidgetUtils timer task gets this as listener and
                                // WAITING, and onStart and onFinshed below redraw the widget.
                                WidgetUtils.AsyntaskTimer asyntaskTimer = new WidgetUtils.AsyntaskTimer(this, ConnectionStatus.WAITING);
                                asyntaskTimer.execute();
                            } catch (Exception e) {
                                ExceptionLogger.e(e);
                                // If the timer cannot start, the widget falls back to the stored
                                // consumption view.
                                updateViewCompnent(context, ConnectionStatus.IS_CONNECTED);
                            }

                        }
                    }
                    break;
                case "android.appwidget.action.APPWIDGET_ERROR":
                    message.append(" APPWIDGET_BUTTON_ERROR " + WidgetUtils.isMaxRequet(context));
                    // The retry tap from the error views checks only the daily quota, not the
                    // minimum interval.
                    if (WidgetUtils.isMaxRequet(context)) {
                        getSuivisConsommation(context);
                    }
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_DELETED:
                    // Removing the widget drops the stored request-count key.
                    if (SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET)) {
                        SharedPreferencesManager.deleteValue(context, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET);
                    }
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED:
                    // Redraws with the remembered status; this is the last case, so the missing
                    // break does not fall into anything.
                    message.append("\n  change " + getStatus());
                    updateViewCompnent(context, getStatus());
            }
        }
    }

    /**
     * Only stores the size class; the fetch for a system update is started by the matching case in
     * onReceive.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.context = context;
        for (int appWidgetId : appWidgetIds) {
            updateSize(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context ctx, AppWidgetManager mgr, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(ctx, mgr, appWidgetId, newOptions);
        // The size is recomputed before drawing, because updateView reads the size class back from
        // WidgetUtils to choose the layout.
        updateSize(ctx, mgr, appWidgetId);
        // updateView may return null when the size matches no layout; that null is passed on to
        // the manager as is.
        mgr.updateAppWidget(appWidgetId, updateView(ctx, getStatus()));

    }

    /**
     * Turns the minimum dimensions into a WidgetUtils size class and persists it, since
     * getRemoteViews later works only from that stored class.
     */
    public static void updateSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        WidgetUtils.setWitdgetSize(context, WidgetUtils.getWidgetSize(width, height));
    }

    /**
     * MEDIUM maps to ecm_widget and LARGE to ecm_widget_large; a null size or any other size gives
     * null, and callers then have nothing new to show.
     */
    public static RemoteViews getRemoteViews(Context context, WidgetUtils.WidgetSize wDefaultSize) {
        String packageName = context.getPackageName();
        if (wDefaultSize != null) {

            switch (wDefaultSize) {

                case MEDIUM:
                    EcmLog.i("EcmWidget", "updateSize MEDIUM ");
                    return new RemoteViews(packageName, R.layout.ecm_widget);
                case LARGE:
                    EcmLog.i("EcmWidget", "updateSize LARGE ");
                    return new RemoteViews(packageName, R.layout.ecm_widget_large);
            }
        }
        return null;
    }

    /**
     * Builds the whole view for one status, and the tap target that goes with it.
     */
    public RemoteViews updateView(Context context, ConnectionStatus connectionStatus) {
        if (message == null) message = new StringBuffer();
        message.append("\n status:  " + connectionStatus);
        RemoteViews remoteViews;
        remoteViews = getRemoteViews(context, WidgetUtils.getWidgetSize(context));
        // The status is recorded before the layout check, so it is kept even when no layout can be
        // drawn; setStatus ignores null and transient states.
        setStatus(connectionStatus);
        if (remoteViews == null) return null;

        // A null status falls back to the remembered one, then to ERROR; for example, a null call
        // after IS_CONNECTED was stored draws IS_CONNECTED again.
        if (connectionStatus == null) {
            if (getStatus() != null) {
                connectionStatus = getStatus();
            } else {
                connectionStatus = ConnectionStatus.ERROR;
            }
        }
        Intent clickIntent = null;

        if (connectionStatus != null) {
            switch (connectionStatus) {
                // The three logout-style states share viewLogout and differ only in message and
                // label, and each tap opens the splash activity.
                case FLAG_MOBILE_FALSE:

                    viewLogout(remoteViews, context, Wording.getString("widget_message_no_active"), Wording.getString("widget_label_se_connecter"));
                    break;

                case NOT_CONTRAT_MOBILE:
                    viewLogout(remoteViews, context, Wording.getString("widget_message_aucun_compte"), Wording.getString("widget_label_decouvrir_nos_offres"));
                    break;
                case NOT_CONNECTED:

                    viewLogout(remoteViews, context, Wording.getString("widget_message_se_conntecter"), Wording.getString("widget_label_se_connecter"));

                    break;

                case ERROR_DATA:
                    // The message depends on connectivity at drawing time, and the tap sends
                    // APPWIDGET_ERROR, which retries only while the quota allows.
                    remoteViews.setTextViewText(R.id.wdd_liben_labelPageezElement, Wording.getString(UtilsMethod.isNetworkAvailable(context) ? "widget_erreur_data" : "widget_connexion_indisponible"));
                    clickIntent = new Intent(context, EcmWidget.class);
                    clickIntent.setAction("android.appwidget.action.APPWIDGET_ERROR");
                    remoteViews.setOnClickPendingIntent(R.id.wdd_login_boxAll, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                    break;
                // Clears the counter texts but keeps the tile area visible, with the
                // unavailable-data icon in place of the gauge.
                case NOT_DATA:
                    resetConso(remoteViews);
                    remoteViews.setTextViewText(R.id.wdd_liben_labelPageezElement, Wording.getString(UtilsMethod.isNetworkAvailable(context) ? "widget_les_donnes_pas_dispo" : "widget_connexion_indisponible"));
                    remoteViews.setTextViewText(R.id.wdd_liben_notConnecter, " ");
                    remoteViews.setTextViewText(R.id.wdd_login_conso, " ");
                    remoteViews.setViewVisibility(R.id.wdd_login_tuile, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.wdd_login_condition, View.VISIBLE);

                    remoteViews.setImageViewBitmap(R.id.wdd_login_chartView, BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_widgets_donnees_indispo));
                    clickIntent = new Intent(context, EcmWidget.class);
                    clickIntent.setAction("android.appwidget.action.APPWIDGET_ERROR");
                    remoteViews.setOnClickPendingIntent(R.id.wdd_login_boxAll, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case WAITING:
                    remoteViews.setTextViewText(R.id.wdd_liben_labelPageezElement, Wording.getString("widget_conso_a_jour"));
                    clickIntent = new Intent(context, EcmWidget.class);
                    // DO_NOTHING matches no case in onReceive, so taps during waiting or loading
                    // are ignored once past the flag check.
                    clickIntent.setAction("DO_NOTHING");
                    remoteViews.setOnClickPendingIntent(R.id.wdd_login_boxAll, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                    break;
                case CONNECTING:
                    remoteViews.setTextViewText(R.id.wdd_liben_labelPageezElement, Wording.getString("widget_en_cours"));
                    clickIntent = new Intent(context, EcmWidget.class);
                    clickIntent.setAction("DO_NOTHING");
                    remoteViews.setOnClickPendingIntent(R.id.wdd_login_boxAll, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));


                    break;
                case ERROR:
                    remoteViews.setTextViewText(R.id.wdd_liben_labelPageezElement, Wording.getString(UtilsMethod.isNetworkAvailable(context) ? "widget_erreur" : "widget_connexion_indisponible"));
                    // Offline, no fetch starts here: the retry tap intent below starts one.
                    clickIntent = new Intent(context, EcmWidget.class);
                    clickIntent.setAction("android.appwidget.action.APPWIDGET_ERROR");
                    remoteViews.setOnClickPendingIntent(R.id.wdd_login_boxAll, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                    break;

                // Shows the last stored WidgetData; until a fetch has stored some, a spinner image
                // stands in for the gauge.
                case IS_CONNECTED:
                    remoteViews.setTextViewText(R.id.wdd_liben_labelPageezElement, " ");
                    remoteViews.setTextViewText(R.id.wdd_login_titre, " " + Wording.getString("widget_actualiser_ma_conso"));
                    remoteViews.setTextViewText(R.id.wdd_liben_notConnecter, " ");

                    remoteViews.setViewVisibility(R.id.wdd_login_tuile, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.wdd_login_condition, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.wdd_login_conso, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.wdd_liben_layoutConsoPageez, View.VISIBLE);
                    WidgetData data = WidgetUtils.getData(context);
                    if (data != null) {
                        remoteViews.setTextViewText(R.id.wdd_login_conso, data.getDate());
                        remoteViews.setTextViewText(R.id.wdd_login_consommation, data.getConsumption());
                        remoteViews.setTextViewText(R.id.wdd_login_authentification, Wording.getString("widget_consommes"));
                        remoteViews.setTextViewText(R.id.wdd_login_titre, " " + Wording.getString("widget_actualiser_ma_conso"));
                        if (!TextUtils.isEmpty(data.getNumber()))
                            remoteViews.setTextViewText(R.id.wdd_login_numeroTel, StringUtils.placeSpace(data.getNumber()));

                        // The gauge is drawn into a bitmap because RemoteViews can only hold a
                        // limited set of views, not a custom drawing class.
                        TuileManager mTuileChargement = new TuileManager(context, true);
                        mTuileChargement.setTuileConsoValues(data.getMin(), data.getMax(), data.getConsumeEUR(), data.getConsumeFR());
                        mTuileChargement.setLabelCol(context.getResources().getColor(R.color.w_1));
                        remoteViews.setImageViewBitmap(R.id.wdd_login_chartView, mTuileChargement.drawBitmap());


                    } else {
                        remoteViews.setImageViewBitmap(R.id.wdd_login_chartView, BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_spinner_widget_loader_3_x_3));
                    }
                    // The tap sends APPWIDGET_REFRESH, which goes through the interval and quota
                    // checks in onReceive.
                    clickIntent = new Intent(context, EcmWidget.class);
                    clickIntent.setAction("android.appwidget.action.APPWIDGET_REFRESH");
                    remoteViews.setOnClickPendingIntent(R.id.wdd_login_boxAll, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
            }

        }
        return remoteViews;
    }

    /**
     * Hides the consumption parts, shows only the given message and label, and makes the whole
     * widget open the splash activity. The message parameter hides the static field of the same
     * name.
     */
    private void viewLogout(RemoteViews remoteViews, Context context, String message, String labelSeConnecter) {
        remoteViews.setTextViewText(R.id.wdd_liben_notConnecter, message);

        remoteViews.setTextViewText(R.id.wdd_login_titre, labelSeConnecter);

        resetConso(remoteViews);
        remoteViews.setViewVisibility(R.id.wdd_login_tuile, View.GONE);
        remoteViews.setViewVisibility(R.id.wdd_login_condition, View.GONE);
        remoteViews.setViewVisibility(R.id.wdd_liben_layoutConsoPageez, View.GONE);
        remoteViews.setViewVisibility(R.id.wdd_liben_notConnecter, View.VISIBLE);


        PendingIntent pConnected = PendingIntent.getActivity(context, 0, new Intent(context, EcmSplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.wdd_login_boxAll, pConnected);
    }


    /**
     * Shows CONNECTING first. When Authentification finds a stored identifier, it prepares Url360
     * and AwsConfig and starts an unauthenticated AWS sign-in with that identifier; the outcome
     * comes back in onAwsSuccess or onAwsError. Without an identifier it shows the login prompt.
     */
    private void getSuivisConsommation(final Context context) {

        message.append(" \n 1 getSuivisConsommation " + Authentification.checkIfIsRme(context));

        updateViewCompnent(this.context, ConnectionStatus.CONNECTING);
        if (Authentification.checkIfIsRme(context)) {
            Url360.INSTANCE.banc(context);
            AwsConfig.configureFromWordingConstants(Wording.getInstance().getAWSConfigJSONObject(), ExceptionLogger.isDebug());
            if (Wording.is("flag_activer_lambda_auth_widget")) {
                // The listener is registered on the shared client before connecting, so the result
                // reaches this instance.
                AwsAuthWidget.getInstance(context.getApplicationContext()).setOnAutentListener(this);
                AwsAuthWidget.getInstance(context.getApplicationContext()).connectwithRmeAsUnauthenticated(Authentification.getRme(this.context));
            } else {
                AwsAuthentication.getInstance(context.getApplicationContext()).setOnAutentListener(this);
                AwsAuthentication.getInstance(context.getApplicationContext()).connectwithRmeAsUnauthenticated(Authentification.getRme(this.context));

            }

        } else {
            updateViewCompnent(this.context, ConnectionStatus.NOT_CONNECTED);
        }

    }

    /**
     * Blanks every consumption text so that no values from an earlier draw stay visible.
     */
    private void resetConso(RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.wdd_login_authentification, "");
        remoteViews.setTextViewText(R.id.wdd_login_consommation, "");
        remoteViews.setTextViewText(R.id.wdd_login_numeroTel, "");
        remoteViews.setTextViewText(R.id.wdd_liben_labelPageezElement, " ");
        remoteViews.setTextViewText(R.id.wdd_login_conso, " ");
    }

    public static ConnectionStatus getStatus() {
        return status;
    }

    // Transient states (errors, loading, waiting) are not remembered as the widget status.
    public static void setStatus(ConnectionStatus connectionStatus) {
        if (connectionStatus != null && connectionStatus != ConnectionStatus.ERROR
                && connectionStatus != ConnectionStatus.ERROR_DATA
                && connectionStatus != ConnectionStatus.CONNECTING
                && connectionStatus != ConnectionStatus.WAITING)
            EcmWidget.status = connectionStatus;
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token oAuth2Token) {
        // Fresh person and token values are saved to preferences first, so the restore steps below
        // read back the new values.
        if (Authentification.personnes != null) {
            ContratPreference.setPersonne(context, Authentification.personnes);
        }
        if (!(oAuth2Token == null)) {
            ContratPreference.setToken(context, oAuth2Token);
        }
        // AppVarManager values are filled from preferences only when they are missing, so values
        // already in memory are kept.
        if (AppVarManager.getCurrentContractSigned() == null || AppVarManager.getCurrentContractSigned().id == null) {
            AppVarManager.setCurrentContratSigne(ContratPreference.getCurrentContratSigne(context));
        }

        if (AppVarManager.getContratsSignes() == null || AppVarManager.getContratsSignes().isEmpty()) {
            AppVarManager.setContratsSignes(ContratPreference.getAllContratSignes(context));
        }


        if (Authentification.personnes == null) {
            Authentification.personnes = ContratPreference.getPersonne(context);
        }

        // The token is reloaded from preferences when it is missing, or when its access or id
        // token is empty.
        if (Authentification.token == null) {
            Authentification.token = ContratPreference.getToken(context);
        } else {
            if (StringUtils2.isNullOrEmpty(Authentification.getAccessToken()) || StringUtils2.isNullOrEmpty(Authentification.getIdToken())) {
                Authentification.token = ContratPreference.getToken(context);
            }
        }
        message.append(" \n  Authenticated  ");
        // Authentication done; the consumption request follows on the same instance.
        getConsumptionService(context);
    }

    @Override
    public void authenticationError(Exception exception) {
        message.append("\n  error AuthentificationError  " + (exception != null ? exception.toString() : " error "));
        ComponentName appWidgetId = new ComponentName(context, EcmWidget.class);
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, updateView(context, ConnectionStatus.NOT_CONNECTED));
    }

    /**
     * Fetches the consumption counters for the cached contract, stores them and draws the result.
     * The daily request limit is set before anything else, even when context is null.
     */
    private void getConsumptionService(final Context context) {
        WidgetUtils.setnbMaxRequeteParJour(context);
        if (context == null) return;
        if (contrat == null) contrat = WidgetUtils.getContratWidget(context);
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(context, false);
        // The callback is attached before the request below is sent.
        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {

            @Override
            public void EcmApi360Error(Exception e) {
                message.append(" \n EcmApi360Error  " + (e != null ? e.toString() : " "));
                // Any API error shows NOT_DATA and stores nothing.
                updateViewCompnent(context, ConnectionStatus.NOT_DATA);
            }

            @Override
            public void EcmApi360Done(SuiviConsoMobile suiviConsoMobile) {
                message.append(" \n EcmApi360Done ");
                if (suiviConsoMobile != null) {
                    WidgetData widgetData = new WidgetData();
                    widgetData.setDate(StringUtils.miseAjour(DateUtils.shortDateFormat()));
                    // The fetch time is saved as soon as a body arrives, before the counters are
                    // checked.
                    SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_DATE_INTER_REQUETE_Widget, LocalDateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss"));
                    if (!TextUtils.isEmpty(contrat.numeroTel)) {
                        widgetData.setNumber(MsisdnFormat.formatFrom33(contrat.numeroTel));
                    }
                    if (contrat.abonnement != null) {
                        widgetData.setPack(TextUtils.isEmpty(contrat.abonnement.nomAffichage) ? contrat.abonnement.libelle : contrat.abonnement.nomAffichage);
                    }

                    List<SuiviConsoMobile.CompteurConsoDATA> compteurs = suiviConsoMobile.compteursConsoDATA;
                    // Without counters, nothing is saved and the view shows NOT_DATA.
                    if (compteurs == null) {
                        updateViewCompnent(context, ConnectionStatus.NOT_DATA);
                        return;
                    }
                    String consumption = "";
                    double max, consumeEUR, consumeFR;
                    max = consumeEUR = consumeFR = 0;

                    // Each counter overwrites the shared values, so the last matching counter
                    // wins. With no linked extra counter, consumeFR equals the principal consumed
                    // amount and consumeEUR stays 0. The local max holds the principal's consumed
                    // amount, not its total. A counter that throws is logged and skipped.
                    for (SuiviConsoMobile.CompteurConsoDATA compteur : compteurs) {
                        if (compteur != null && compteur.type != null) {
                            try {
                                if (compteur.type.contentEquals("PRINCIPALE")) {
                                    widgetData.setMin((float) compteur.quantiteConsommee);
                                    widgetData.setMax(compteur.quantiteTotale);
                                    consumeFR = compteur.quantiteConsommee - (consumeEUR > 0 ? consumeEUR : 0);
                                    max = compteur.quantiteConsommee;
                                    consumption = ConvertUtility.stringQuantiteConsommee(compteur.quantiteConsommee, compteur.quantiteTotale);
                                } else if (compteur.type.contentEquals("ADDITIONNELLE") && compteur.modeValorisation != null && compteur.modeValorisation.contentEquals("LIE_AU_COMPTEUR_PRINCIPAL")) {
                                    consumeEUR = compteur.quantiteConsommee;
                                    // The linked extra counter is split out. For example,
                                    // principal consumed 5.0 and extra 1.5 give consumeFR 3.5 and
                                    // consumeEUR 1.5. Whichever of the two counters comes later
                                    // in the list does this subtraction.
                                    if (consumeEUR > 0) consumeFR = max - consumeEUR;
                                }
                                widgetData.setConsumeEUR((float) consumeEUR);
                                widgetData.setConsumeFR((float) consumeFR);
                            } catch (Exception e) {
                                ExceptionLogger.e(e);
                            }
                        }
                    }
                    // The number is set again here without the emptiness check used above.
                    widgetData.setNumber(MsisdnFormat.formatFrom33(contrat.numeroTel));

                    if (contrat.abonnement != null) {
                        widgetData.setPack(TextUtils.isEmpty(contrat.abonnement.nomAffichage) ? contrat.abonnement.libelle : contrat.abonnement.nomAffichage);
                    }
                    // consumption text exists only when a PRINCIPALE counter was seen.
                    if (consumption != null && !consumption.isEmpty()) widgetData.setConsumption(consumption);

                    if (suiviConsoMobile != null) {
                        String dateReinitialisation = suiviConsoMobile.dateReinitialisation;
                        if (dateReinitialisation != null) widgetData.setResetDate(dateReinitialisation);
                    }
                    // Data is stored before drawing, because the IS_CONNECTED branch of updateView
                    // reads it back through WidgetUtils.getData.
                    WidgetUtils.setData(context, widgetData);

                    updateViewCompnent(context, ConnectionStatus.IS_CONNECTED);
                }
            }

        });
        // Without a suiviConsoMobile link no request is sent and NOT_DATA is shown directly.
        if (contrat != null && contrat._links != null && contrat._links.suiviConsoMobile != null && contrat._links.suiviConsoMobile.href != null) {
            requeteurApi360Utils.GetOne360Objet(SuiviConsoMobile.class, Url360.INSTANCE.absulotPath(contrat._links.suiviConsoMobile.href), false);
        } else {
            message.append(" \n 9 getConsumptionService  contrat ==null");
            updateViewCompnent(context, ConnectionStatus.NOT_DATA);
        }


    }

    /**
     * Redraws every widget of this provider; a null context is ignored.
     */
    private void updateViewCompnent(Context context, ConnectionStatus connectionStatus) {
        if (context != null) {
            ComponentName thisWidget = new ComponentName(context, EcmWidget.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = updateView(context, connectionStatus);
            appWidgetManager.updateAppWidget(thisWidget, remoteViews);

        }
    }

    /**
     * Timer listener callback that shows the status it is given; null is ignored.
     */
    @Override
    public void onStart(ConnectionStatus connectionStatus) {
        if (connectionStatus != null) {
            updateViewCompnent(context, connectionStatus);
        }
    }

    /**
     * Redraws the remembered status, which never holds WAITING or ERROR_DATA, so the widget
     * returns to its last lasting state.
     */
    @Override
    public void onFinshed() {
        updateViewCompnent(context, getStatus());
    }

    /**
     * Saves the connection payload, then starts AuthentificationAsync with this as listener, which
     * leads to authenticated or authenticationError. A null payload starts nothing and leaves
     * CONNECTING on screen.
     */
    @Override
    public void onAwsSuccess(PayLoad payload) {
        message.append("\n onAwsSuccess payLoad != null " + (payload != null));
        if (payload != null) {
            ConnexionUtils.setConnexion(context, payload, true);
            new AuthentificationAsync(context, ECMUserAgentUtils.getInstance().getUserAgent(), this).execute();
        }

    }

    @Override
    public void onAwsError(AwsError awsError) {
        // NO_CREDENTIALS shows ERROR_DATA at once and returns without the timer; any other error,
        // or a null error, takes the timer path below.
        if (awsError != null) {
            message.append(" \n  error onAwsError  " + awsError.subError());
            if (awsError.subError().equals("NO_CREDENTIALS")) {
                updateViewCompnent(context, ConnectionStatus.ERROR_DATA);
                return;

            }
        }
        try {
            // The timer gets ERROR_DATA and this as listener; onFinshed then redraws the
            // remembered status.
            WidgetUtils.AsyntaskTimer asyntaskTimer = new WidgetUtils.AsyntaskTimer(this, ConnectionStatus.ERROR_DATA);
            asyntaskTimer.execute();
        } catch (Exception e) {
            ExceptionLogger.e(e);
            updateViewCompnent(context, getStatus());

        }


    }

    /**
     * Only IS_CONNECTED, NOT_CONNECTED, NOT_CONTRAT_MOBILE, NOT_DATA and FLAG_MOBILE_FALSE are
     * kept by setStatus; the other four are only drawn.
     */
    public enum ConnectionStatus {
        IS_CONNECTED,
        NOT_CONNECTED,
        CONNECTING,
        NOT_CONTRAT_MOBILE,
        NOT_DATA,
        WAITING ,
        FLAG_MOBILE_FALSE,
        ERROR_DATA,
        ERROR
    }

}
