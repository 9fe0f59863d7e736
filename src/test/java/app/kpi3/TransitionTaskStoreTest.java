package app.kpi3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.provider2.NodeRole;

/**
 * A transition task is stored as JSON and read back (TaskEntitySerializer6) with its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionTaskStoreTest {

    @Test
    public void aStoredTransitionTaskKeepsItsNotifyOnlySetting() throws Exception {
        TaskEntitySerializer6 serializer = new TaskEntitySerializer6();

        TransitionTask stored = serializer.deserialize(serializer.serialize(new TransitionTask(true, 1, "folder",
                new URL("http://portal.example.invalid/"), new ArrayList(), 0, 0, 0, false, false, true, 0,
                NodeRole.MASTER, 0, RoamingMode.OFF)));

        assertFalse(stored.isWifiOnly());
        assertTrue(stored.isNotifyOnly());
    }
}
