/*
 * Holds one SIM subscription's identifier, slot index, MCC and MNC as a value object. It is built
 * either from plain values or from a platform SubscriptionInfo. Equality and hashing cover exactly
 * these four fields.
 */
package com.v3d.android.library.radio.sim

import android.os.Build
import android.telephony.SubscriptionInfo

import com.v3d.android.library.radio.extensions.pad

open class SimInformation constructor(
    /**
     * Subscription identifier or `null` (if not available)
     */
    val subscriptionIdentifier: Int?,
    /**
     * Slot index
     */
    val slotIndex: Int?,
    /**
     * MCC
     */
    val mcc: String?,
    /**
     * MNC
     */
    val mnc: String?
) {
    constructor(subscriptionInfo: SubscriptionInfo) : this(
            subscriptionIdentifier = subscriptionInfo.subscriptionId,
            slotIndex = subscriptionInfo.simSlotIndex,
            mcc = when {
                // From Android 10 the string accessors are used. Older releases only expose
                // integer codes, which go through pad with width 3 for MCC and 2 for MNC.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> subscriptionInfo.mccString
                else -> subscriptionInfo.mcc.pad(3)
            },
            mnc = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> subscriptionInfo.mncString
                else -> subscriptionInfo.mnc.pad(2)
            }
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a SimInformationExtended never equals a plain
        // SimInformation. Two SimInformationExtended objects with the same four fields are equal
        // whatever their IMSI or flags, because that subclass overrides only toString.
        if (javaClass != other?.javaClass) return false

        other as SimInformation

        if (subscriptionIdentifier != other.subscriptionIdentifier) return false
        if (slotIndex != other.slotIndex) return false
        if (mcc != other.mcc) return false
        if (mnc != other.mnc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subscriptionIdentifier ?: 0
        result = 31 * result + (slotIndex?.hashCode() ?: 0)
        result = 31 * result + (mcc?.hashCode() ?: 0)
        result = 31 * result + (mnc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimInformation(subscriptionIdentifier=$subscriptionIdentifier, slotIndex=$slotIndex, mcc=$mcc, mnc=$mnc)"
    }
}
