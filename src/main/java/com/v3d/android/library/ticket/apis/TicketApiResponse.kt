/*
 * Holds an optional HTTP code and a message that can be passed through an Android Parcel.
 */
package com.v3d.android.library.ticket.apis

import android.os.Parcel
import android.os.Parcelable

data class TicketApiResponse(
    private val httpCode: Int?,
    val message: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue lets a null httpCode survive the parcel, and the parcel constructor must read
        // the fields in this same order.
        parcel.writeValue(httpCode)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<TicketApiResponse> {
        override fun createFromParcel(parcel: Parcel) = TicketApiResponse(parcel)
        override fun newArray(size: Int): Array<TicketApiResponse?> = arrayOfNulls(size)
    }

}
