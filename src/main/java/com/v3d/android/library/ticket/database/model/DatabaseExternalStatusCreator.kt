/*
 * Rebuilds DatabaseExternalStatus values from a Parcel through their internal Parcel constructor,
 * and supplies null-filled arrays of a requested size.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable

class DatabaseExternalStatusCreator : Parcelable.Creator<DatabaseExternalStatus> {

    override fun createFromParcel(parcel: Parcel): DatabaseExternalStatus {
        return DatabaseExternalStatus(parcel)
    }

    override fun newArray(size: Int): Array<DatabaseExternalStatus?> {
        return arrayOfNulls(size)
    }

}
