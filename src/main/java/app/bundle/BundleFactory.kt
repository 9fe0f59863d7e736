/*
 * Builds an Android Bundle from key–value pairs, picking the typed put method from each value's
 * runtime type. The when branches are tried in order, so a narrower type must come before a
 * broader one: Bundle and CharSequence before Parcelable, and arrays before Serializable. A value
 * that matches no branch throws IllegalArgumentException naming its key.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

import java.io.Serializable

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    // The Bundle is sized to the pair count. If a key is repeated, the last value wins, because
    // each put replaces the earlier entry.
    return Bundle(pairs.size).apply {
        for ((key, value) in pairs) {
            when (value) {
                // A null value still puts the key into the Bundle, holding null.
                null -> putString(key, null) // Any nullable type will suffice.

                // Scalars
                is Boolean -> putBoolean(key, value)
                is Byte -> putByte(key, value)
                is Char -> putChar(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Short -> putShort(key, value)

                // References
                is Bundle -> putBundle(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Parcelable -> putParcelable(key, value)

                // Scalar arrays
                is BooleanArray -> putBooleanArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is CharArray -> putCharArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is FloatArray -> putFloatArray(key, value)
                is IntArray -> putIntArray(key, value)
                is LongArray -> putLongArray(key, value)
                is ShortArray -> putShortArray(key, value)

                // Reference arrays
                is Array<*> -> {
                    // The branch is chosen from the array's declared element class, not from its
                    // elements. So an Array<Any> holding only Strings matches no branch and
                    // throws.
                    val valueType = value.javaClass.componentType!!
                    when {
                        Parcelable::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            putParcelableArray(key, value as Array<Parcelable>)
                        }
                        // String is tested before CharSequence so that string arrays go to
                        // putStringArray and not to the broader CharSequence array.
                        String::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            putStringArray(key, value as Array<String>)
                        }
                        CharSequence::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            putCharSequenceArray(key, value as Array<CharSequence>)
                        }
                        // Arrays of other Serializable element types, such as Array<Int>, are
                        // stored whole as a single Serializable.
                        Serializable::class.java.isAssignableFrom(valueType) -> {
                            putSerializable(key, value)
                        }
                        else -> {
                            val canonicalName = valueType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                        }
                    }
                }

                // Last resort. Also we must check this after Array because arrays are Serializable.
                is Serializable -> putSerializable(key, value)

                is IBinder -> putBinder(key, value)

                is Size -> putSize(key, value)
                is SizeF -> putSizeF(key, value)

                else -> {
                    val canonicalName = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                }
            }
        }
    }
}
