package app.kpi3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;

/**
 * An anonymous agent sends in clear only the identifiers that its configuration (equalone_config) names in
 * "nonAnonymizedFields"; the app's own configuration is anonymous and names none. Every query of the filter
 * tells whether the identifier is left out, as each caller collects it only when it is not.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifierPrivacyTest {

    private static AlarmScheduler filterOf(SdkConfig config) {
        return new AlarmScheduler(config.isAnonymous(), config.getNonAnonymizedFields());
    }

    @Test
    public void anAnonymousAgentKeepsOnlyTheIdentifiersItsConfigurationNames() {
        Context context = ApplicationProvider.getApplicationContext();
        AlarmScheduler named = filterOf(new SdkConfig(context) {
            @Override
            InputStream openConfigStream(Context c) {
                return new ByteArrayInputStream(("{\"baseUrl\": \"http://localhost:8460\", \"folder\": \"f\","
                        + " \"anonymous\": true, \"dataCollect\": true, \"nonAnonymizedFields\": [\"bssid\", \"IMEI\"]}")
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
        assertFalse(named.isAllowed(IdentifierType.IMEI));
        assertFalse(named.isFiltered(IdentifierType.BSSID));
        assertTrue(named.isFiltered(IdentifierType.SSID));
        assertTrue(named.isIdentifierBlocked(IdentifierType.MSISDN));

        AlarmScheduler shipped = filterOf(new SdkConfig(context));
        assertTrue(shipped.isIdentifierBlocked(IdentifierType.IMEI));
        assertTrue(shipped.supports(IdentifierType.IP_PUBLIC));
        assertTrue(shipped.hasAny(IdentifierType.IP_PRIVATE));
        assertFalse(filterOf(new SdkConfig(context) {
            @Override
            InputStream openConfigStream(Context c) {
                return new ByteArrayInputStream("{\"baseUrl\": \"http://localhost:8460\", \"folder\": \"f\", \"anonymous\": false, \"dataCollect\": true}"
                        .getBytes(StandardCharsets.UTF_8));
            }
        }).isIdentifierAllowed(IdentifierType.PHONE_NUMBER));
    }
}
