package app.kpi3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.FtpScenarioConfig;

/**
 * A scenario task is stored as JSON and read back (TaskEntitySerializer12): each step comes back
 * as the kind of step it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenarioTaskStoreTest {

    @Test
    public void aStoredScenarioKeepsItsFtpStep() {
        ArrayList steps = new ArrayList();
        steps.add(new FtpScenarioConfig(true, false, new ArrayList(), new ArrayList(), new GpsConfiguration(),
                EQDirection.OUTGOING, false, new HashMap(), RoamingMode.OFF));
        TaskEntitySerializer12 serializer = new TaskEntitySerializer12();

        ScenarioConfig stored = serializer.deserialize(serializer.serialize(new ScenarioConfig(1, true, 1, false, 60,
                steps, new ArrayList(), new ArrayList(), new ArrayList(), new ScanParams(), new StatusPair(), "ftp")));

        assertEquals(1, stored.getSteps().size());
        assertTrue(stored.getSteps().get(0) instanceof FtpScenarioConfig);
        assertEquals(EQDirection.OUTGOING, ((FtpScenarioConfig) stored.getSteps().get(0)).getDirection());
    }
}
