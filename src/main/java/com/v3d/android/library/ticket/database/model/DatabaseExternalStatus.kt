/*
 * Pairs an external status identifier with its label and parcels them as two strings, identifier
 * first, which DatabaseExternalStatusCreator turns back into an instance.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable

data class DatabaseExternalStatus(
    private val identifier: String,
    private val label: String
) : Parcelable {

    /**
     * A null string in the Parcel fails the non-null assertion.
     */
    internal constructor(parcel: Parcel) : this(
        identifier = parcel.readString()!!,
        label = parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = DatabaseExternalStatusCreator()
    }

}
