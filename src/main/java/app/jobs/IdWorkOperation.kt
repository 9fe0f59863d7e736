package app.jobs

import datasource.Identifier
import java.util.UUID

/** An [IdWorkOperation] is a [Job] that is identified by a randomly generated [UUID]. */
abstract class IdWorkOperation : Job {
    /**
     * Each instance generates its own random UUID.
     */
    private val workId = WorkId()

    final override val id: Identifier = workId

    /**
     * Equality depends only on that UUID, so an operation equals only itself. Jobs with equal
     * content still stay distinct in sets and maps.
     */
    final override fun equals(other: Any?): Boolean = other is IdWorkOperation && other.workId.value == workId.value

    /**
     * Matches equals, because WorkId hashes its UUID.
     */
    final override fun hashCode(): Int = workId.hashCode()

    override fun toString(): String = "IdWorkOperation(id=${workId.value})"

    /** An [WorkId] instance is a [Identifier] that identifies an [IdWorkOperation] by [value].
     *
     *  @param value A [UUID] that identifies a specific work operation of an [IdWorkOperation] instance. */
    private class WorkId(val value: UUID = UUID.randomUUID()) : Identifier {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is WorkId) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = "Id(value=$value)"
    }
}
