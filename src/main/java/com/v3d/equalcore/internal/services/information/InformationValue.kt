/*
 * Pairs an Information field with a value kept in the field's own type. setValue converts its
 * input by field type: INTEGER accepts an Int or a parsable String, DOUBLE accepts a Double or a
 * parsable String, and STRING accepts only a String. Anything else becomes null. Parcelling writes
 * the information and then the current value.
 */
package com.v3d.equalcore.internal.services.information

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.os.ParcelCompat
import com.v3d.equalcore.external.manager.information.Information

@Keep
data class InformationValue(
    val information: Information,
    val newValue: Any?
) : Information(
    information.identifier,
    information.label,
    information.type,
    information.regularExpression
), Parcelable {

    /**
     * Starts from newValue without the conversion setValue applies, so a constructor value of the
     * wrong type is kept as given.
     */
    private var currentValue: Any? = newValue

    val value: Any?
        get() {
            return currentValue
        }

    /**
     * Reads in the order writeToParcel writes. The non-null assertion fails if the information
     * parcelable is missing.
     */
    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(
            parcel,
            Information::class.java.classLoader,
            Information::class.java
        )!!,
        parcel.readValue(Any::class.java.classLoader)
    )

    fun setValue(pValue: Any?) {
        // Example: on an INTEGER field, "42" becomes 42 and "4.2" becomes null. 42L also becomes
        // null, since only Int is matched.
        val value: Any? = when (type) {
            Type.INTEGER -> {
                when (pValue) {
                    is Int -> pValue
                    is String -> pValue.toIntOrNull()
                    else -> null
                }
            }
            Type.DOUBLE -> {
                when (pValue) {
                    is Double -> pValue
                    is String -> pValue.toDoubleOrNull()
                    else -> null
                }
            }
            Type.STRING -> {
                when (pValue) {
                    is String -> pValue
                    else -> null
                }
            }
        }

        currentValue = value
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(information, flags)
        // The parcel carries currentValue, so the rebuilt object starts from that value.
        parcel.writeValue(currentValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR :
        Parcelable.Creator<InformationValue> {
        override fun createFromParcel(parcel: Parcel): InformationValue {
            return InformationValue(parcel)
        }

        override fun newArray(size: Int): Array<InformationValue?> {
            return arrayOfNulls(size)
        }
    }
}
