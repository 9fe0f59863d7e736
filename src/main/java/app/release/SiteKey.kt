/*
 * Serializable single-string value type whose companion returns one shared instance from empty().
 */
package app.release

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("A7.T")
data class SiteKey(val value: String) {
  companion object {
    private val empty = SiteKey("")

    fun empty() = empty
  }
}
