/*
 * Switches a battery protection mode on and off from the battery level, the charge state and the
 * ProbeOptions settings, and reports each switch to the callback through setSlot. getErrorCode
 * starts monitoring when auto-start is on: checkInitialState reads the sticky battery intent and
 * either activates protection or subscribes to BatteryLevelEvent on EventBus2. While protection is
 * active, only PowerReceiver listens. A power connection either arms a Timer that posts message 0
 * to BatteryHandler, or registers batteryReceiver, whose events drive checkBatteryState toward
 * deactivation. The getMaxRetries() value serves as the inclusive battery-level threshold
 * everywhere.
 */
package app.kpi3;

import batterystate.BatteryLevelStatus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

import broadcast.events.EventBus2;
import util.log.Log2;

public class BatteryProtectionRule extends AbstractMeasurement {

    // 0 while battery protection is active
    private int status = 2;
    /**
     * Replaced by each scheduleRestart and null until the first one; cancelRestart cancels it but
     * keeps the reference.
     */
    private Timer restartTimer;
    /**
     * This is the last level passed to checkBatteryState. Its starting value of 100 keeps
     * isBelowThreshold false before any event unless the threshold is at least 100.
     */
    private int batteryLevel = 100;
    /**
     * Its value is in seconds and is multiplied by 1000 for the timer delay, so a value of 60
     * schedules the restart after 60000 ms.
     */
    private final RetryCounter restartConfig;
    /**
     * Carries restart requests onto the looper thread, and also serves as the scheduler that
     * PowerReceiver broadcasts run on.
     */
    private final BatteryHandler handler;
    private final BroadcastReceiver powerReceiver;
    private final BatteryEventSubscriber eventSubscriber;

    public BatteryProtectionRule(Context context, SlotChecker callback, ProbeOptions settings, Looper looper, RetryCounter restartConfig) {
        super(context, callback, settings);
        handler = new BatteryHandler(this, looper);
        this.restartConfig = restartConfig;
        powerReceiver = new PowerReceiver();
        eventSubscriber = new BatteryEventSubscriber();
    }

    private int checkBatteryStateOnInit() {
        // Unboxes the Integer that checkInitialState returns; timeBlock only wraps that call for
        // logging.
        return (Integer) Log2.timeBlock("checkBatteryStateOnInit()", this::checkInitialState);
    }

    /**
     * Acts only when status is 0. It replaces the power and battery receivers with the event-bus
     * subscription, sets status to 2 and reports slot 266. isSlotAvailable is called first in
     * every case, and its return value is not used here.
     */
    private void deactivateBatteryProtection() {
        Log2.debug("ACME-EQ-BATTERY_PROTECTION", "deactivateBatteryProtection()");
        this.callback.isSlotAvailable(this, 266);
        if (this.status == 0) {
            registerInternalReceiver();
            unregisterPowerStateReceiver();
            unregisterBatteryReceiver();
            this.status = 2;
            this.callback.setSlot(this, 266);
        } else {
            Log2.debug("ACME-EQ-BATTERY_PROTECTION", "Battery Protection already Deactivated");
        }
        Log2.debug("ACME-EQ-BATTERY_PROTECTION", "Status after deactivation = " + this.status);
    }

    /**
     * With a threshold of 20, discharging at 15 activates protection and discharging at 50 leaves
     * status 1 with an event subscription. When charging or full, protection is activated only if
     * verbose is off and the level is below 20. An unknown state, including a null intent, always
     * leaves status 1.
     */
    private Integer checkInitialState() {
        Intent batteryIntent = readBatteryIntent(getContext());
        // Yields -1 when there is no intent or no level extra.
        int level = readBatteryLevel(batteryIntent);
        BatteryLevelStatus powerState = readPowerState(batteryIntent);
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "getBatteryLevel(" + level + ", " + powerState + ")");
        if (powerState == BatteryLevelStatus.DISCHARGING) {
            Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "checkBatteryStateOnInit(DISCHARGING)");
            if (level <= ((ProbeOptions) getSettings()).getMaxRetries()) {
                activateBatteryProtection();
            } else {
                this.status = 1;
                registerInternalReceiver();
            }
        } else if (powerState == BatteryLevelStatus.CHARGING || powerState == BatteryLevelStatus.FULL) {
            Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "checkBatteryStateOnInit(CHARGING|FULL)");
            // Verbose mode keeps protection off whenever the device is charging or full, whatever
            // the level.
            if (((ProbeOptions) getSettings()).isVerbose() || level >= ((ProbeOptions) getSettings()).getMaxRetries()) {
                this.status = 1;
                registerInternalReceiver();
            } else {
                activateBatteryProtection();
            }
        } else {
            Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "checkBatteryStateOnInit(UNKNOWN)");
            this.status = 1;
            registerInternalReceiver();
        }
        return this.status;
    }

    /**
     * Cancels any earlier timer so that only one restart is pending at a time. The TimerTask runs
     * on the Timer's own thread, so it only posts a message and the deactivation runs on the
     * handler's looper.
     */
    private void scheduleRestart() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "launchRestartRequest()");
        cancelRestart();
        restartTimer = new Timer();
        restartTimer.schedule(new TimerTask() {
            public void run() {
                Log2.debug("ACME-EQ-BATTERY_PROTECTION", "Timer reach, deactivate battery protection");
                handler.requestRestart();
            }
        }, restartConfig.getValue() * 1000L);
    }

    private void registerBatteryReceiver() {
        // The receiver is registered on the application context, so unregisterBatteryReceiver must
        // unregister it from that same context. Because ACTION_BATTERY_CHANGED is sticky, the
        // current state arrives right after registration.
        ContextCompat.registerReceiver(
                getContext().getApplicationContext(),
                this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerInternalReceiver() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "registerInternalReceiver()");
        EventBus2.subscribe(this.eventSubscriber);
    }

    private void registerPowerStateReceiver() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "registerPowerStateReceiver()");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Passing the handler makes onReceive run on the handler's looper thread instead of the
        // main thread; no sender permission is required.
        ContextCompat.registerReceiver(getContext(), this.powerReceiver, filter, null, handler, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterBatteryReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so
        // swallowing it lets deactivate and reset call this in any state.
        try {
            getContext().getApplicationContext().unregisterReceiver(this.batteryReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private void unregisterInternalReceiver() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "unregisterInternalReceiver()");
        EventBus2.unsubscribe(this.eventSubscriber);
    }

    private void unregisterPowerStateReceiver() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "unregisterPowerStateReceiver()");
        try {
            getContext().unregisterReceiver(this.powerReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * A null intent, or a missing status extra that defaults to BATTERY_STATUS_UNKNOWN, maps to
     * UNKNOWN.
     */
    private BatteryLevelStatus readPowerState(Intent intent) {
        return intent != null
                ? mapBatteryStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN))
                : BatteryLevelStatus.UNKNOWN;
    }

    private Intent readBatteryIntent(Context context) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // battery intent, or null.
        return ContextCompat.registerReceiver(
                context,
                null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A pure check that mirrors the activation rules. With autoStart on and a threshold of 20,
     * discharging at 10 gives true, while charging at 10 gives true only when verbose is off. With
     * autoStart off the result is always false.
     */
    boolean shouldProtect(int level, BatteryLevelStatus powerState, boolean verbose, boolean autoStart, int maxRetries) {
        return autoStart && (isDischargingBelow(level, powerState, maxRetries) || isChargingBelow(level, powerState, verbose, maxRetries));
    }

    boolean isDischargingBelow(int level, BatteryLevelStatus state, int max) {
        return state == BatteryLevelStatus.DISCHARGING && level <= max;
    }

    boolean isChargingBelow(int level, BatteryLevelStatus state, boolean verbose, int max) {
        // FULL counts as charging here, and verbose mode suppresses this branch entirely.
        return ((state == BatteryLevelStatus.CHARGING || state == BatteryLevelStatus.FULL) && !verbose) && level <= max;
    }

    /**
     * Records the level, then changes state at most once. For example, with a threshold of 20,
     * status 0 and the event (20, CHARGING) deactivates, and status 0 with (10, FULL) deactivates
     * only when verbose is on. Status 1 or 2 with (19, DISCHARGING) activates.
     */
    private void checkBatteryState(int level, BatteryLevelStatus state) {
        Log2.debug("ACME-EQ-BATTERY_PROTECTION", "checkBatteryState, level = " + level + " ; power state = " + state + " ; status= " + this.status);
        batteryLevel = level;
        if (status == 0) {
            if (level >= ((ProbeOptions) getSettings()).getMaxRetries()
                    || (((ProbeOptions) getSettings()).isVerbose()
                    && state != BatteryLevelStatus.DISCHARGING)) {
                deactivateBatteryProtection();
            }
        } else if ((this.status == 1
                || this.status == 2)
                && state == BatteryLevelStatus.DISCHARGING
                && level <= ((ProbeOptions) getSettings()).getMaxRetries()) {
            activateBatteryProtection();
        }
    }

    private int readBatteryLevel(Intent intent) {
        if (intent != null) {
            return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
        return -1;
    }

    /**
     * Swaps the event-bus subscription for the power receiver and reports slot 255 only on a real
     * transition; repeated calls only log.
     */
    public void activateBatteryProtection() {
        Log2.debug("ACME-EQ-BATTERY_PROTECTION", "activateBatteryProtection()");
        if (status != 0) {
            this.status = 0;
            registerPowerStateReceiver();
            unregisterInternalReceiver();
            this.callback.setSlot(this, 255);
        } else {
            Log2.debug("ACME-EQ-BATTERY_PROTECTION", "Battery Protection already Activated");
        }
        this.status = 0;
    }

    public boolean isBelowThreshold() {
        // Uses the cached level from the last event rather than a fresh reading, and the
        // comparison includes the threshold itself.
        return batteryLevel <= ((ProbeOptions) getSettings()).getMaxRetries();
    }

    /**
     * Reconciles the running state with the current auto-start setting. When running and
     * auto-start is now off, it resets, which sets status to 1. When stopped and auto-start is on,
     * it starts through getErrorCode. Otherwise it returns the status unchanged.
     */
    public int getType() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "alertConfigChange()");
        if (running) {
            if (!((ProbeOptions) getSettings()).isAutoStart()) {
                reset();
            }
            return this.status;
        } else if (((ProbeOptions) getSettings()).isAutoStart()) {
            return getErrorCode();
        } else {
            return this.status;
        }
    }

    public int getSampleCount() {
        return 1001;
    }

    public int getInterval() {
        return 300;
    }

    public String getLabel() {
        return "Battery Protection";
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isSupported() {
        // Reads a fresh sticky intent on every call instead of using batteryLevel.
        Intent batteryIntent = readBatteryIntent(getContext());
        return shouldProtect(
                readBatteryLevel(batteryIntent),
                readPowerState(batteryIntent),
                ((ProbeOptions) getSettings()).isVerbose(),
                ((ProbeOptions) getSettings()).isAutoStart(),
                ((ProbeOptions) getSettings()).getMaxRetries());
    }

    /**
     * Starts monitoring only when auto-start is on, returning the status that checkInitialState
     * picks. With auto-start off it has no side effects and only returns the status.
     */
    public int getErrorCode() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "start()");
        Log2.verbose("ACME-EQ-GUARD-ENGINE", "start Battery Protection Service()");
        if (((ProbeOptions) getSettings()).isAutoStart()) {
            Log2.debug("ACME-EQ-BATTERY_PROTECTION", "Start service");
            running = true;
            return checkBatteryStateOnInit();
        }
        return this.status;
    }

    /**
     * Drops the event-bus subscription, the power and battery receivers and any pending restart
     * timer, and leaves status at 1.
     */
    public void reset() {
        Log2.verbose("ACME-EQ-BATTERY_PROTECTION", "stop()");
        Log2.verbose("ACME-EQ-GUARD-ENGINE", "stop Battery Rule");
        unregisterInternalReceiver();
        unregisterPowerStateReceiver();
        unregisterBatteryReceiver();
        cancelRestart();
        this.status = 1;
        running = false;
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, which is why scheduleRestart always
     * creates a new one.
     */
    private void cancelRestart() {
        Log2.debug("ACME-EQ-BATTERY_PROTECTION", "cancelRestartRequest()");
        if (restartTimer != null) {
            restartTimer.cancel();
        }
    }

    /**
     * An immutable pair of level and state, published by batteryReceiver and consumed by
     * BatteryEventSubscriber.
     */
    public static class BatteryLevelEvent implements EventBus2.Event2 {
        private final int level;
        private final BatteryLevelStatus status;

        public BatteryLevelEvent(int level, BatteryLevelStatus status) {
            this.level = level;
            this.status = status;
        }

        public int getLevel() {
            return level;
        }

        public BatteryLevelStatus getStatus() {
            return status;
        }
    }

    /**
     * NOT_CHARGING is treated as DISCHARGING, so a plugged device that is not charging can still
     * trigger protection.
     */
    private static BatteryLevelStatus mapBatteryStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return BatteryLevelStatus.CHARGING;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return BatteryLevelStatus.DISCHARGING;
            case BatteryManager.BATTERY_STATUS_FULL:
                return BatteryLevelStatus.FULL;
            default:
                return BatteryLevelStatus.UNKNOWN;
        }
    }

    private static class BatteryHandler extends WeakHandler<BatteryProtectionRule> {
        BatteryHandler(BatteryProtectionRule scheduler, Looper looper) {
            super(scheduler, looper);
        }

        @Override
        protected void onMessage(BatteryProtectionRule owner, Message msg) {
            handleRestartMessage(owner, msg);
        }

        protected void handleRestartMessage(BatteryProtectionRule scheduler, Message message) {
            // Message 0 is the only one handled, and only the timer sends it, through
            // requestRestart.
            if (message.what == 0) {
                scheduler.deactivateBatteryProtection();
            }
        }

        void requestRestart() {
            sendEmptyMessage(0);
        }
    }

    private class PowerReceiver extends BroadcastReceiver {
        private PowerReceiver() {
        }

        /**
         * A connection with verbose on arms the delayed deactivation. A connection with verbose
         * off subscribes to events and registers the battery receiver, so checkBatteryState
         * decides from the level. Any other action, such as disconnection, cancels a pending timer
         * only when verbose is on.
         */
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Log2.debug("ACME-EQ-BATTERY_PROTECTION", "Receive broadcast action : " + action);
                if (action != null && action.equals(Intent.ACTION_POWER_CONNECTED)) {
                    if (((ProbeOptions) getSettings()).isVerbose()) {
                        scheduleRestart();
                    } else {
                        registerInternalReceiver();
                        registerBatteryReceiver();
                    }
                } else if (((ProbeOptions) getSettings()).isVerbose()) {
                    cancelRestart();
                }
            }
        }
    }

    public class BatteryEventSubscriber extends EventBus2.EventSubscriber {
        public BatteryEventSubscriber() {
            super(BatteryLevelEvent.class);
        }

        @Override
        public void handle(EventBus2.Event2 event, String subscriberCode) {
            // The cast relies on the subscriber being registered for BatteryLevelEvent only.
            onBatteryEvent((BatteryLevelEvent) event, subscriberCode);
        }

        public void onBatteryEvent(BatteryLevelEvent event, String subscriberCode) {
            Log2.debug("ACME-EQ-BATTERY_PROTECTION", "Receive broadcast action : " + subscriberCode);
            checkBatteryState(event.getLevel(), event.getStatus());
        }
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        // Ignores intents that lack level or status, have a negative level, or report an unknown
        // status. It converts the status with BatteryKpiProvider.toBatteryStatus rather than
        // mapBatteryStatus.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED) && intent.hasExtra(BatteryManager.EXTRA_LEVEL)
                    && intent.hasExtra(BatteryManager.EXTRA_STATUS)) {
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                if (batteryLevel >= 0 && status != BatteryManager.BATTERY_STATUS_UNKNOWN) {
                    EventBus2.publish(new BatteryLevelEvent(batteryLevel, BatteryKpiProvider.toBatteryStatus(status)));
                }
            }
        }
    };

}
