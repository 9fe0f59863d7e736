package app.trigger;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import app.dispatch.AlarmScheduler;
import app.kpi3.BaseProvider;
import app.kpi3.SubscriptionInfo2;

/**
 * The application volume triggers' snapshots: a SIM outside the allowed list shares the default
 * subscription's snapshot, which the collections read.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerDataStoreTest {

    private static class Recorder implements TriggerDataListener {
        final ArrayList<TriggerData> changes = new ArrayList<>();

        @Override
        public void onRoamingChanged(TriggerData oldRoaming, TriggerData newRoaming) {
        }

        @Override
        public void onGenerationChanged(TriggerData oldGeneration, TriggerData newGeneration) {
            changes.add(oldGeneration);
        }

        @Override
        public void onTetheringChanged(TriggerData oldTethering, TriggerData newTethering) {
        }

        @Override
        public void onScreenChanged(TriggerData oldState, TriggerData newState) {
        }

        @Override
        public void onDataActivityChanged(TriggerData oldData, TriggerData newData) {
        }

        @Override
        public void onTriggerReset(TriggerData newTriggerData) {
        }
    }

    @Test
    public void aGenerationChangeOfAnotherSimReachesTheDefaultSnapshot() {
        BaseProvider subscriptions = new BaseProvider(ApplicationProvider.getApplicationContext(), new AlarmScheduler(false, Collections.emptyList()));
        ArrayList<SubscriptionInfo2> allowed = new ArrayList<>();
        allowed.add(SubscriptionInfo2.DEFAULT);
        Recorder listener = new Recorder();
        TriggerDataStore store = new TriggerDataStore(source -> new ArrayList(), new ConcurrentHashMap<>(), subscriptions, allowed, listener);
        SubscriptionInfo2 secondSim = new SubscriptionInfo2(1, 2);

        store.onGenerationChanged(EQNetworkGeneration.NORM_4G, secondSim);
        store.onGenerationChanged(EQNetworkGeneration.NORM_3G, secondSim);

        assertEquals(EQNetworkGeneration.NORM_4G, listener.changes.get(1).getGeneration());
        assertEquals(EQNetworkGeneration.NORM_3G, store.getTriggerData(SubscriptionInfo2.DEFAULT).getGeneration());
    }
}
