/*
 * Holds one activity reading: a connection status, an activity type, a confidence and a
 * millisecond timestamp that defaults to the moment of construction. It passes between Android
 * components as a Parcelable. The parcel constructor reads the fields back in the same order that
 * writeToParcel writes them. Equality and hashing use all four fields.
 */
package activity

import android.os.Parcel
import android.os.Parcelable

class ActivityInformation(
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
        RUNNING,
    }

    /**
     * Indexes each enum's values() by the written ordinal. Reordering or inserting constants
     * therefore changes how parcels decode, and an ordinal past the end throws.
     */
    constructor(parcel: Parcel) : this(
        ConnectionStatus.values()[parcel.readInt()],
        ActivityType.values()[parcel.readInt()],
        parcel.readInt(),
        parcel.readLong()
    )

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
     * Time takes part in equality, so two readings that differ only by a millisecond are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActivityInformation
        if (connectionStatus != other.connectionStatus) return false
        if (activityType != other.activityType) return false
        if (confidence != other.confidence) return false
        return time == other.time
    }

    override fun hashCode(): Int {
        var result = connectionStatus.hashCode()
        result = 31 * result + activityType.hashCode()
        result = 31 * result + confidence
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityInformation(connectionStatus=$connectionStatus, activityType=$activityType, confidence=$confidence, time=$time)"
    }

    /**
     * Android finds the Parcelable factory through the field named CREATOR, so this companion must
     * keep that name.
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
