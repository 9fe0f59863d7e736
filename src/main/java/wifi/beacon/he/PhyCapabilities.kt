/*
 * Value holder for PHY capability data: a ChannelWidthSet, SU and MU flags, and sounding dimension
 * counts for 80 MHz and 160 MHz. Equality and hashing delegate to ChannelWidthSet for the nested
 * set, so that class must keep field-by-field equality for these to agree.
 */
package wifi.beacon.he

class PhyCapabilities(
    val channelWidthSet: ChannelWidthSet,
    val suSupported: Boolean,
    val muSupported: Boolean,
    val soundingDimensions80MHz: Int,
    val soundingDimensions160MHz: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class match, so a subclass instance never compares equal.
        if (other?.javaClass == PhyCapabilities::class.java) {
            val that = other as PhyCapabilities
            if (channelWidthSet != that.channelWidthSet) {
                return false
            }
            if (suSupported != that.suSupported) {
                return false
            }
            if (muSupported != that.muSupported) {
                return false
            }
            if (soundingDimensions80MHz != that.soundingDimensions80MHz) {
                return false
            } else {
                return soundingDimensions160MHz == that.soundingDimensions160MHz
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // The Int fields are added as raw values, so sounding dimensions of 2 and 3 move the hash
        // by 2*31+3 = 65 from the all-zero case.
        return ((((channelWidthSet.hashCode() * 31 + suSupported.hashCode()) * 31 + muSupported.hashCode()) * 31
            + soundingDimensions80MHz) * 31
            + soundingDimensions160MHz
        )
    }

    override fun toString(): String {
        return "PhyCapabilities(channelWidthSet=" + channelWidthSet +
            ", suSupported=" + suSupported +
            ", muSupported=" + muSupported +
            ", soundingDimensions80MHz=" + soundingDimensions80MHz +
            ", soundingDimensions160MHz=" + soundingDimensions160MHz + ")"
    }
}
