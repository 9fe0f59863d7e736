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
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import app.provider.ListsCallback;
import app.provider.OperatorInfo;
import app.provider.SimInformationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Voice call KPI
 *
 */
public abstract class VoiceCallKpiProbe extends KpiProvider2 implements ListsCallback {

    /**
     * Keeps one call-state listener per subscription, follows changes to the subscription list,
     * and dispatches VOICE_CALL_STATE_CHANGED events. acceptsKpi, supportsKpi and processKpi
     * always throw.
     */
    private final SimInformationProvider subscriptionManager;
    /**
     * Keyed by the OperatorInfo object itself, so stopListening finds a monitor only if the
     * removed entry is equal to the one that was started. The lists, in contrast, are matched by
     * subscription id.
     */
    private Map<OperatorInfo, VoiceCallKpiProbe.PhoneStateMonitor> listenersBySubscription = new HashMap<>();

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
        this.subscriptionManager = sessionManager.getProviderState().getSimInformationProvider();

    }

    /**
     * Start the listener of the PhoneStateListener for the given subscription
     */
    private void startListening(OperatorInfo subscription) {
        TelephonyManager telephonyManager = this.telephonyManager;
        Integer subId = subscription.getSubscriptionId();
        // A subscription without an id, or a missing telephony service, gets no listener and no
        // map entry.
        if(telephonyManager != null && subId != null) {
            // createForSubscriptionId requires API level 24.
            TelephonyManager subscriptionTelephonyManager = telephonyManager.createForSubscriptionId(subId);
            VoiceCallKpiProbe.PhoneStateMonitor monitor = new VoiceCallKpiProbe.PhoneStateMonitor(subscription, subscriptionTelephonyManager);
            listenersBySubscription.put(subscription, monitor);
            monitor.startListening();
        }
    }

    private boolean containsSubscription(List<OperatorInfo> list, OperatorInfo subscription) {

        for(OperatorInfo s : list) {

            Integer subId1 = s.getSubscriptionId();
            Integer subId2 = subscription.getSubscriptionId();

            // Two null ids count as the same subscription. Non-null ids match when their values
            // are equal.
            if(subId1 == subId2 || (subId1 != null && subId1.equals(subId2))) {
                return true;
            }

        }

        return false;

    }

    /**
     * Stop the listener of the PhoneStateListener for the given subscription
     */
    private void stopListening(OperatorInfo subscription) {
        VoiceCallKpiProbe.PhoneStateMonitor monitor = listenersBySubscription.remove(subscription);
        if(monitor != null) {
            monitor.stopListening();
        }
    }



    @Override
    public HashSet<EQKpiEvents> getDependencies() {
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
    public ArrayList<Class> getSupportedKpiClasses() {
        ArrayList<Class> list = new ArrayList<>(1);
        list.add(EQVoiceKpi.class);
        return list;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface bootKpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void startCollection() {
        this.subscriptionManager.registerListener(this);
    }

    @Override
    public void stopCollection() {
        this.subscriptionManager.unregisterListener(this);
    }

    @Override
    public synchronized void onListsChanged(List<OperatorInfo> old, List<OperatorInfo> changed) {

        // Stop the collection for the ones that are removed
        for(OperatorInfo subscription : old) {
            if(!containsSubscription(changed, subscription)) {
                stopListening(subscription);
            }
        }

        // Start the collection for the ones that are added
        for(OperatorInfo subscription : changed) {
            if(!containsSubscription(old, subscription)) {
                startListening(subscription);
            }
        }

    }

    private class PhoneStateMonitor {

        private final OperatorInfo subscription;
        private TelephonyManager telephonyManager;
        private final PhoneStateListener listener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                Integer subId = subscription.getSimId();
                Integer slotIndex = subscription.getSubscriptionId();

                // Subscriptions without a SIM id produce no event. A missing subscription id
                // becomes -1.
                if(subId != null) {

                    SubscriptionInfo2 simData = new SubscriptionInfo2(subId, slotIndex == null ? -1 : slotIndex);
                    // The two timestamps are read separately and may differ slightly.
                    long dispatchTimestamp = System.currentTimeMillis();
                    long snapshotTimestamp = System.currentTimeMillis();

                    EQSnapshotKpi snapshotKpi = new EQSnapshotKpi();
                    snapshotKpi.setTimeStamp(snapshotTimestamp);

                    VoiceCallKpiProbe.this.scheduler.fillKpiForSim(simData.getSimIndex(), snapshotKpi.getRadioInfo());
                    VoiceCallKpiProbe.this.scheduler.fillKpiForSim(simData.getSimIndex(), snapshotKpi.getSimInfo());
                    VoiceCallKpiProbe.this.scheduler.fillKpi2(snapshotKpi.getWiFiInfo());
                    VoiceCallKpiProbe.this.scheduler.fillKpi2(snapshotKpi.getBatteryInfo());

                    // A connected Wi-Fi takes precedence over the radio technology as the bearer.
                    if (snapshotKpi.getWiFiInfo().getStatus() == DataConnectionState.CONNECTED) {
                        snapshotKpi.getTechnologyInfo().setTechnologyBearer(EQNetworkType.WIFI);
                    } else {
                        snapshotKpi.getTechnologyInfo().setTechnologyBearer(snapshotKpi.getRadioInfo().getTechnology());
                    }

                    VoiceCallKpiProbe.this.eventDispatcher.dispatch(EQKpiEvents.VOICE_CALL_STATE_CHANGED, new SimIndexEvent(state, simData), dispatchTimestamp, null);
                }
            }};

        PhoneStateMonitor(OperatorInfo subscription, TelephonyManager telephonyManager) {
            this.subscription = subscription;
            this.telephonyManager = telephonyManager;
        }

        public void startListening() {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        public void stopListening() {
            // LISTEN_NONE removes every registration of this listener on that manager.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }

}
