package app.kpi3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A configuration batch's location filter: the last position inside (IN) or outside (NOT IN) a
 * WKT polygon, read by JTS.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionCheckerTest {

    private static final String PARIS = "POLYGON((2.2 48.8, 2.5 48.8, 2.5 48.95, 2.2 48.95, 2.2 48.8))";

    private final TransitionChecker checker = new TransitionChecker(null, null);

    private boolean triggers(String polygon, String operator, double latitude, double longitude) {
        EQGpsKpiPart position = new EQGpsKpiPart();
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // A detected filter passes when it is not enabled.
        SessionData filter = new SessionData("location", new LinkedList<>(Arrays.asList(polygon)), operator, false);
        return checker.mustTriggerTransition(new Batch(1, Arrays.asList(filter)), position, 0, null, null, null,
                false, null, null, new ArrayList(), false);
    }

    @Test
    public void locationFilterFollowsThePolygon() {
        assertTrue(triggers(PARIS, "IN", 48.86, 2.35));
        assertFalse(triggers(PARIS, "IN", 45.76, 4.84));
        assertTrue(triggers(PARIS, "NOT IN", 45.76, 4.84));
        assertFalse(triggers("POLYGON((2.2 48.8, 2.5", "IN", 48.86, 2.35));
    }
}
