package fr.allano.ecm.android.ecm.modules.reseauMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.List;

import app.kpi.parts.ServingNetworkPart;
import app.kpi3.KernelApi;
import cipher.JvmSqlCipher;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;

/**
 * The mobile network screen's live conditions of the first SIM (radio, SIM and the list of SIMs,
 * location, Wi-Fi, battery) come from the SDK's service, which the app's client connects to: on an
 * LTE network, the radio part carries the serving cell's technology, status and signal.
 */
@RunWith(RobolectricTestRunner.class)
// a plain app, so that only the app's client binds; the instrumented packages give it a sandbox of its own
@Config(application = Application.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "fr.allano.ecm.android.ecm.modules.reseauMobile"})
public class LiveConditionsTest {

    @Test
    public void theFirstSimsConditionsComeFromTheSdkService() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        lteNetwork(app);
        connectToTheSdk(app);
        // The provider manager starts the radio and SIM providers of its hub only for a registered agent with a
        // campaign, which the licence server's stand-in never gives: the test starts them as the manager does.
        KernelApi.getCore().getKernel().getProviderManager().getProviderState().registerListeners();

        EQLiveData live = ResauMobileRepository.getInstance(app).getCurrentCoditonRadio();
        for (int i = 0; i < 50 && live.getRadio().getNetworkTechnology() == null; i++) {
            Thread.sleep(100);
            live = ResauMobileRepository.getInstance(app).getCurrentCoditonRadio();
        }

        assertNotNull(live.getWiFi());
        ServingNetworkPart radio = live.getRadio();
        assertEquals(EQNetworkGeneration.NORM_4G, radio.getNetworkTechnology());
        assertEquals(-95, radio.getServedSignal());
        assertEquals(EQDataStatus.CONNECTED, radio.getDataStatus());
        assertEquals(NetworkStatus.HOME_NETWORK, radio.getNetworkStatus());
        // the default collection: the SIM of the default data subscription
        ServingNetworkPart byDefault = EQualOneClient.getInstance(app).getAgentInformationManager().getCurrentConditions(EQLiveDataEnum.RADIO).getRadio();
        assertEquals(EQNetworkGeneration.NORM_4G, byDefault.getNetworkTechnology());
        assertEquals(-95, byDefault.getServedSignal());
    }

    /** A phone whose one SIM (slot 0, subscription 7, that of mobile data) is served by an LTE cell. */
    static void lteNetwork(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);
        ShadowTelephonyManager telephony = shadowOf(telephonyManager);
        telephony.setPhoneCount(1);
        telephony.setSimOperator("20801");
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        telephony.setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        telephony.setDataState(TelephonyManager.DATA_CONNECTED);
        ServiceState serviceState = new ServiceState();
        serviceState.setState(ServiceState.STATE_IN_SERVICE);
        telephony.setServiceState(serviceState);
        telephony.setTelephonyManagerForSubscriptionId(7, telephonyManager);
        telephony.setAllCellInfo(List.of(CellInfoLteBuilder.newBuilder()
                .setRegistered(true)
                .setTimeStampNanos(SystemClock.elapsedRealtimeNanos())
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("208").setMnc("01")
                        .setCi(0x1234567).setTac(1234).setPci(42).setEarfcn(1300).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build())
                .build()));
        GsmCellLocation cellLocation = new GsmCellLocation();
        cellLocation.setLacAndCid(1234, 0x1234567);
        telephony.setCellLocation(cellLocation);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                        .setId(7).setSimSlotIndex(0).setMcc("208").setMnc("01").buildSubscriptionInfo());
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
    }

    /** The app's client connects to the SDK's host service, whose kernel then runs (unlicensed). */
    static void connectToTheSdk(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        // Robolectric binds the services of the manifest for real: the client's binds reach the SDK's host service
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            EQualOneClient.getInstance(app);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        // the kernel starts on its own thread and the client hears it on the main thread
        EQualOneApiClient status = new EQualOneApiClient.Builder(app).build();
        for (int i = 0; i < 100 && status.getStatus() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
