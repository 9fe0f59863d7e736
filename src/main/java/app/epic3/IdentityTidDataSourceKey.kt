package app.epic3

import app.release.SiteKey
import app.release.Thinstance
import datasource.DataSourceKey

/**
 * A TID data source key made of a thinstance and the site key it belongs to.
 *
 * @param thinstance The thinstance.
 * @param siteKey The site which thinstance belongs to.
 */
class IdentityTidDataSourceKey(
    val thinstance: Thinstance?,
    val siteKey: SiteKey?
) : DataSourceKey {
    /**
     * Equality compares both fields by value, so keys built from equal thinstance and site key
     * find the same stored TID.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is IdentityTidDataSourceKey -> false

        thinstance != other.thinstance -> false
        siteKey != other.siteKey -> false

        else -> true
    }

    override fun hashCode(): Int {
        var result = thinstance?.hashCode() ?: 0
        // A null field counts as 0. For example, hashes 1 and 2 give 31 * 1 + 2 = 33.
        result = 31 * result + (siteKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "IdentityTIDDataSourceKey(" +
            "thinstance=$thinstance, " +
            "siteKey=$siteKey" +
            ")"
}
