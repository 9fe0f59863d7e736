/*
 * Value holder for four channel-width support flags, compared, hashed and printed field by field
 * so two sets with equal flags act as the same key.
 */
package wifi.beacon.he

class ChannelWidthSet(
    val supported40MHzIn24GHz: Boolean,
    val supported40_80MHzIn5GHz: Boolean,
    val supported160MHzIn5GHz: Boolean,
    val supported160_80_80In5GHz: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class match rather than an instance check, so an instance of a subclass never
        // equals a ChannelWidthSet.
        if (other?.javaClass == ChannelWidthSet::class.java) {
            val that = other as ChannelWidthSet
            if (supported40MHzIn24GHz != that.supported40MHzIn24GHz) {
                return false
            }
            if (supported40_80MHzIn5GHz != that.supported40_80MHzIn5GHz) {
                return false
            }
            if (supported160MHzIn5GHz != that.supported160MHzIn5GHz) {
                return false
            } else {
                return supported160_80_80In5GHz == that.supported160_80_80In5GHz
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Folds the flags in declaration order with multiplier 31; a Boolean hashes to 1231 when
        // true and 1237 when false, so all-false gives ((1237*31+1237)*31+1237)*31+1237 =
        // 38079808.
        return ((supported40MHzIn24GHz.hashCode() * 31 + supported40_80MHzIn5GHz.hashCode()) * 31 + supported160MHzIn5GHz.hashCode()) * 31 + supported160_80_80In5GHz.hashCode()
    }

    override fun toString(): String {
        return "ChannelWidthSet(supported40MHzIn24GHz=" + supported40MHzIn24GHz + ", supported40_80MHzIn5GHz=" + supported40_80MHzIn5GHz + ", supported160MHzIn5GHz=" + supported160MHzIn5GHz + ", supported160_80_80In5GHz=" + supported160_80_80In5GHz + ")"
    }
}
