/*
 * Describes a file attached to a ticket and carries it through Android parcels. writeToParcel
 * writes the uri, name, size and MIME string in that order, and the Parcel constructor reads them
 * back in the same order, turning the string into a MimeType through MimeType.fromValue. The
 * CREATOR field is what the platform looks up to rebuild instances.
 */
package com.v3d.android.library.ticket.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

data class Attachment2(
    val uri: Uri,
    val name: String,
    val size: Float,
    val mimeType: MimeType,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: AttachmentCreator = AttachmentCreator()
    }

    /**
     * Each constant holds its MIME string, but MIME_UNKNOWN holds null, so it is written as a null
     * string and read back as MIME_UNKNOWN.
     */
    enum class MimeType(val value: String?) {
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
            // Unmatched values fall back to MIME_UNKNOWN
            fun fromValue(value: String?): MimeType {
                // Matching is exact and case-sensitive, so "video/MP4" gives MIME_UNKNOWN, and
                // null matches MIME_UNKNOWN because its value is null.
                return values().find { it.value == value } ?: MIME_UNKNOWN
            }
        }
    }

    // Parcelable ------------------------------------------------------------------------------------------------------------------------------
    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(
            parcel,
            Uri::class.java.classLoader,
            Uri::class.java
        )!!,
        parcel.readString()!!,
        parcel.readFloat(),
        MimeType.fromValue(parcel.readString())
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(name)
        parcel.writeFloat(size)
        parcel.writeString(mimeType.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Attachment(uri=$uri, name=$name, size=$size, mimeType=$mimeType)"
    }

}
