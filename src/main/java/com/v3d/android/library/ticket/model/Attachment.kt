/*
 * Models a file attachment and makes it Parcelable, so it can be written to and rebuilt from a
 * Parcel with its URI, name, size and MIME type.
 */
package com.v3d.android.library.ticket.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

data class Attachment(
    val uri: Uri,
    val name: String,
    val size: Float,
    val mimeType: MimeType
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them (uri, name, size, MIME string); a
     * null uri or name makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        uri = ParcelCompat.readParcelable(parcel, Uri::class.java.classLoader, Uri::class.java)!!,
        name = parcel.readString()!!,
        size = parcel.readFloat(),
        mimeType = MimeType.fromValue(parcel.readString())
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(name)
        parcel.writeFloat(size)
        // MIME_UNKNOWN writes null, which fromValue maps back to MIME_UNKNOWN.
        parcel.writeString(mimeType.value)
    }

    enum class MimeType(val value : String?) {
        MIME_UNKNOWN(null),
        MIME_VIDEO("video/*"),
        MIME_MP4("video/mp4"),
        MIME_AVI("video/avi"),
        MIME_QUICKTIME("video/quicktime"),
        MIME_JPEG("image/jpeg"),
        MIME_JPG("image/jpg"),
        MIME_BMP("image/bmp"),
        MIME_PNG("image/png"),
        MIME_PDF("application/pdf"),
        MIME_TEXT("text/plain");

        companion object {
            /**
             * The match is exact and case-sensitive, so "image/JPEG" or "video/webm" becomes
             * MIME_UNKNOWN.
             */
            fun fromValue(value: String?) = MimeType.values().find {
                it.value == value
            } ?: MIME_UNKNOWN
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment> {
            override fun createFromParcel(parcel: Parcel) = Attachment(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Attachment>(size)
        }
    }
}
