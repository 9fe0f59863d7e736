/*
 * Rebuilds Attachment2 objects through their Parcel constructor and creates empty arrays of the
 * requested size for the platform.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable

class AttachmentCreator : Parcelable.Creator<Attachment2> {
    override fun createFromParcel(parcel: Parcel): Attachment2 {
        return Attachment2(parcel)
    }

    override fun newArray(size: Int): Array<Attachment2?> {
        return arrayOfNulls(size)
    }
}
