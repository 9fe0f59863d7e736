/*
 * Keeps one shared wrapper around the EQualOne agent client that turns the server's consent answer
 * into tracking on or off. The constructor builds and connects the library client, and onConnected
 * then refreshes the remote configuration. Callers first load the consent items with
 * getConsentMonitoringData, then call synchronizeConsentMonitoringData, which checks permissions
 * and asks for them with request code 23 when missing. The check ends in checkMonitoringData,
 * which picks the matching item, then either enables the agent and schedules EQualOneWorker or
 * disables both, and finally fires the stored Callback. sendConsentMonitoringData posts the user's
 * choice and, on success, fetches the items again.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.bootstrap.EQConnectionCallbacks;
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;
import com.v3d.equalcore.external.exception.EQError;
import com.v3d.equalcore.external.manager.EQAgentInformationManager;
import com.v3d.equalcore.external.manager.EQDebugManager;
import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.external.manager.EQOnClickManager;
import com.v3d.equalcore.external.manager.EQPermissionsManager;
import com.v3d.equalcore.external.manager.EQResultManager;
import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener;
import com.v3d.equalcore.external.manager.debug.EQDataSpoolerListener;
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.objetjson.ConsentementDataV3D;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.PermissionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EQualOneClient implements EQConnectionCallbacks {

    /**
     * Id of the notification channel created by initForegroundNotificationChannel; notifications
     * meant for that channel must use this same string.
     */
    public final static String CHANNEL_ID = "foreground_notification_channel";
    private static final String TAG = "EQualOne";

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls build only
     * one client and open only one library connection.
     */
    private static EQualOneClient instance;
    /**
     * Permissions checked by synchronizeConsentMonitoringData; the tracking decision is made once
     * both are held or once the permission request for them returns.
     */
    private final String[] permissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    private final EQualOneApiClient client;
    private final Context context;

    /**
     * Items from the last fetch. getConsentMonitoringData replaces the whole list, and a failed
     * fetch sets it to an empty list; it is never null, because the service only reports success
     * with a non-empty list.
     */
    private List<ConsentementDataV3D.Item> consentMonitoringDataItems;
    /**
     * Item picked from that list by checkMonitoringData; when it is null, isAccepted,
     * hasConsentMonitoringData, responseAlReadyGiven and askAgainConstement all answer false.
     */
    private ConsentementDataV3D.Item consentMonitoringDataItem;
    /**
     * Completion listener kept from the last synchronizeConsentMonitoringData call, so the later
     * permission-result path can still notify it.
     */
    private Callback callback;

    /**
     * Only reached through getInstance, which passes the application context, so keeping it in a
     * singleton does not hold on to an activity.
     */
    private EQualOneClient(Context context) {
        this.context = context;

        // Création du client de la librairie et ajout de son callback
        EQualOneApiClient.Builder builder;
        builder = new EQualOneApiClient.Builder(context.getApplicationContext());
        builder.addCallback(this);
        client = builder.build();

        // Connexion à la librairie
        client.connect();

        // Starts empty, so a synchronize made before any fetch goes straight to stopTracking.
        consentMonitoringDataItems = new ArrayList<>();
        consentMonitoringDataItem = null;
        callback = null;
    }


    /**
     * Applies the item ConsentementHelper finds in the fetched list: a match starts tracking and
     * no match stops it. The stored callback fires in both cases, and only after tracking has been
     * changed.
     */
    private void checkMonitoringData() {
        consentMonitoringDataItem = ConsentementHelper.findConsentItem(context, consentMonitoringDataItems);
        if (consentMonitoringDataItem != null) {

            startTracking();
        } else {
            stopTracking();
        }
        onCallback();
    }


    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized EQualOneClient getInstance(Context context) {
        if (instance == null) {
            // On utilise toujours le ApplicationContext
            instance = new EQualOneClient(context.getApplicationContext());
        }
        return instance;
    }

    private void onCallback() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Schedules the periodic worker whenever an item exists, even a refused one, while the agent
     * is enabled only for an accepted item; the worker can switch the agent on later if the
     * server's answer changes.
     */
    private void startTracking() {
        setEnabled(consentMonitoringDataItem!=null && consentMonitoringDataItem.isAccepted());
        EQualOneWorker.start(context);
    }

    /**
     * Disables the agent and cancels the scheduled worker, whose stop disables the agent once
     * more.
     */
    private void stopTracking() {
        setEnabled(false);

        EQualOneWorker.stop(context);
    }



    /**
     * True when a dated item exists, responseAlReadyGiven holds, the wording threshold is
     * positive, and at least that many months have passed since the item date. For example, with a
     * threshold of 6, a date 7 months back gives true and 5 months back gives false; a threshold
     * of 0 or less always gives false.
     */
    public boolean askAgainConstement(){
        int nbMoisPopup= Wording.getInstance().getSeuilNbLancement("nmbMoisAfficgahePopupConsentementV3D");

        return (consentMonitoringDataItem!=null &&
                consentMonitoringDataItem.date!=null &&
                responseAlReadyGiven() &&
                nbMoisPopup>0 &&
                DateUtils.differenceMonthTodayAndDate(consentMonitoringDataItem.date)>=nbMoisPopup);
    }

    /**
     * Manager id 100 is cast to the agent information manager; updateConfiguration and
     * isShooterActive use the same id.
     */
    public EQAgentInformationManager getAgentInformationManager() {
        return (EQAgentInformationManager) this.client.getManager(100);
    }

    public EQualOneApiClient getClient() {
        return this.client;
    }


    /**
     * Only refreshes the stored list and does not choose the item again, so tracking changes only
     * after a following synchronizeConsentMonitoringData. The callback may be null, and it is
     * called alike on success and on failure.
     */
    public void getConsentMonitoringData(final Callback callback) {

        EQualOneService.getInstance(context).getConsentMonitoringData(new EQualOneService.Callback<List<ConsentementDataV3D.Item>>() {
            @Override
            public void onError(Exception error) {

                // A failed fetch, including an empty server answer that the service reports as an
                // error, clears the list, so a later synchronize stops tracking.
                consentMonitoringDataItems = new ArrayList<>();
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onSuccess(List<ConsentementDataV3D.Item> items) {

                consentMonitoringDataItems = items;
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Asks the on-click manager, id 900, for scenario 2.
     */
    public EQOnClickScenario getFlowTestScenario() {
        EQOnClickManager onClickMgr = this.getOnClickManager();

        return onClickMgr.getScenario(2);
    }

    /**
     * Returns null instead of throwing when there is no client; onPermissionsChanged, sendKpis and
     * updateConfiguration check for that null.
     */
    public EQManagerInterface getManager(int mgrId) {
        EQManagerInterface mgr = null;
        if (this.client != null) {
            mgr = this.client.getManager(mgrId);
        }
        return mgr;
    }

    public EQOnClickManager getOnClickManager(){
        return (EQOnClickManager) client.getManager(900);
    }

    public EQResultManager getResultManager() {
        EQResultManager mgr = null;
        mgr = (EQResultManager)this.client.getManager(600);

        return mgr;
    }

    /**
     * Validity comes from item.isValid(); sendConsentMonitoringData and responseAlReadyGiven both
     * depend on this check.
     */
    public boolean hasConsentMonitoringData() {
        return (consentMonitoringDataItem != null && consentMonitoringDataItem.isValid());
    }

    // Création du channel de la notification (O+)
    public void initForegroundNotificationChannel(){
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this.
        // Creating a channel whose id already exists updates only its name and description, so
        // repeated calls are allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            CharSequence name = Wording.getString("notifcation_v3d_title","Mesure de la qualité du réseau en cours");
            String description = Wording.getString("notifcation_v3d_description");
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Compares the status with "ACCEPTE", the same value EQualOneParams sends for an accepted
     * choice.
     */
    public boolean isAccepted() {
        return (consentMonitoringDataItem!=null && consentMonitoringDataItem.statut!=null && StringUtils2.equals(consentMonitoringDataItem.statut,"ACCEPTE"));
    }

    /**
     * Reads the state from the library client rather than from a field here, so changes made by
     * the worker are seen as well.
     */
    public boolean isEnabled() {
        return (this.client != null && this.client.isEnable());
    }


    // ---------------------------------------------------------------------------------------------
    // Tracés diagnostic
    // ---------------------------------------------------------------------------------------------

    // Etat du service Shooter de la librairie EQualOne
    public boolean isShooterActive(){
        return getAgentInformationManager().isServiceActive(EQServiceMode.OCM,
                EQService.SHOOTER);
    }



    @Override
    public void onConnected() {

        // Objectif : prévient l'utilisateur que la librairie a correctement été instanciée
        // Action : tracé dans les logs
        EcmLog.i(TAG,"onConnected()");
        // The first connection and every setEnabled(true) both pull the remote configuration.
        updateConfiguration();
    }

    @Override
    public void onDisconnected(int reason) {

        // Objectif : prévient que la librairie s'est déconnectée
        // Action : tracé dans les logs
        EcmLog.e(TAG, "onDisconnected("+reason+")");

    }

    /**
     * Manager id 1000 is cast to the permissions manager; nothing happens if the client returns no
     * manager.
     */
    public void onPermissionsChanged() {
        EQPermissionsManager mgr =
                (EQPermissionsManager) this.getManager(1000);
        if(mgr != null) {
            mgr.onPermissionsChanged();
        }
    }

    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {

        switch (requestCode) {
            // 23 is the request code that synchronizeConsentMonitoringData passes; other codes are
            // ignored here.
            case 23:
                // Runs whether or not the permissions were granted, so the stored callback still
                // fires once the user answers.
                checkMonitoringData();
                // Notifie V3D du changement de permission
                if (PermissionUtils.areGranted(grantResults)) {
                    onPermissionsChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires a valid item whose isUninformed() is true; askAgainConstement builds on this check.
     */
    public boolean responseAlReadyGiven() {
        return hasConsentMonitoringData() &&
               consentMonitoringDataItem.isUninformed();
    }

    /**
     * Does nothing without a valid item, and posts to the path given by the item's action. On
     * failure the choice is stored under B_ChoixV3DToSend. On success the agent is switched to
     * match the choice, an accepted choice records the current time under S_DateStartFrequenceV3D,
     * the stored choice is removed and the items are fetched again.
     */
    public void sendConsentMonitoringData(final boolean chiice) {

        if (hasConsentMonitoringData()) {
            EQualOneService.getInstance(context).postConsentMonitoringData(chiice, consentMonitoringDataItem.getAction(), new EQualOneService.Callback<String>() {
                @Override
                public void onError(Exception error) {


                    SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.B_ChoixV3DToSend, chiice);
                }

                @Override
                public void onSuccess(String result) {
                    setEnabled(chiice);
                    if(chiice){
                        // The pattern gives the default-zone time with milliseconds and a numeric
                        // offset such as +0100.
                        String dateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.FRANCE).format(Calendar.getInstance().getTime());
                        SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_DateStartFrequenceV3D, dateString);
                    }
                    SharedPreferencesManager.deleteValue(context, SharedPreferencesManager.SharedPrefKey.B_ChoixV3DToSend);
                    // A null callback is accepted because the client method checks it; only the
                    // list is refreshed, not the selected item.
                    getConsentMonitoringData(null);
                }
            });

        }
    }

    // Force l'envoi des données en attente de la librairie
    public void sendKpis() {
        // Manager id 200 is cast to the debug manager; the listener only logs the outcome, so the
        // caller gets no result back.
        EQDebugManager mgr =
                (EQDebugManager) this.getManager(200);
        if(mgr != null) {
            mgr.sendDataSpooler(new EQDataSpoolerListener() {
                        @Override
                        public void onFailed(EQError error) {
                            EcmLog.e(TAG,"onFailed("+error+")");
                        }

                        @Override
                        public void onNoDataToSend() {
                            EcmLog.d(TAG,"onNoDataToSend()");
                        }

                        @Override
                        public void onSuccess() {
                            EcmLog.d(TAG,"onSuccess()");
                        }
                    }
            );
        }
    }

    /**
     * Ignored when there is no client. Enabling also forces a configuration refresh, while
     * disabling does not.
     */
    public void setEnabled(final boolean enabled) {
        if (client == null) {
            return;
        }
        client.enable(enabled);
        if(enabled){
            // Force la mise à jour de la configuration distante
            updateConfiguration();
        }
    }

    /**
     * Stores the callback first so every later path can notify it. With items loaded and both
     * permissions held, it decides tracking at once. Without the permissions, it asks with code 23
     * and the decision waits for onRequestPermissionsResult. With no items, the callback fires
     * before tracking is stopped.
     */
    public void synchronizeConsentMonitoringData(Context context, final Callback callback) {

        // A null context returns without notifying the callback.
        if (context == null) {
            return;
        }

        this.callback = callback;
        if (CollectionUtils.isNotEmpty(consentMonitoringDataItems)) {
            // On vérifie les permissions
            if (PermissionUtils.hasPermissions(context, permissions)) {
                checkMonitoringData();
            } else {
                PermissionUtils.requestPermissions(context, 23, permissions);
            }
        } else {
            onCallback();
            stopTracking();
        }
    }

    /**
     * Every outcome of the refresh is only logged.
     */
    public void updateConfiguration() {
        EQAgentInformationManager mgr =
                (EQAgentInformationManager) this.getManager(100);
        if(mgr != null) {
            mgr.updateConfiguration(new EQConfigurationListener() {

                @Override
                public void onError(EQError error) {
                    // A null error logs the text "null" instead of a message.
                    EcmLog.e(TAG,"onError("+(error!=null?error.getErrorMessage():error)+")");
                }

                @Override
                public void onUpdated(long version) {
                    EcmLog.d(TAG,"onUpdated("+version+")");
                }

                @Override
                public void onUptodate() {
                    EcmLog.d(TAG,"onUptodate()");
                }
            });
        }
    }


    /**
     * Carries no result, so the outcome has to be read through this client's consent queries.
     */
    public interface Callback {

        public void onComplete();
    }

}
