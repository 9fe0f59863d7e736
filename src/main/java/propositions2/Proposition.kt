/*
 * Models a serializable proposition tree: each node holds optional metadata, its child nodes and a
 * parent id, and identity rests only on its id's string form.
 */
package propositions2

import com.zalbetia.mxo.internal.runtime.propositions.PropositionType
import app.convert.TokenValue
import datasource.Identifiable
import datasource.Identifier
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
class Proposition(
    val name:TokenValue? = null,
    val path:PropositionPath? = null,
    val code:PropositionCode? = null,
    val type:PropositionType? = null,
    val children:List<Proposition> = emptyList(),
    override val id: Identifier? = null,
    val parentId: Identifier? = null,
) : Identifiable {

    /**
     * Wraps a raw string as an Identifier whose toString returns that string, which equals and
     * hashCode compare.
     */
    @Serializable
    @JvmInline
    private value class PropositionId(val value: String) : Identifier {
        override fun toString(): String = value
    }

    // Two propositions are equal only when both carry the same non-null id.
    override fun equals(other: Any?): Boolean {
        if(other !is Proposition){
            return false
        }
        // Comparing strings lets ids of different Identifier types match when their text agrees.
        val idString = this.id?.toString()
        return idString != null && idString == other.id?.toString()
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, since Any?.hashCode() returns 0 for null.
        return id?.toString().hashCode()
    }

    override fun toString(): String {
        return "Proposition(name=$name, path=$path, code=$code, type=$type, children=$children, id=$id, parentId=$parentId)"
    }

    companion object {
        /**
         * Null input yields null; otherwise the string becomes a PropositionId.
         */
        fun toPropositionId(s: String?): Identifier? = s?.run { PropositionId(s) }

    }
}
