/*
 * Holds a geographic position with optional address parts and carries it through Android parcels.
 * It can also be built from a database PositionEntity, which copies that entity's fields one to
 * one. writeToParcel and the Parcel constructor must keep the same field order: latitude,
 * longitude, radius, then the four nullable strings, because a parcel carries no field names. The
 * nested PositionCreator, exposed as CREATOR, calls the Parcel constructor.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.database.model.entity.PositionEntity

data class Position2(
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val address: String?,
    val zipCode: String?,
    val city: String?,
    val countryCode: String?,
): Parcelable{

    companion object {

        @JvmField
        val CREATOR: PositionCreator = PositionCreator()

    }


    constructor(position: PositionEntity) : this(
        position.latitude,
        position.longitude,
        position.radius,
        position.address,
        position.zipCode,
        position.city,
        position.countryCode
    )


    // Parcelable ------------------------------------------------------------------------------------------------------------------------------
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Any of the four strings may be null; writeString records the null and readString returns
     * null, so missing address parts stay missing after a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeFloat(radius)
        parcel.writeString(address)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Position(latitude=$latitude, longitude=$longitude, radius=$radius, address=$address, zipCode=$zipCode" +
                ", city=$city, countryCode=$countryCode)"
    }




    class PositionCreator : Parcelable.Creator<Position2> {
        override fun createFromParcel(parcel: Parcel): Position2 {
            return Position2(parcel)
        }

        override fun newArray(size: Int): Array<Position2?> {
            return arrayOfNulls(size)
        }
    }
}
