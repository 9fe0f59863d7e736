/*
 * Roaming protection rule that, while started, listens for telephony service-state changes. When
 * the device is roaming it asks the slot callback to activate protection with request 255, and on
 * return to the home network it asks to deactivate it with request 266. getErrorCode starts
 * listening and reloads the persisted status, reset stops listening and releases an active
 * protection, and getType restarts a running rule. The status (0 active, 1 inactive, 2 initial) is
 * kept in the ROAMING_PROTECTION preferences so it survives restarts.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import app.dispatch.AlarmScheduler;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import broadcast.events.EventBus2;
import ip.WifiStateReader;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.List;

import util.log.Log2;
public class RoamingRule extends AbstractMeasurement {

    //region VARIABLES

    private final static String LOG_TAG = "V3D-EQ-GUARD-ENGINE";
    /**
     * Set by getErrorCode and cleared by reset; service-state callbacks and bus events are ignored
     * while it is false, and reset returns early so its teardown runs once per start.
     */
    private boolean listening = false;
    /**
     * Replaced on each start, so reset unsubscribes the same instance that the latest getErrorCode
     * subscribed.
     */
    private RoamingCallback roamingCallback = new RoamingCallback();
    private SharedPreferences preferences;
    /**
     * 0 while protection is active and 1 once inactive. The public constructor starts it at 2, and
     * it keeps that value until a start reads the persisted status.
     */
    private int status;
    private TelephonyManager telephonyManager;
    /**
     * Rebuilt by getRoamingDetector on every roaming check whenever a TelephonyManager exists.
     */
    private ScenarioFactory roamingDetector;
    private ServiceStateListener serviceStateListener;
    /**
     * Supplies the subscription list and the primary subscription that isNetworkRoaming uses.
     */
    private BaseProvider ruleManager;

    /**
     * Uses the private ROAMING_PROTECTION preferences file, initial status 2 and the system
     * TelephonyManager.
     */
    public RoamingRule(Context context, SlotChecker protectionListener, RoamingModeSetting settings, AlarmScheduler alarmScheduler) {
        this(
                context,
                protectionListener,
                settings,
                alarmScheduler,
                context.getSharedPreferences("com.v3d.equalcore.ROAMING_PROTECTION", Context.MODE_PRIVATE),
                2,
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * Registered with TelephonyManager only while roaming mode is OFF. On each change it re-reads
     * roaming through isNetworkRoaming, so a subscription-aware roaming result can force ROAMING
     * even when ServiceState reports home.
     */
    private class ServiceStateListener extends PhoneStateListener {

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            if (!listening) {
                return;
            }
            boolean forceRoaming = isNetworkRoaming();
            Log2.v(LOG_TAG, "onServiceStateChanged(roaming = " + serviceState.getRoaming() + ", " +
                    "current = " + status + ")");

            int currentNetworkType = mapNetworkType(resolveNetworkType(serviceState, forceRoaming));

            applyStatus(currentNetworkType);
        }
    }

    //endregion

    //region RULE INTERFACE

    @Override
    public int getType() {
        // Restarts a running rule before returning: reset releases any active protection, then
        // getErrorCode reloads the persisted status and registers again. When the rule is stopped,
        // it just returns the field.
        if (listening) {
            reset();
            getErrorCode();
        }
        return status;
    }

    @Override
    public int getSampleCount() {
        return 1002;
    }

    @Override
    public int getInterval() {
        return 200;
    }

    @Override
    public String getLabel() {
        return "Roaming Rule";
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Applies only while roaming, and only when roaming mode is OFF or when it is WIFI_ONLY and
     * Wi-Fi is not connected. For example, roaming under WIFI_ONLY with Wi-Fi connected returns
     * false, and mode ON always returns false.
     */
    @Override
    public boolean isSupported() {
        EQWiFiStatus wifiState = new WifiStateReader(getContext()).createSnapshot().getConnectionState();
        return isNetworkRoaming() &&
                (((RoamingModeSetting) getSettings()).getRoamingMode() == RoamingMode.OFF ||
                        (((RoamingModeSetting) getSettings()).getRoamingMode() == RoamingMode.WIFI_ONLY && wifiState != EQWiFiStatus.CONNECTED));
    }

    /**
     * Starts the rule and returns the status it loaded, which defaults to 1 when nothing was saved
     * and replaces the constructor value. With mode OFF it activates protection at once if already
     * roaming and inactive, then subscribes to service-state changes and bus events; with any
     * other mode it unregisters both. listening becomes true even when no TelephonyManager is
     * available.
     */
    @Override
    public int getErrorCode() {
        Log2.v(LOG_TAG, "start Roaming Rule");
        TelephonyManager tm = getTelephonyManager();
        serviceStateListener = new ServiceStateListener();
        roamingCallback = new RoamingCallback();
        roamingCallback = new RoamingCallback();

        // retrieve current status from cache
        status = preferences.getInt("com.v3d.equalcore.ROAMING_PROTECTION_STATUS", 1);

        if (tm != null) {
            if(((RoamingModeSetting) getSettings()).getRoamingMode() == RoamingMode.OFF){
                // Only an inactive status (1) triggers immediate activation; a saved 0 means
                // protection is already active.
                if ((status == 1) && isNetworkRoaming()) {
                    activateProtection();
                }
                tm.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
                EventBus2.subscribe(roamingCallback);
            }else {

                tm.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
                EventBus2.unsubscribe(roamingCallback);
            }
        }
        listening = true;
        return status;
    }

    /**
     * Returns early when not started, so repeated calls unregister only once.
     */
    @Override
    public void reset() {
        Log2.v(LOG_TAG, "stop Roaming Rule");
        if (!listening) {
            return;
        }

        listening = false;

        TelephonyManager tm = getTelephonyManager();
        if (tm != null) {
            tm.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
        }
        EventBus2.unsubscribe(roamingCallback);

        // If protection is active, mark it inactive and deactivate it when allowed
        if ((status == 0)) {
            saveStatus(1);
            if (callback.isSlotAvailable(this, 266)) {
                callback.setSlot(this, 266);
            }
        }
    }

    //endregion

    //region PRIVATE

    private int mapNetworkType(NetworkStatus currentNetworkType) {
        // Home network maps to 1 (deactivate) and either roaming status maps to 0 (activate);
        // anything else, including UNKNOWN when out of service, maps to 2, which applyStatus
        // ignores.
        if (currentNetworkType == NetworkStatus.HOME_NETWORK) {
            return 1;
        } else if (currentNetworkType == NetworkStatus.ROAMING || currentNetworkType == NetworkStatus.ROAMING_INTERNATIONAL) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * Outside STATE_IN_SERVICE the result stays UNKNOWN, so a loss of coverage never changes
     * protection. In service, either ServiceState's roaming flag or the forced flag yields
     * ROAMING, never ROAMING_INTERNATIONAL.
     */
    private NetworkStatus resolveNetworkType(ServiceState serviceState, boolean forceRoaming) {
        NetworkStatus currentNetworkType = NetworkStatus.UNKNOWN;
        if (serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
            // get status from ServiceState isRoaming
            if (!serviceState.getRoaming() && !forceRoaming) {
                currentNetworkType = NetworkStatus.HOME_NETWORK;
            } else {
                currentNetworkType = NetworkStatus.ROAMING;
            }
        }
        return currentNetworkType;
    }

    /**
     * Keeps the field and the stored value in step, so the next start reloads the same status;
     * apply writes to disk in the background.
     */
    private void saveStatus(int status) {
        this.status = status;
        this.preferences
                .edit()
                .putInt("com.v3d.equalcore.ROAMING_PROTECTION_STATUS", this.status)
                .apply();
    }

    /**
     * Synchronized so the status checks and updates in activate and deactivate cannot interleave
     * between callers. With mode ON no change is made, and code 2 leaves the status untouched.
     */
    private synchronized void applyStatus(int currentNetworkType) {
        if(((RoamingModeSetting) getSettings()).getRoamingMode() == RoamingMode.ON){
            return;
        }
        switch (currentNetworkType) {
            case 0:
                activateProtection();
                break;

            case 1:
                deactivateProtection();
                break;
            default:
                break;
        }
    }

    /**
     * Saves 0 before calling setSlot(255), and does both only when the callback reports that slot
     * available. If refused, the status stays as it was, so a later roaming event tries again.
     */
    private void activateProtection() {

        Log2.v(LOG_TAG, "activateRoamingProtection()");

        // activate protection unless it is already active
        if (status != 0) {
            if (callback.isSlotAvailable(this, 255)) {
                saveStatus(0);
                callback.setSlot(this, 255);
            } else {
                Log2.i(LOG_TAG, "Protection activation denied");
            }
        } else {
            Log2.d(LOG_TAG, "Protection already activated");
        }
    }

    /**
     * Acts only from status 0. The status becomes 1 whether or not slot 266 is granted, so later
     * home-network events do not retry a refused deactivation.
     */
    private void deactivateProtection() {

        Log2.v(LOG_TAG, "deactivateRoamingProtection()");

        // deactivate unless already inactive (1) or in the default state (2)
        if (status != 2 && status != 1) {
            if (callback.isSlotAvailable(this, 266)) {
                saveStatus(1);
                callback.setSlot(this, 266);
            } else {
                Log2.i(LOG_TAG, "Protection deactivation denied");
                saveStatus(1);
            }
        } else {
            Log2.d(LOG_TAG, "Protection already deactivated");
        }
    }

    /**
     * Fetches the system service lazily when none was given; a null result is fetched again on the
     * next call.
     */
    private TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    /**
     * Builds a new detector on each call when a TelephonyManager exists; otherwise it returns the
     * previously built one, which may be null.
     */
    private ScenarioFactory getRoamingDetector(){
        TelephonyManager manager = getTelephonyManager();
        if (manager != null) {
            roamingDetector = new SimProviderFactory().createProvider(manager);
        }
        return roamingDetector;
    }

    /**
     * With more than one subscription, only the primary one is checked through the detector, and
     * an empty result counts as false. With zero or one subscription, TelephonyManager decides.
     * For example, two SIMs with the primary roaming give true even if the other is at home.
     */
    private boolean isNetworkRoaming() {
        ScenarioFactory roamingDetector = getRoamingDetector();
        boolean roaming = false;
        List<SubscriptionInfo2> subscriptions = ruleManager.getSubscriptionList();
        if(subscriptions.size()>1){
            SubscriptionInfo2 primarySubInfo = (SubscriptionInfo2) ruleManager.getPrimarySubscription().getRaw();
            for (SubscriptionInfo2 subscription : subscriptions) {
                if (subscription.equals(primarySubInfo) && roamingDetector != null) {
                    roaming = (Boolean) roamingDetector.create(subscription).orElse(Boolean.FALSE);
                }
            }
        }else {
            TelephonyManager tm = telephonyManager;
            if (tm != null) {
                roaming = tm.isNetworkRoaming();
            }
        }
        Log2.d(LOG_TAG, "telephonyManager.isNetworkRoaming() = " + roaming);
        return roaming;
    }

    //endregion

    //region INTERNAL

    RoamingRule(Context context,
                SlotChecker callback,
                RoamingModeSetting settings,
                AlarmScheduler alarmScheduler,
                SharedPreferences preferences,
                int initialStatus,
                TelephonyManager telephonyManager) {
        // Takes preferences, initial status and TelephonyManager as arguments so that callers in
        // the package can supply them; the BaseProvider built here supplies the subscriptions.
        super(context, callback, settings);
        this.preferences = preferences;
        this.status = initialStatus;
        this.telephonyManager = telephonyManager;
        this.ruleManager = new BaseProvider(context, alarmScheduler);
    }

    /**
     * Takes the same path as the telephony listener, but the caller supplies the forced-roaming
     * flag and there is no listening check, so it applies even while the rule is stopped.
     */
    void handleServiceState(ServiceState serviceState, boolean forceRoaming) {

        Log2.v(LOG_TAG, "onServiceStateChanged(roaming = " + serviceState.getRoaming() + ", " +
                "current = " + status + ")");

        int currentNetworkType = mapNetworkType(resolveNetworkType(serviceState, forceRoaming));

        applyStatus(currentNetworkType);
    }

    //endregion


    public class RoamingCallback extends EventBus2.HandlerEventReceiver {

        /**
         * Binds the receiver to a Handler on the main looper, with ListenerCallback as its event
         * class.
         */
        public RoamingCallback() {
            super(new Handler(Looper.getMainLooper()), ListenerCallback.class);
        }

        @Override
        public void handle(EventBus2.Event2 event2, String s) {
            // onListenerEvent receives null instead of the event, together with the tag.
            NullGuard.requireNull(event2);
            onListenerEvent(null, s);
        }

        public void onListenerEvent(ListenerCallback info, String tag) {
            // no handling here: the event is only logged while listening
            if (listening) {
                Log2.v(LOG_TAG, "onListenerEvent(" + tag + ")");
            }
        }

        public abstract class ListenerCallback implements EventBus2.Event2 {
        }
    }
}
