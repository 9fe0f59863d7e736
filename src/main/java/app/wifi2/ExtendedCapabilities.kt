/*
 * Value holder for a single BSS transition flag. Equality, hashing and its text form all depend on
 * that flag alone.
 */
package app.wifi2

public class ExtendedCapabilities(
    public val bssTransition: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExtendedCapabilities

        return bssTransition == other.bssTransition
    }

    override fun hashCode(): Int = bssTransition.hashCode()

    override fun toString(): String = "ExtendedCapabilities(bssTransition=$bssTransition)"
}
