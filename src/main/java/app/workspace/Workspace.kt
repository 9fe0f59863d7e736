/*
 * Defines a serializable workspace entity whose optional identifier, when built through the
 * companion, wraps a string in a private WorkspaceId; equality compares the wrapped strings.
 */
package app.workspace

import datasource.Identifiable
import datasource.Identifier
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Workspace identified by a [WorkspaceId].
 */
@Serializable
@SerialName("T8.c")
class Workspace(@Polymorphic override val id: Identifier? = null
) : Identifiable {
    companion object {
        /**
         * A null string yields a null id rather than a wrapped one.
         */
        fun createId(id: String?): Identifier? = id?.let { WorkspaceId(it) }

        fun idFrom(id: String?): Identifier? = createId(id)
    }

    override fun equals(other: Any?): Boolean {
        // Returns false when either id is null or not a WorkspaceId, so two workspaces with null
        // ids are unequal even though hashCode gives both 0.
        return other is Workspace && ((id as? WorkspaceId)?.value ?: return false) == ((other.id as? WorkspaceId)?.value ?: return false)
    }

    override fun hashCode(): Int = id?.hashCode() ?: 0

    override fun toString(): String = "Workspace(id=$id)"

    private class WorkspaceId(val value: String) : Identifier {
        override fun equals(other: Any?): Boolean {
            return other is WorkspaceId && value == other.value
        }

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = value
    }
}
