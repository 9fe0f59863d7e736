package com.v3d.android.library.radio.radio

import android.Manifest
import android.app.Application
import android.os.SystemClock
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import androidx.test.core.app.ApplicationProvider
import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import com.v3d.android.library.core.reflection.ReflectionFactory
import com.v3d.android.library.radio.radio.helper.NetworkStatusHelper
import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper
import com.v3d.android.library.radio.radio.model.Band
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.model.NetworkStatus
import com.v3d.android.library.radio.radio.model.NetworkType
import com.v3d.android.library.radio.radio.model.RadioInformation
import com.v3d.android.library.radio.radio.processing.factory.RadioProcessorRepository
import com.v3d.android.library.radio.sim.SimInformation
import com.v3d.android.library.radio.sim.SimInformationExtended
import com.v3d.android.library.radio.sim.SimInformationProvider
import com.v3d.android.library.radio.sim.SimStatus
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager

/** The radio provider of a SIM turns the serving LTE cell that the telephony manager reports into its indicators. */
@RunWith(RobolectricTestRunner::class)
class RadioSimInformationProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun reportsTheIndicatorsOfTheServingLteCell() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)
        val lte = CellInfoLteBuilder.newBuilder()
            .setRegistered(true)
            .setTimeStampNanos(SystemClock.elapsedRealtimeNanos())
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("208").setMnc("01")
                .setCi(0x1234567).setTac(1234).setPci(42).setEarfcn(1300).setBandwidth(20000).build())
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder()
                .setRsrp(-95).setRsrq(-10).setRssnr(15).setCqi(8).setTimingAdvance(3).build())
            .build()
        shadowOf(telephonyManager).apply {
            setPhoneCount(1)
            setSimOperator("20801")
            setSimState(TelephonyManager.SIM_STATE_READY)
            setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            setTelephonyManagerForSubscriptionId(7, telephonyManager)
            setAllCellInfo(listOf(lte))
            setCellLocation(GsmCellLocation().apply { setLacAndCid(1234, 0x1234567) })
        }
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(7).setSimSlotIndex(0).setMcc("208").setMnc("01").buildSubscriptionInfo()
        )

        val reported = CountDownLatch(1)
        var radioInformations: List<RadioInformation> = emptyList()
        val provider = RadioSimInformationProvider(context, RadioProcessorRepository(ReflectionFactory()),
            CarrierAggregation4GBroadcastReceiver(context),
            SimInformationProvider(context, KpiAnonymousFilter(false, emptyList())), 7, ReflectionFactory())
        provider.addCallback(object : RadioInformationProviderCallback {
            override fun onRadioInformationsChanged(previousRadioInformations: List<RadioInformation>,
                                                    currentRadioInformations: List<RadioInformation>) {
                if (currentRadioInformations.any { it.cellInformation != null }) {
                    radioInformations = currentRadioInformations
                    reported.countDown()
                }
            }
        })
        assertTrue(reported.await(5, TimeUnit.SECONDS))
        provider.release()

        val radio = radioInformations.single()
        assertEquals(NetworkType.NETWORK_TYPE_LTE, radio.networkType)
        assertEquals(7, radio.simInformation?.subscriptionIdentifier)
        val cell = radio.cellInformation!!
        assertEquals(Generation.GENERATION_4G, cell.generation)
        assertEquals("208", cell.mcc)
        assertEquals("01", cell.mnc)
        assertEquals(0x1234567, cell.cid)
        assertEquals(0x12345, cell.eNodeB)
        assertEquals(0x67, cell.cid4G)
        assertEquals(1234, cell.tac)
        assertEquals(42, cell.pci)
        assertEquals(1300, cell.earfcn)
        assertEquals(Band.BAND_3, cell.band)
        assertEquals(-95, cell.servedSignal)
        assertEquals(-10, cell.servedQuality)
        assertEquals(8, cell.cqi)
        assertEquals(234, cell.distanceFromCell)
        assertNull(cell.nrCi)
    }

    @Test
    fun withoutPhoneStatePermissionTheNetworkTypeIsUnknown() {
        shadowOf(context).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)
        shadowOf(telephonyManager).setReadPhoneStatePermission(false)
        assertEquals(NetworkType.NETWORK_TYPE_UNKNOWN,
            NetworkTypeHelper.getInstance().getNetworkType(context, telephonyManager, null))
    }

    @Test
    fun aSimWithoutCountryCodeLeavesTheNetworkStatusUnknown() {
        val cell = CellInformation.Builder(CellInformation.Source.CELL_INFO, mcc = "208", mnc = "01").build()
        val sim = SimInformationExtended(SimInformation(7, 0, null, "01"), SimStatus.READY, null, null, null, true, true, true)
        val inService = ServiceState().apply { state = ServiceState.STATE_IN_SERVICE }
        assertEquals(NetworkStatus.UNKNOWN, NetworkStatusHelper.getNetworkStatus(cell, sim, inService, context.contentResolver))
    }
}
