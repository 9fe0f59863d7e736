package app.kpi.tbm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kpi3.DataCube;
import app.kpi3.DateFilter;
import app.kpi3.KpiCallback;
import app.kpi3.KpiManager;
import app.kpi3.LoggingExecutor;
import app.kpi3.ObservableBase;
import app.kpi3.RuleMatch;
import app.kpi3.SubscriptionInfo2;
import app.kpi3.TbmDataPersister;
import app.kpi3.TransferConfig;
import app.provider2.ProtocolType;
import app.report.ReportMode;
import kpi.RuleEntry;

/**
 * The radio bearer monitor of one SIM (tbm_manager_rat, AGGREGATED mode): a bearer change closes
 * the running session, which goes to the RAT cube with its generation and duration, and a new
 * session starts with the new generation.
 */
@RunWith(RobolectricTestRunner.class)
public class TbmRatHandlerTest {

    @Test
    public void aBearerChangeClosesTheSessionIntoTheCube() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        KpiManager.init(new ObservableBase() {
        }, null);
        ArrayList<RuleEntry> rules = new ArrayList<>();
        rules.add(new RuleEntry(104, "3G", Arrays.asList(3, 8, 104)));
        rules.add(new RuleEntry(105, "4G", Arrays.asList(13, 105)));
        HashMap extras = new HashMap();
        extras.put(EQKpiEvents.RADIO_BEARER_CHANGED, new RuleMatch(EQKpiEvents.RADIO_BEARER_CHANGED, null, rules));
        TransferConfig config = new TransferConfig(true, new GpsConfiguration(), 60, ReportMode.AGGREGATED, extras, 7);
        // The RAT cube reads the closed session at once (RatResultsProvider.onStop runs it in the
        // caller's thread), so the double keeps its bearer and duration as they are then.
        final List<String> cube = new ArrayList<>();
        KpiCallback cubeInput = new KpiCallback() {
            @Override
            public List fetchRecords(int slot, int level) {
                return new ArrayList();
            }

            @Override
            public void onStart(DateFilter record, DataCube.ResultCallback callback) {
            }

            @Override
            public void onStop(DateFilter record, DataCube.ResultCallback callback) {
                EQTbmKpi session = (EQTbmKpi) record;
                cube.add(session.getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_BEARER_CHANGED.getCode()) + " " + session.getTbmKpiPart().getDuration());
            }
        };
        TbmDataPersister sessions = new TbmDataPersister(context, "TBM_RAT_test");
        long start = System.currentTimeMillis() - 60000L;
        EQTbmKpi running = new EQTbmKpi(ProtocolType.TBM_BEARER);
        running.setSessionId(start);
        running.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, "3G");
        sessions.saveCurrentData(running);
        LoggingExecutor executor = new LoggingExecutor();
        TbmRatHandler handler = new TbmRatHandler(new SubscriptionInfo2(0, 1), sessions, config, null, executor, cubeInput);

        handler.handleEvent(EQKpiEvents.RADIO_BEARER_CHANGED, null, start + 45000L, new EQKpiEventInterface() {
            @Override
            public int getEventId() {
                return 13;
            }

            @Override
            public String getEventLabel() {
                return "LTE";
            }

            @Override
            public long getDate() {
                return 0L;
            }
        }, new EQSnapshotKpi());
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("3G 45000"), cube);
        assertEquals("4G", sessions.loadRecentData().getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_BEARER_CHANGED.getCode()));
    }
}
