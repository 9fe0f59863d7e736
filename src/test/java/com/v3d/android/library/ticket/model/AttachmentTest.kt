package com.v3d.android.library.ticket.model

import android.net.Uri
import android.os.Parcel
import androidx.core.os.ParcelCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttachmentTest {

    @Test
    fun attachmentReadsBackFromItsParcel() {
        val attachment = Attachment(Uri.parse("content://files/screen.png"), "screen.png", 12.5f, Attachment.MimeType.MIME_PNG)
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(attachment, 0)
            parcel.setDataPosition(0)
            assertEquals(attachment, ParcelCompat.readParcelable(parcel, Attachment::class.java.classLoader, Attachment::class.java))
        } finally {
            parcel.recycle()
        }
    }
}
