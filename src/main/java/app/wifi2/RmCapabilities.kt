/*
 * Value holder for a single rmSupported flag. Equality, hashing and its text form are all derived
 * from it.
 */
package app.wifi2

public class RmCapabilities(
    public val rmSupported: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RmCapabilities

        return rmSupported == other.rmSupported
    }

    override fun hashCode(): Int = rmSupported.hashCode()

    override fun toString(): String = "RmCapabilities(rmSupported=$rmSupported)"
}
