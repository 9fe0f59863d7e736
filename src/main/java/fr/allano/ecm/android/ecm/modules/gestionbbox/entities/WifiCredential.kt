/*
 * Carries an SSID and a password between Android components as a Parcelable. Writing and reading
 * must keep the same order: ssid, then password.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import android.os.Parcel
import android.os.Parcelable

data class WifiCredential(val ssid: String, val password: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(ssid)
            writeString(password)
        }
    }

    class Creator : Parcelable.Creator<WifiCredential> {
        override fun createFromParcel(parcelIn: Parcel): WifiCredential {
            return with(parcelIn) {
                // Reads in the order written, and any null string becomes empty, so a null SSID
                // comes back as empty text.
                WifiCredential(readString().orEmpty(), readString().orEmpty())
            }
        }

        override fun newArray(size: Int): Array<WifiCredential?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through this static field name.
         */
        @JvmField val CREATOR: Parcelable.Creator<WifiCredential> = Creator()
    }
}
