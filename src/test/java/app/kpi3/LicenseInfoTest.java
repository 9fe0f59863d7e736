package app.kpi3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The agent's registration (its DQA id) gates every measurement: only an id of 16 or 32
 * characters counts as a licence.
 */
public class LicenseInfoTest {

    private static LicenseInfo licence(String dqaId) {
        return new LicenseInfo(dqaId, "cluster", null, "folder", 0, false, "1");
    }

    @Test
    public void onlyAnIdOf16Or32CharactersIsALicence() {
        assertTrue(licence("0123456789abcdef").isValid());
        assertTrue(licence("0123456789abcdef0123456789abcdef").isValid());
        assertFalse(licence(null).isValid());
        assertFalse(licence("").isValid());
        assertFalse(licence("0123456789abcde").isValid());
    }
}
