package app.kpi3;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The application statistics configuration: a manager keeps running only while the new
 * configuration matches the one it was built with.
 */
public class ScheduleConfig3Test {

    @Test
    public void aChangedThroughputThresholdDoesNotMatch() {
        // The sixth setting is the throughput threshold for the other applications.
        ScheduleConfig3 running = new ScheduleConfig3(true, 3600, 1, 10, 20, 30, true, true, true, new ArrayList(), 7);
        ScheduleConfig3 received = new ScheduleConfig3(true, 3600, 1, 10, 20, 99, true, true, true, new ArrayList(), 7);
        assertFalse(running.matches(received));
    }
}
