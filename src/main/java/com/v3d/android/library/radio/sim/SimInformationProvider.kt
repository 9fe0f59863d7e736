/*
 * Reads the device's SIM subscriptions and builds a SimInformationExtended for each one, from a
 * TelephonyManagerWrapper and the repository's extractor. While the provider is started it keeps a
 * cached list, and a subscription listener refreshes it and posts the old and new lists to every
 * callback. A callback added or removed while running gets a change from or to an empty list.
 * Every read needs READ_PHONE_STATE and yields an empty list without it.
 */
package com.v3d.android.library.radio.sim

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.SubscriptionManager.OnSubscriptionsChangedListener

import androidx.core.content.ContextCompat

import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import com.v3d.android.library.core.extensions.post
import com.v3d.android.library.core.provider.InformationProvider
import com.v3d.android.library.core.reflection.ReflectionFactory
import com.v3d.android.library.logger.EQLog
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapperFactory
import com.v3d.android.library.radio.sim.processing.factory.SimExtractorRepository

/**
 * Provides SIM informations
 */
open class SimInformationProvider constructor(context: Context, kpiAnonymousFilter: KpiAnonymousFilter) : InformationProvider<SimInformationProviderCallback>(context) {
    /**
     * SIM informations.
     *
     * @return SIM informations
     */
    fun getSimInformations(): List<SimInformationExtended> {
        // Queries the platform afresh on each call instead of reading the cache, so it works
        // before start but pays for a full extraction.
        return this.currentSimInformations(subscriptionManager).toList()
    }

    /**
     * Subscription identifier
     *
     * @param slotId Slot index
     * @return Subscription identifier
     */
    fun getSubscriptionIdentifier(slotId: Int): Int? = this._simInformations
            .toList()
            .firstOrNull { it.slotIndex != null && it.slotIndex == slotId }?.subscriptionIdentifier

    override fun requiredPermissions() = listOf(Manifest.permission.READ_PHONE_STATE)

    /**
     * Extended SIM information corresponding to a subscription identifier.
     * If subscription id is `null` then extended SIM information of a data enabled telephony manager will be returned.
     *
     * @param subscriptionId Subscription identifier. It can be `null`.
     * @return Extended SIM information corresponding to the subscription identifier or the data enabled one
     */
    @SuppressLint("HardwareIds")
    fun simInformationExtended(subscriptionId: Int?): SimInformationExtended? = when (subscriptionId) {
        // With no identifier, the first SIM whose data is enabled wins. For example, with two SIMs
        // where only the second has data on, that entry is returned, and null comes back if none
        // has data enabled.
        null -> getSimInformations().firstOrNull { it.isDataEnabled }
        else -> getSimInformations().firstOrNull { it.subscriptionIdentifier == subscriptionId }
    }

    override fun start() {
        // Below API 22, or without a SubscriptionManager, nothing is cached, so addCallback falls
        // back to a fresh query on older releases. The snapshot is taken before registering, so
        // the first listener event compares against it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) subscriptionManager?.also {
            this._simInformations = currentSimInformations(it).toMutableList()
            it.addOnSubscriptionsChangedListener(onSubscriptionsChangedListener)
        }
    }

    override fun stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) subscriptionManager?.also {
            it.removeOnSubscriptionsChangedListener(onSubscriptionsChangedListener)
        }
        // Emptying the cache makes a later start begin from a fresh snapshot.
        this._simInformations.clear()
    }

    @Synchronized
    override fun addCallback(callback: SimInformationProviderCallback): Boolean {
        val result = super.addCallback(callback)

        // This is checked after super.addCallback, so only a callback the base class actually
        // holds gets the initial report, and only while running. That report shows every current
        // SIM as added against an empty old list.
        if (this.callbacks.contains(callback) && this.running) {
            val simInformations = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> this._simInformations.toList()
                else -> getSimInformations()
            }
            callback.onSimInformationsChanged(listOf(), simInformations)
        }
        return result
    }

    @Synchronized
    override fun removeCallback(callback: SimInformationProviderCallback): Boolean {
        // Reported before removal, while the callback is still registered: every cached SIM goes
        // from present to an empty list.
        if (this.callbacks.contains(callback) && this.running) callback.onSimInformationsChanged(this._simInformations.toList(), listOf())
        return super.removeCallback(callback)
    }

    private val subscriptionManager: SubscriptionManager? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager
        else -> null
    }
    /**
     * Properties initialize in declaration order. This first repository only hands its extractor
     * to the wrapper factory, which supplies the slot count used to build the second repository
     * that does all extraction.
     */
    private val defaultSimExtractorRepository: SimExtractorRepository = SimExtractorRepository(context, kpiAnonymousFilter)

    private val telephonyManagerWrapperFactory: TelephonyManagerWrapperFactory = TelephonyManagerWrapperFactory(context, defaultSimExtractorRepository.simSourceExtractor)

    private val simSlotCount: Int = telephonyManagerWrapperFactory.simSlotCount

    private val simExtractorRepository:SimExtractorRepository = SimExtractorRepository(
            context,
            simSlotCount,
            kpiAnonymousFilter,
            ReflectionFactory()
    )

    /**
     * Written by start, cleared by stop and replaced by the listener under the instance lock that
     * addCallback and removeCallback also hold.
     */
    var _simInformations: MutableList<SimInformationExtended> = mutableListOf()

    private val onSubscriptionsChangedListener: OnSubscriptionsChangedListener? = when {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 -> null
        else -> {
            object : OnSubscriptionsChangedListener() {
                override fun onSubscriptionsChanged() {
                    super.onSubscriptionsChanged()
                    val newSimInformations = currentSimInformations(subscriptionManager)
                    val oldSimInformations = _simInformations.toList()
                    when (oldSimInformations) {
                        // List equality uses SimInformation.equals, which compares only
                        // identifier, slot, MCC and MNC. A change confined to IMSI, label or the
                        // enabled flags therefore counts as no change and is not reported.
                        newSimInformations -> Unit
                        else -> this@SimInformationProvider.handler.post({
                            EQLog.v(TAG, "$this onSimInformationsChanged($oldSimInformations, $newSimInformations)")
                            // Holding the instance lock keeps the cache swap and notification from
                            // interleaving with addCallback or removeCallback.
                            synchronized(this@SimInformationProvider) {
                                _simInformations = newSimInformations.toMutableList()
                                this@SimInformationProvider.callbacks.forEach {
                                    it.onSimInformationsChanged(oldSimInformations,
                                            newSimInformations)
                                }
                            }
                        }, false)
                    }
                }
            }
        }
    }

    internal fun currentSimInformations(subscriptionManager: SubscriptionManager?): List<SimInformationExtended> = when (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
        PackageManager.PERMISSION_GRANTED -> run {
            mutableListOf<SimInformationExtended>().also { list ->
                when {
                    // Each active subscription yields at most one entry. A subscription for which
                    // the factory returns no wrapper is skipped, and a null subscription list
                    // leaves the result empty.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && subscriptionManager != null -> subscriptionManager.activeSubscriptionInfoList?.also {
                        for (subscriptionInfo in it) {
                            val simInformation = SimInformation(subscriptionInfo)
                            val telephonyManagerWrapper = telephonyManagerWrapperFactory.getTelephonyManagerWrapper(simInformation, simSlotCount)
                            telephonyManagerWrapper?.also {
                                list.add(simExtractorRepository.simSourceExtractor.getSimInformationExtended(it))
                            }
                        }
                    }
                    else -> {
                        // Fallback below API 22 or without a manager: one wrapper with no
                        // SimInformation, so at most one entry.
                        telephonyManagerWrapperFactory.getTelephonyManagerWrapper(null, simSlotCount)?.also {
                            list.add(simExtractorRepository.simSourceExtractor.getSimInformationExtended(it))
                        }
                    }
                }
                EQLog.v(TAG, "Did retrieve current sim informations ($list)")
            }
        }
        else -> {
            EQLog.v(TAG, "Could not retrieve current sim informations : READ_PHONE_STATE permission not granted")
            mutableListOf()
        }
    }
}
