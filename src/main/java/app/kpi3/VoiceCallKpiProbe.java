/*
 * Reports voice call state changes per SIM as VOICE_CALL_STATE_CHANGED snapshots. startCollection
 * registers this probe with the SIM information provider. On each onSimInformationsChanged,
 * subscriptions that disappeared stop their PhoneStateMonitor, and new ones start a monitor on a
 * TelephonyManager scoped to their subscription id. Each call state change builds an EQSnapshotKpi
 * filled with radio, SIM, Wi-Fi and battery data and sends it, with the state and SIM indices, to
 * the event dispatcher.
 */
package app.kpi3;

import location2.LocationClient;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

import app.event.SimIndexEvent;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.android.library.radio.sim.SimInformationProviderCallback;
import com.v3d.android.library.radio.sim.SimInformation;
import com.v3d.android.library.radio.sim.SimInformationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Voice call KPI
 *
 */
public abstract class VoiceCallKpiProbe extends KpiProvider2 implements SimInformationProviderCallback {

    private final SimInformationProvider subscriptionManager;
    /**
     * Keyed by the SimInformation object itself, so stopListening finds a monitor only if the
     * removed entry is equal to the one that was started. The lists, in contrast, are matched by
     * subscription id.
     */
    private Map<SimInformation, VoiceCallKpiProbe.PhoneStateMonitor> listenersBySubscription = new HashMap<>();

    /**
     * May be null when the telephony service is unavailable, in which case startListening starts
     * nothing.
     */
    protected final TelephonyManager telephonyManager;

    public VoiceCallKpiProbe(Context context,
                             SettingsSnapshot managerRegistry,
                             ConfigurationManager simStateSubscription,
                             PermissionChecker2 permissionWarden,
                             KpiProviderHost2 sessionManager,
                             LocationClient clockSource,
                             Looper serverLooper,
                             KpiProviderHost2.KpiEventListener listener,
                             int kpi) {

        super(context, managerRegistry, simStateSubscription, permissionWarden, sessionManager, clockSource, serverLooper, listener, kpi);

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Taken once at construction; startCollection and stopCollection register and unregister
        // with this same instance.
        this.subscriptionManager = sessionManager.getProviderState().getSimInformationProvider();

    }

    /**
     * Start the listener of the PhoneStateListener for the given subscription
     */
    private void startListening(SimInformation subscription) {
        TelephonyManager telephonyManager = this.telephonyManager;
        Integer subId = subscription.getSubscriptionIdentifier();
        // A subscription without an id gets no monitor and no map entry, so a later stopListening
        // for it finds nothing.
        if(telephonyManager != null && subId != null) {
            // The scoped manager means each monitor hears only its own subscription's call state.
            TelephonyManager subscriptionTelephonyManager = telephonyManager.createForSubscriptionId(subId);
            VoiceCallKpiProbe.PhoneStateMonitor monitor = new VoiceCallKpiProbe.PhoneStateMonitor(subscription, subscriptionTelephonyManager);
            listenersBySubscription.put(subscription, monitor);
            monitor.startListening();
        }
    }

    private boolean containsSubscription(List<? extends SimInformation> list, SimInformation subscription) {

        for(SimInformation s : list) {

            Integer subId1 = s.getSubscriptionIdentifier();
            Integer subId2 = subscription.getSubscriptionIdentifier();

            // The == test matches two null ids and the same boxed instance, and equals covers
            // other equal values. Example: ids 3 and 3 match, null and null match, and null and 3
            // do not.
            if(subId1 == subId2 || (subId1 != null && subId1.equals(subId2))) {
                return true;
            }

        }

        return false;

    }

    /**
     * Stop the listener of the PhoneStateListener for the given subscription
     */
    private void stopListening(SimInformation subscription) {
        VoiceCallKpiProbe.PhoneStateMonitor monitor = listenersBySubscription.remove(subscription);
        if(monitor != null) {
            monitor.stopListening();
        }
    }



    @Override
    public HashSet<EQKpiEvents> getDependencies() {
        // Only the voice call state event is declared as a dependency.
        HashSet<EQKpiEvents> it = new HashSet<>();
        it.add(EQKpiEvents.VOICE_CALL_STATE_CHANGED);
        return it;
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface eqKpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean supportsKpi(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayList<Class> getKpiParts() {
        ArrayList<Class> list = new ArrayList<>(1);
        list.add(EQVoiceKpi.class);
        return list;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface bootKpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SettingsSnapshot getSettings() {
        return (SettingsSnapshot) super.getSettings();
    }

    @Override
    public void startCollection() {
        // The provider then calls onSimInformationsChanged as SIMs change, which starts and stops
        // the monitors.
        this.subscriptionManager.addCallback(this);
    }

    @Override
    public void stopCollection() {
        // Only the callback is removed; monitors held in listenersBySubscription are left as they
        // are.
        this.subscriptionManager.removeCallback(this);
    }

    @Override
    public synchronized void onSimInformationsChanged(List<? extends SimInformation> old, List<? extends SimInformation> changed) {

        // Stop the collection for the ones that are removed
        for(SimInformation subscription : old) {
            if(!containsSubscription(changed, subscription)) {
                stopListening(subscription);
            }
        }

        // Start the collection for the ones that are added
        for(SimInformation subscription : changed) {
            if(!containsSubscription(old, subscription)) {
                startListening(subscription);
            }
        }

    }

    private class PhoneStateMonitor {

        private final SimInformation subscription;
        private TelephonyManager telephonyManager;
        private final PhoneStateListener listener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                Integer subId = subscription.getSlotIndex();
                Integer slotIndex = subscription.getSubscriptionIdentifier();

                // The event is sent only when the subscription reports a slot index; a missing
                // subscription identifier becomes -1 in SubscriptionInfo2.
                if(subId != null) {

                    SubscriptionInfo2 simData = new SubscriptionInfo2(subId, slotIndex == null ? -1 : slotIndex);
                    // The dispatch and snapshot times are read separately, so they can differ by a
                    // millisecond.
                    long dispatchTimestamp = System.currentTimeMillis();
                    long snapshotTimestamp = System.currentTimeMillis();

                    EQSnapshotKpi snapshotKpi = new EQSnapshotKpi();
                    snapshotKpi.setTimeStamp(snapshotTimestamp);

                    // Radio and SIM info are filled for simData's slot index, while Wi-Fi and
                    // battery info are filled without a slot.
                    VoiceCallKpiProbe.this.scheduler.fillKpiForSim(simData.getSlotIndex(), snapshotKpi.getRadioInfo());
                    VoiceCallKpiProbe.this.scheduler.fillKpiForSim(simData.getSlotIndex(), snapshotKpi.getSimInfo());
                    VoiceCallKpiProbe.this.scheduler.fillKpi(snapshotKpi.getWiFiInfo());
                    VoiceCallKpiProbe.this.scheduler.fillKpi(snapshotKpi.getBatteryInfo());

                    // Relies on the Wi-Fi info filled above. When Wi-Fi is connected the bearer is
                    // Wi-Fi; otherwise it is the radio technology.
                    if (snapshotKpi.getWiFiInfo().getStatus() == EQWiFiStatus.CONNECTED) {
                        snapshotKpi.getTechnologyInfo().setTechnologyBearer(EQNetworkType.WIFI);
                    } else {
                        snapshotKpi.getTechnologyInfo().setTechnologyBearer(snapshotKpi.getRadioInfo().getTechnology());
                    }

                    VoiceCallKpiProbe.this.eventDispatcher.onSnapshot(EQKpiEvents.VOICE_CALL_STATE_CHANGED, new SimIndexEvent(state, simData), dispatchTimestamp, snapshotKpi);
                }
            }};

        PhoneStateMonitor(SimInformation subscription, TelephonyManager telephonyManager) {
            this.subscription = subscription;
            this.telephonyManager = telephonyManager;
        }

        public void startListening() {
            // The same listener object must be passed to stopListening, which is why it is held in
            // a field.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        public void stopListening() {
            // LISTEN_NONE with this listener stops call state updates from this subscription's
            // manager.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }

}
