package com.v3d.equalcore.external.manager.information

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 *
 * Information described by an identifier, a label, a type and an optional format
 *
 * @property identifier unique identifier
 * @property label label associated with the identifier
 * @property type information type
 * @property regularExpression optional regular expression describing the format of the information value
 *
 */
@Keep
open class Information(val identifier: String, val label: String, val type: Type, val regularExpression: String?) : Parcelable {
    @Keep
    companion object CREATOR : Parcelable.Creator<Information> {
        override fun createFromParcel(parcel: Parcel): Information {
            return Information(parcel)
        }

        override fun newArray(size: Int): Array<Information?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Combines the type ordinal and the identifier. For example, STRING with "foo" gives "2-foo".
     * Reordering Type changes every key.
     */
    val key = "${type.ordinal}-$identifier"

    /**
     * Fields are read in the exact order writeToParcel writes them. Identifier and label must not
     * be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        Type.values()[parcel.readInt()],
        parcel.readString()
    )

    /**
     * Checks if the [identifier], [type] and [regularExpression] are the same
     *
     * @return true if the [Information] are containing the same [identifier], same [type] and same [regularExpression], false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass is never equal to a plain Information.
        if (javaClass != other?.javaClass) return false

        other as Information

        // The label is not compared, so two entries differing only by label are equal.
        if (identifier != other.identifier) return false
        if (type != other.type) return false
        if (regularExpression != other.regularExpression) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash leaves out regularExpression. It uses a subset of the compared fields, so equal
        // objects still hash alike.
        var result = identifier.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(label)
        // The ordinal is written, so adding or reordering Type values changes how existing parcels
        // decode.
        parcel.writeInt(type.ordinal)
        parcel.writeString(regularExpression)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Type of data
     */
    @Keep
    enum class Type {
        /**
         * Integer related information
         */
        INTEGER,

        /**
         * Double related information
         */
        DOUBLE,

        /**
         * String related information
         */
        STRING
    }
}
