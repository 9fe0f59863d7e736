/*
 * Rebuilds DatabaseAnswer objects from a Parcel through their Parcel constructor, and allocates
 * null-filled arrays for batches of them.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable

class DatabaseAnswerCreator : Parcelable.Creator<DatabaseAnswer> {

    override fun createFromParcel(parcel: Parcel): DatabaseAnswer {
        return DatabaseAnswer(parcel)
    }

    override fun newArray(size: Int): Array<DatabaseAnswer?> {
        return arrayOfNulls(size)
    }

}
