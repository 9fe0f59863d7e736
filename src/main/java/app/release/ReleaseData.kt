/*
 * Serializable release record whose identity is a ReleaseId wrapping a string, with its
 * modification date handled by DateSerializer and its names held as TokenValue.
 */
package app.release

import app.convert.TokenValue
import app.serialization.DateSerializer
import datasource.Identifiable
import datasource.Identifier
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReleaseData(
    override val id: Identifier?,
    val releaseType: PreviewTarget,
    @Serializable(with = DateSerializer::class)
    val lastModifiedDate: Date?,
    val name: TokenValue?,
    val lastModifiedByName: TokenValue?
) : Identifiable {
    /**
     * The fixed serial name is the type tag written when this id is serialized through the
     * Identifier interface.
     */
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.configuration.ReleaseData.ReleaseId")
    data class ReleaseId(val value: String) : Identifier {
        /**
         * Returns the bare string, so string templates yield the plain id.
         */
        override fun toString(): String =
            value
    }

    companion object {
        /**
         * Null stays null; "abc" becomes ReleaseId("abc").
         */
        fun toReleaseId(id: String?): Identifier? =
            id?.let(ReleaseData::ReleaseId)
    }
}
