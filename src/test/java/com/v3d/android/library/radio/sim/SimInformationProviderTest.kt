package com.v3d.android.library.radio.sim

import android.Manifest
import android.app.Application
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager

/** The SIM provider reads each active subscription's indicators through its processors. */
@RunWith(RobolectricTestRunner::class)
class SimInformationProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun insertSim() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)
        shadowOf(telephonyManager).apply {
            setPhoneCount(1)
            setSimOperator("20801")
            setSubscriberId("208011234567890")
            setSimState(TelephonyManager.SIM_STATE_READY)
            setSimOperatorName("Operator")
            setTelephonyManagerForSubscriptionId(7, telephonyManager)
        }
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(7).setSimSlotIndex(0).setMcc("208").setMnc("01").buildSubscriptionInfo()
        )
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7)
    }

    @Test
    fun readsTheSimOfEachSubscriptionAndHidesTheImsiWhenAnonymous() {
        insertSim()

        val sim = SimInformationProvider(context, KpiAnonymousFilter(false, emptyList())).getSimInformations().single()
        assertEquals(7, sim.subscriptionIdentifier)
        assertEquals(0, sim.slotIndex)
        assertEquals("208", sim.mcc)
        assertEquals("01", sim.mnc)
        assertEquals("208011234567890", sim.imsi)
        assertEquals("Operator", sim.operatorLabel)
        assertEquals(SimStatus.READY, sim.simStatus)
        assertTrue(sim.isDataEnabled)

        val anonymous = SimInformationProvider(context, KpiAnonymousFilter(true, emptyList())).getSimInformations().single()
        assertNull(anonymous.imsi)
        assertEquals("208011234567890", SimInformationProvider(context, KpiAnonymousFilter(true, listOf("imsi")))
            .getSimInformations().single().imsi)
    }
}
