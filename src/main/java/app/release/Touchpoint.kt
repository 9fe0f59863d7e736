package app.release

import app.convert.TokenValue
import app.serialization.UriSerializer
import datasource.Identifiable
import datasource.Identifier
import java.net.URI
import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("A7.V")
class Touchpoint(
  override val id: Identifier? = null,
  private val name: TokenValue? = null,
  @Serializable(with = UriSerializer::class)
  val uri: URI? = null,
) : Identifiable {
  companion object {
    /**
     * Only ids built here are TextId, which equals compares by text; null stays null.
     */
    fun idFrom(id: String?): Identifier? = id?.let { TextId(it) }
  }

  // Equal when both carry the same text id, or when their URIs match.
  override fun equals(other: Any?): Boolean {
    if (other !is Touchpoint) {
      return false
    }

    // Ids of any other Identifier type give null here, leaving only the URI check.
    val id1 = (this.id as? TextId)?.value
    val id2 = (other.id as? TextId)?.value
    // Two touchpoints without a URI are equal, since both sides render as "null".
    return (id1 != null && id1 == id2) || (uri.toString() == other.uri.toString())
  }

  // Equality may rest on the id alone or on the URI alone, so no single field can feed the hash.
  override fun hashCode(): Int = 0

  override fun toString(): String = "Touchpoint(id=$id, name=${name ?: "null"}, uri=$uri)"

  @JvmInline
  private value class TextId(val value: String) : Identifier {
    override fun toString(): String = value
  }
}
