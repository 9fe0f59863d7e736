package app.kpi3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A voice call's network history, as the call tracker keeps it: each state is recorded with the
 * bearer that the telephony state gives the call, and the call counts as VoLTE when one of them
 * is VOLTE.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallBearerTest {

    /** Telephony whose hidden IMS readings all say whether the current call goes over IMS. */
    private static TelephonyState telephony(final boolean imsCall) {
        return new TelephonyState(new TelephonyInternals(null) {
            @Override
            public Boolean isImsCall() {
                return imsCall;
            }

            @Override
            public Boolean isCurrentCallImsDetected() {
                return imsCall;
            }

            @Override
            public Boolean isImsRegistered() {
                return imsCall;
            }

            @Override
            public Boolean isVolteAvailable() {
                return true;
            }

            @Override
            public Boolean isVolteImsRegistered() {
                return true;
            }

            @Override
            public Boolean isWifiCallingAvailable() {
                return false;
            }
        });
    }

    private static boolean callOnLteIsVolte(boolean imsCall) {
        CallDurationCollector history = new CallDurationCollector(new CallTypeResolver(telephony(imsCall)),
                new CallSettingsReader(ApplicationProvider.getApplicationContext().getContentResolver()));
        history.recordWifiKpi(1000L, new EQWiFiKpiPart(), CallState.OFFHOOK, EQNetworkType.LTE);
        return new NetworkStateChecker().hasVolte(history.getRadioHistory());
    }

    @Test
    public void anImsCallOnLteIsVolteAndACircuitCallIsNot() {
        assertTrue(callOnLteIsVolte(true));
        assertFalse(callOnLteIsVolte(false));
    }
}
