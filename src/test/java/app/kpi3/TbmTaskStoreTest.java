package app.kpi3;

import static org.junit.Assert.assertEquals;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.report.ReportMode;
import kpi.RuleEntry;

/**
 * A time-based monitoring task is stored as JSON and read back (TaskEntitySerializer): the bearer
 * rules still group network types by generation, and plain event filters still key by label.
 */
@RunWith(RobolectricTestRunner.class)
public class TbmTaskStoreTest {

    private static EQKpiEventInterface eventWithId(final int id) {
        return new EQKpiEventInterface() {
            @Override
            public int getEventId() {
                return id;
            }

            @Override
            public String getEventLabel() {
                return "label" + id;
            }

            @Override
            public long getDate() {
                return 0L;
            }
        };
    }

    @Test
    public void aStoredBearerTaskKeepsItsGenerationRules() {
        ArrayList<RuleEntry> rules = new ArrayList<>();
        rules.add(new RuleEntry(104, "3G", Arrays.asList(3, 8, 104)));
        rules.add(new RuleEntry(105, "4G", Arrays.asList(13, 105)));
        HashMap attributes = new HashMap();
        attributes.put(EQKpiEvents.RADIO_BEARER_CHANGED, new RuleMatch(EQKpiEvents.RADIO_BEARER_CHANGED, null, rules));
        attributes.put(EQKpiEvents.RADIO_NETSTAT_CHANGED, new KpiEventFilter(EQKpiEvents.RADIO_NETSTAT_CHANGED, null));
        TaskEntitySerializer serializer = new TaskEntitySerializer();

        TimeBasedMonitoringTask stored = serializer.deserialize(serializer.serialize(
                new TimeBasedMonitoringTask(true, 1, new GpsConfiguration(), 60, 7, ReportMode.AGGREGATED, attributes)));

        EventKpiExtractor bearer = (EventKpiExtractor) stored.getAttributes().get(EQKpiEvents.RADIO_BEARER_CHANGED);
        assertEquals("3G", bearer.extractKey(eventWithId(8)));
        assertEquals("4G", bearer.extractKey(eventWithId(13)));
        EventKpiExtractor netstat = (EventKpiExtractor) stored.getAttributes().get(EQKpiEvents.RADIO_NETSTAT_CHANGED);
        assertEquals("label5", netstat.extractKey(eventWithId(5)));
        assertEquals(ReportMode.AGGREGATED, stored.getDataSource());
    }
}
