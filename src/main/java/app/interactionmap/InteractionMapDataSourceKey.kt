/*
 * Defines a serializable key made of five optional values, with equality and hashing over all of
 * them. Two keys built from equal values therefore match as map keys or in comparisons.
 */
package app.interactionmap

import app.release.Thinstance
import app.release.SiteKey
import app.release.Touchpoint
import datasource.DataSourceKey
import datasource.Identifier
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
class InteractionMapDataSourceKey(
  val thinstance: Thinstance? = null,
  val siteKey   : SiteKey?    = null,
  val touchpoint: Touchpoint? = null,
  val eTag      : ETag?       = null,
  @Polymorphic
  val releaseId: Identifier? = null ) : DataSourceKey {

  /**
   * Compares the same five fields in declaration order and returns false at the first one that
   * differs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other)                             return true
    if (other !is InteractionMapDataSourceKey)      return false
    if (this.thinstance  != other.thinstance) return false
    if (this.siteKey     != other.siteKey   )    return false
    if (this.touchpoint  != other.touchpoint)    return false
    if (this.eTag        != other.eTag      )    return false
    if (this.releaseId   != other.releaseId )   return false

    return true
  }

  /**
   * A null field adds 0, and each step multiplies by 31 before adding the next field, so a key
   * with all fields null hashes to 0.
   */
  override fun hashCode(): Int {
    var result = thinstance?.hashCode() ?: 0
    result = 31 * result + (siteKey?.hashCode() ?: 0)
    result = 31 * result + (touchpoint?.hashCode() ?: 0)
    result = 31 * result + (eTag?.hashCode() ?: 0        )
    result = 31 * result + (releaseId?.hashCode() ?: 0    )
    return result
  }

  override fun toString(): String {
    // Prints a missing eTag as the text "null", the same way the other fields are printed.
    return "InteractionMapDataSourceKey(thinstance=$thinstance, siteKey=$siteKey, touchpoint=$touchpoint, eTag=${eTag?.toString() ?: "null"}, releaseId=$releaseId)"
  }
}
