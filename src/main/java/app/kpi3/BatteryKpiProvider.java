/*
 * Tracks the device battery level, charging status and plug type, turns changes into KPI events
 * and fills battery KPI parts on request. startCollection seeds the remembered values through
 * initProvider, then registers a receiver for power connect and disconnect broadcasts. Each
 * broadcast, each processKpi call and the initial seed read the sticky battery-changed intent and
 * feed detectChanges. detectChanges compares the reading with lastLevel, lastStatus and
 * lastPowerMode, lets checkBatteryStatusChanged pick the status event, dispatches level and status
 * events and publishes one combined event on EventBus2. stopCollection unregisters the receiver
 * and resets the remembered values so the next start reports afresh.
 */
package app.kpi3;

import app.event.BatteryLevelEvent;
import app.event.BatteryStateEvent;
import batterystate.PowerMode;
import batterystate.BatteryLevelStatus;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import broadcast.events.EventBus2;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import location2.LocationClient;

import java.util.ArrayList;
import java.util.HashSet;

public class BatteryKpiProvider extends KpiProvider2 {

    private static final String LOG_TAG = "V3D-EQ-BATTERY";

    private final UsageStatsManager usageStatsManager;
    private final PowerManager powerManager;
    /**
     * -1 means no level has been read yet, so the first valid reading always counts as a level
     * change.
     */
    private int lastLevel = -1;
    /**
     * Starts UNKNOWN, as does lastPowerMode below; only checkBatteryStatusChanged updates both and
     * only stopCollection resets them.
     */
    private BatteryLevelStatus lastStatus = BatteryLevelStatus.UNKNOWN;
    /**
     * Created by startCollection only when settings are enabled, and cleared by stopCollection.
     */
    private BroadcastReceiver batteryReceiver;
    private PowerMode lastPowerMode = PowerMode.UNKNOWN;
    /**
     * Evaluated once at class load by a case-sensitive prefix test on the manufacturer; when true,
     * battery reads go through registerBatteryReceiverSafely.
     */
    private static final boolean isHuawei = Build.MANUFACTURER.startsWith("HUAWEI");

    public BatteryKpiProvider(Context context, FlagCondition2 moduleConfig, ConfigurationManager settings, PermissionChecker2 permChecker, KpiProviderHost2.KpiEventListener kpiListener, KpiProviderHost2 dispatch, LocationClient executor, Looper looper) {
        super(context, moduleConfig, settings, permChecker, dispatch, executor, looper, kpiListener, 1);
        // Either system service may come back null; fillBatteryKpi checks each one before use.
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }


    @Override
    public boolean acceptsKpi(EQKpiInterface part) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean supportsKpi(EQKpiInterface part) {
        throw new UnsupportedOperationException();
    }

    /**
     * These are the event types detectChanges can dispatch.
     */
    @Override
    public HashSet getDependencies() {

        HashSet array = new HashSet(3);
        array.add(EQKpiEvents.BATTERY_LEVEL_CHANGED);
        array.add(EQKpiEvents.BATTERY_STATE_CHANGED);
        array.add(EQKpiEvents.BATTERY_POWER_MODE_CHANGE);
        return array;
    }

    @Override
    public ArrayList getKpiParts() {
        // processKpi handles exactly this part class and nothing else.
        ArrayList<Class> supportedParts = new ArrayList<>(1);
        supportedParts.add(EQBatteryKpiPart.class);
        return supportedParts;
    }

    @Override
    public boolean isSettingsEnabled() {
        // The settings object must be a FlagCondition2, otherwise the cast throws
        // ClassCastException.
        return ((FlagCondition2) getSettings()).isActive();
    }

    @Override
    public void startCollection() {
        // A start while already running only logs, which keeps a second receiver from being
        // registered.
        if (started.get()) {
            Log2.warning(LOG_TAG, "Battery service is already running");
            return;
        }
        // Seeding runs before the settings check, so the current reading is compared and its
        // events dispatched even when collection then turns out to be disabled.
        initProvider();
        if (isSettingsEnabled()) {
            Log2.verbose(LOG_TAG, "Service started");
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Instead of reading the power broadcast's own intent, the handler fetches the
                    // sticky battery-changed intent and takes level, status and plug type from it.
                    Intent batteryIntent = registerBatteryReceiver();
                    int level = levelFromIntent(batteryIntent);
                    BatteryLevelStatus status = statusFromIntent(batteryIntent);
                    PowerMode powerMode = powerModeFromIntent(batteryIntent);
                    Log2.info(LOG_TAG, "New battery information (" + level + ", " + status + ", " + powerMode + ")");
                    Log2.debug(LOG_TAG, "Old battery information (" + lastLevel + ", " + lastStatus + ", " + lastPowerMode + ")");
                    detectChanges(level, status, powerMode, System.currentTimeMillis());
                }
            };
            // Only plug and unplug broadcasts wake this receiver; a level change on its own is
            // picked up only when fillBatteryKpi or initProvider runs.
            IntentFilter iF = new IntentFilter();
            iF.addAction(Intent.ACTION_POWER_CONNECTED);
            iF.addAction(Intent.ACTION_POWER_DISCONNECTED);

            // RECEIVER_NOT_EXPORTED keeps other apps from sending these actions to the receiver
            // while system broadcasts still arrive.
            ContextCompat.registerReceiver(getContext(), batteryReceiver, iF, ContextCompat.RECEIVER_NOT_EXPORTED);

            // started is set only after registration, and stays false when settings are disabled,
            // so a later start tries again.
            started.set(true);
        } else {
            Log2.info(LOG_TAG, "Service disabled");
        }
    }

    @Override
    public void stopCollection() {
        try {
            getContext().unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
            // If Dynamic receiver have not been register before this crash,
            // so, code should add the try catch in order to manage this case
            Log2.warning(LOG_TAG, "Try to unregister an no registered broadcast receiver");
        }
        // Reset the information
        lastLevel = -1;
        // With the values back at -1 and UNKNOWN, the next start's seed reading with a known
        // level, for example 70, is reported as a level change again.
        lastStatus = BatteryLevelStatus.UNKNOWN;
        lastPowerMode = PowerMode.UNKNOWN;
        batteryReceiver = null;
        started.set(false);
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface part) {
        // Filling the part also runs change detection, so reading a battery KPI can dispatch
        // events.
        if (part instanceof EQBatteryKpiPart eqBatteryKpiPart)
            return fillBatteryKpi(eqBatteryKpiPart);
        throw new UnsupportedOperationException();
    }

    // -------------- Methods -------------- \\

    /**
     * Check for the battery status
     *
     * @param newState     : new battery state which just changed
     * @param newPowerMode : new power mode which just changed (AC, USB or unknown)
     * @return the Event representing the change
     */
    private EQKpiEvents checkBatteryStatusChanged(BatteryLevelStatus newState, PowerMode newPowerMode) {
        Log2.debug(LOG_TAG, "checkBatteryStatusChanged(status: " + newState + ", PowerMode: " + newPowerMode + ")");
        // A plug-type change with the same status, for example CHARGING on USB becoming CHARGING
        // on AC, records the new mode and yields BATTERY_POWER_MODE_CHANGE; a switch to an UNKNOWN
        // mode with the same status falls through to return null.
        if (newState == lastStatus && newPowerMode != lastPowerMode && newPowerMode != PowerMode.UNKNOWN) {
            lastPowerMode = newPowerMode;
            return EQKpiEvents.BATTERY_POWER_MODE_CHANGE;
        }
        // Check whether the state changed
        if (newState != lastStatus) {
            // newState is never null here because statusFromIntent always returns a value, so the
            // switch cannot throw on it.
            switch (newState) {
                case FULL:
                    Log2.debug(LOG_TAG, "checkBatteryStatusChanged(FULL)");
                    // Full only if we have a power mode known
                    if (newPowerMode != PowerMode.UNKNOWN) {
                        lastStatus = newState;
                        lastPowerMode = newPowerMode;
                        return EQKpiEvents.BATTERY_STATE_CHANGED;
                    }
                    // FULL or CHARGING with an unknown plug type is not recorded, so nothing is
                    // reported now and the same reading is examined again on the next call.
                    break;
                case CHARGING:
                    Log2.debug(LOG_TAG, "checkBatteryStatusChanged(CHARGING)");
                    // Charging only if we have a power mode known
                    if (newPowerMode != PowerMode.UNKNOWN) {
                        lastStatus = newState;
                        lastPowerMode = newPowerMode;
                        return EQKpiEvents.BATTERY_STATE_CHANGED;
                    }
                    break;
                case DISCHARGING:
                    Log2.debug(LOG_TAG, "checkBatteryStatusChanged(DISCHARGING)");
                    // Discharging forgets the plug type, so a later CHARGING reading with any
                    // known mode counts as a status change.
                    lastPowerMode = PowerMode.UNKNOWN;
                    lastStatus = newState;
                    return EQKpiEvents.BATTERY_STATE_CHANGED;

                case UNKNOWN:
                    Log2.debug(LOG_TAG, "checkBatteryStatusChanged(UNKNOWN)");
                    // special case if powerMode is known
                    if (newPowerMode != PowerMode.UNKNOWN && lastStatus != BatteryLevelStatus.CHARGING) {
                        // we are charging
                        lastStatus = BatteryLevelStatus.CHARGING;
                        lastPowerMode = newPowerMode;
                        return EQKpiEvents.BATTERY_STATE_CHANGED;
                    }


                    // Reached with an unknown plug type, or when the last status was already
                    // CHARGING: for example CHARGING followed by UNKNOWN on AC records UNKNOWN
                    // with an UNKNOWN mode and still reports a state change.
                    lastStatus = newState;
                    lastPowerMode = PowerMode.UNKNOWN;
                    return EQKpiEvents.BATTERY_STATE_CHANGED;

            }
            // Reached after a FULL or CHARGING break, or for a status value that has no case.
            return null;

        }
        // Same status and no known plug-type change, so there is nothing to report.
        return null;
    }


    /**
     * Determine the PowerMode from intent
     *
     * @param plugged Intent plug state
     * @return related PowerMode
     */
    private PowerMode powerModeFromPlugged(int plugged) {
        // Any value other than 1 and 2, including 0, gives UNKNOWN.
        switch (plugged) {
            case 1:
                return PowerMode.AC;
            case 2:
                return PowerMode.USB;
            default:
                return PowerMode.UNKNOWN;
        }
    }


    /**
     * Get battery status from intent
     *
     * @param batteryIntentLocal Intent received from register receiver with BATTERY_CHANGED action
     * @return related Status
     */
    private BatteryLevelStatus statusFromIntent(Intent batteryIntentLocal) {
        BatteryLevelStatus status = BatteryLevelStatus.UNKNOWN;

        if (batteryIntentLocal != null) {
            // A missing status extra defaults to BATTERY_STATUS_UNKNOWN, which toBatteryStatus
            // turns into UNKNOWN.
            status = toBatteryStatus(batteryIntentLocal.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
        }
        return status;
    }

    /**
     * Update KpiBatteryPart values with the information available
     *
     * @param batteryKpi Kpi Battery part
     */
    private EQBatteryKpiPart fillBatteryKpi(EQBatteryKpiPart batteryKpi) {
        // Each call takes a fresh sticky reading and does not use the remembered values.
        Intent batteryIntentLocal = registerBatteryReceiver();
        // Get battery Level
        int level = levelFromIntent(batteryIntentLocal);
        // Unknown readings are not written, so the part keeps whatever it already held for that
        // field.
        if (level != -1) {
            batteryKpi.setBatteryLevel(level);
        }
        BatteryLevelStatus status = statusFromIntent(batteryIntentLocal);
        // Get battery state
        if (status != BatteryLevelStatus.UNKNOWN) {
            batteryKpi.setBatteryLevelStatus(status);
        }
        PowerMode powerMode = powerModeFromIntent(batteryIntentLocal);
        if (powerMode != PowerMode.UNKNOWN) {
            batteryKpi.setBatteryPowerMode(powerMode);
        }
        // getAppStandbyBucket needs API level P or later; on older releases, or without the
        // service, the bucket stays null and is not set, and negative values are skipped as well.
        final Integer standbyBucket = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && usageStatsManager != null) ? usageStatsManager.getAppStandbyBucket() : null;
        if (standbyBucket != null && standbyBucket >= 0) {
            batteryKpi.setStandbyBucket(standbyBucket);
        }
        if (powerManager != null) {
            batteryKpi.setSavingModeEnabled(powerManager.isPowerSaveMode());
        }
        Log2.verbose(LOG_TAG, "fillKpi(level:" + level + ", status:" + status + ", power mode:" + powerMode + ", standby bucket:" + standbyBucket + ", saving mode:" + batteryKpi.isSavingModeEnabled() + ")");

        // Running detection after filling keeps the remembered state in step with what this KPI
        // reports.
        detectChanges(level, status, powerMode, System.currentTimeMillis());
        return batteryKpi;
    }

    private void detectChanges(int level, BatteryLevelStatus status, PowerMode powerMode, long currentTime) {
        Log2.debug(LOG_TAG, "detectChanges(level: " + level + ", status: " + status + ", PowerMode: " + powerMode + ")");
        Log2.debug(LOG_TAG, "detectChanges(mLevel: " + lastLevel + ", mStatus: " + lastStatus + ", mPowerMode: " + lastPowerMode + ")");
        boolean isBatteryChanged = false;
        EQKpiEvents changeKpiEvent = null;
        // A level of -1 means the level could not be read, and it never overwrites a known level.
        if (level != -1 && (lastLevel != level)) {
            isBatteryChanged = true;
            lastLevel = level;
        }

        // Check battery
        if ((lastStatus != null && lastStatus != status) || (lastPowerMode != null && lastPowerMode != powerMode)) {
            // Update global status
            changeKpiEvent = checkBatteryStatusChanged(status, powerMode);
            Log2.debug(LOG_TAG, "detectChanges after checkBatteryStatusChanged(mLevel: " + lastLevel + ", mStatus: " + lastStatus + ", mPowerMode: " + lastPowerMode + ")");
        }
        // Example from a fresh start with a reading of 55, CHARGING, USB: the level differs from
        // -1, the status differs from UNKNOWN and checkBatteryStatusChanged returns
        // BATTERY_STATE_CHANGED, so a level event, then a state event, then one bus event go out.
        if (isBatteryChanged) {
            //Send KPI
            dispatchEvent(EQKpiEvents.BATTERY_LEVEL_CHANGED, new BatteryLevelEvent(lastLevel), currentTime);
        }
        // The state event carries the values as checkBatteryStatusChanged stored them, which can
        // differ from the raw reading, for example CHARGING recorded from an UNKNOWN status.
        if (changeKpiEvent != null) {
            dispatchEvent(changeKpiEvent, new BatteryStateEvent(lastStatus, lastPowerMode), currentTime);
        }
        // One bus event covers both kinds of change; its level is still -1 if only the status
        // changed before any level was read.
        if (changeKpiEvent != null || isBatteryChanged) {
            // Publish the level and the state
            EventBus2.publish(new BatteryProtectionRule.BatteryLevelEvent(lastLevel, lastStatus));
        }


    }

    /**
     * Read battery level in received intent
     *
     * @param batteryIntent intent with ACTION_BATTERY_CHANGED action
     * @return read level, -1 if not found
     */
    private int levelFromIntent(Intent batteryIntent) {
        // A null intent and a missing extra both give -1, the value that detectChanges and
        // fillBatteryKpi treat as unknown.
        return batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
    }

    /**
     * NOT_CHARGING is folded into DISCHARGING; any code without a case, including
     * BATTERY_STATUS_UNKNOWN, gives UNKNOWN.
     */
    public static BatteryLevelStatus toBatteryStatus(int batteryState) {
        BatteryLevelStatus res = BatteryLevelStatus.UNKNOWN;
        switch (batteryState) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                res = BatteryLevelStatus.CHARGING;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                res = BatteryLevelStatus.DISCHARGING;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                res = BatteryLevelStatus.FULL;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Get power mode in received intent
     *
     * @param batteryIntent intent with ACTION_BATTERY_CHANGED action
     * @return corresponding power mode from intent, UNKNOWN if absent.
     */
    private PowerMode powerModeFromIntent(Intent batteryIntent) {
        PowerMode powerMode = PowerMode.UNKNOWN;
        if (batteryIntent != null) {
            powerMode = powerModeFromPlugged(batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1));
        }
        return powerMode;
    }

    /**
     * Register battery broadcast to get current battery information
     *
     * @return broadcasted intent, null if system does not provide it
     */
    private Intent registerBatteryReceiver() {
        // A null receiver registers nothing and returns the current sticky battery-changed intent,
        // or null if there is none; only when isHuawei is true is an IllegalArgumentException
        // caught, elsewhere it propagates.
        return isHuawei ? registerBatteryReceiverSafely() : ContextCompat.registerReceiver(getContext(), null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Register battery broadcast safely to get current battery information
     *
     * @return broadcasted intent, null if system does not provide it or if an error occurred
     */
    private Intent registerBatteryReceiverSafely() {
        try {
            return ContextCompat.registerReceiver(getContext(), null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (IllegalArgumentException e) {
            // Some Huawei devices raise this exception
            Log2.warning(LOG_TAG, e.getMessage());
            // Callers treat null as an empty reading: level -1, with status and power mode
            // UNKNOWN.
            return null;
        }
    }

    /**
     * Initialize battery state with device current state
     */
    private void initProvider() {
        // Seeding goes through detectChanges, so the first reading after a start is dispatched as
        // events and not just stored.
        Intent batteryIntentLocal = registerBatteryReceiver();

        int level = levelFromIntent(batteryIntentLocal);
        BatteryLevelStatus status = statusFromIntent(batteryIntentLocal);
        PowerMode powerMode = powerModeFromIntent(batteryIntentLocal);
        Log2.debug(LOG_TAG, "Init Provider with Battery Level : " + level + " Status : " + status + " PowerMode : " + powerMode);
        // Send event
        detectChanges(level, status, powerMode, System.currentTimeMillis());
    }

}
