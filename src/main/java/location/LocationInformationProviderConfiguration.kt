/*
 * Pairs the base enabled flag with an update rate. Equality and hash combine the base class's
 * result with the mode, and because of the javaClass check a subclass instance never equals an
 * instance of this class.
 */
package location

import app.location2.UpdateRate
import com.v3d.android.library.core.provider.InformationProviderConfiguration

class LocationInformationProviderConfiguration(
    enabled: Boolean,
    val mode: UpdateRate
) : InformationProviderConfiguration(enabled) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LocationInformationProviderConfiguration

        return mode == other.mode
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }
}
