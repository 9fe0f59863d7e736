/*
 * A Parcelable record of one activity reading: connection status, activity type, a confidence
 * value and a time that defaults to the creation moment. Both enums are written by ordinal, then
 * the int and the long. The parcel constructor reads them back in that same order.
 */
package com.v3d.abstractgls.activity

import android.os.Parcel
import android.os.Parcelable

data class ActivityInformation(
    val connectionStatus: ConnectionStatus,
    val activityType: ActivityType = ActivityType.UNKNOWN,
    val confidence: Int = 0,
    val time: Long = System.currentTimeMillis()
) : Parcelable {

    enum class ConnectionStatus {
        UNKNOWN,
        SUCCESS,
        OS_DISABLED,
        SCENARIO_DISABLED,
        CONNECTION_FAILURE,
        NOT_AVAILABLE
    }

    enum class ActivityType {
        IN_VEHICLE,
        ON_BICYCLE,
        ON_FOOT,
        STILL,
        UNKNOWN,
        TILTING,
        WALKING,
        RUNNING
    }

    /**
     * Ordinals index values(), so reordering enum constants changes how stored parcels decode, and
     * an out-of-range int throws ArrayIndexOutOfBoundsException.
     */
    constructor(parcel: Parcel) : this(
        ConnectionStatus.values()[parcel.readInt()],
        ActivityType.values()[parcel.readInt()],
        parcel.readInt(),
        parcel.readLong()
    )

    /**
     * The write order must stay identical to the read order in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(connectionStatus.ordinal)
        parcel.writeInt(activityType.ordinal)
        parcel.writeInt(confidence)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it appears as the static CREATOR field Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<ActivityInformation> {
        override fun createFromParcel(parcel: Parcel): ActivityInformation {
            return ActivityInformation(parcel)
        }

        override fun newArray(size: Int): Array<ActivityInformation?> {
            return arrayOfNulls(size)
        }
    }
}
