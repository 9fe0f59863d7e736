/*
 * Carries an optional error code and message from the information API and exposes them through
 * CellData, with fallbacks of -1 and "Error". Parcelling writes the raw nullable values, so a null
 * code or message survives the round trip instead of turning into the fallback.
 */
package com.v3d.equalcore.internal.services.information

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import cell.CellData

/**
 * Error returned by the information API
 */
@Keep
class InformationAPIErrorResponse : Parcelable, CellData {

    /**
     * Reads the fields in the order writeToParcel writes them: the code through readValue, then
     * the message.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    private val rawErrorMessage: String?
    @get:JvmName("errorMessageText")
    val errorMessage: String
        get() {
            return rawErrorMessage ?: "Error"
        }
    override fun getErrorMessage(): String = errorMessage

    @get:JvmName("getErrorCodeOrNull")
    val errorCode: Int?
    override fun getErrorCode(): Int {
        // -1 stands for an unknown code.
        return errorCode ?: -1
    }

    /**
     * Constructor
     * @param pErrorCode the error code (if known)
     * @param pErrorMessage the error message
     */
    constructor(pErrorCode: Int? = null, pErrorMessage: String? = null) {
        errorCode = pErrorCode
        rawErrorMessage = pErrorMessage
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<InformationAPIErrorResponse> {
        override fun createFromParcel(parcel: Parcel): InformationAPIErrorResponse {
            return InformationAPIErrorResponse(parcel)
        }

        override fun newArray(size: Int): Array<InformationAPIErrorResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(errorCode)
        parcel.writeString(rawErrorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }
}
