/*
 * Persists delayed interaction and property records as rows of the SQLite table
 * delayed_interactions, serialized with the injected Json. The DelayedDataSource overrides cast
 * the generic key and value to RecordId and InteractionRecord and forward to the typed methods.
 * Each typed method wraps its result in Outcome, logs any thrown error and returns it as a
 * Failure.
 */
package app.interaction

import app.convert.toMxoException as toDataError
import app.convert.MxoException
import app.convert.Result2 as Outcome
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.errors.ErrorCode
import app.errors.errors.ErrorKind
import app.logging3.Logger2
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import database.asSequence
import datasource.DataSourceKey
import kotlinx.serialization.json.Json

internal class DelayedInteractionStore(

    private val database: SQLiteDatabase,

    private val json: Json,

    private val logger: Logger2

) : DelayedDataSource {
    /**
     * These casts run before the typed method's try block, so a key of another type throws
     * ClassCastException to the caller rather than returning a Failure.
     */
    override suspend fun read(key: DataSourceKey) =
        findById(key as RecordId)

    override suspend fun write(key: DataSourceKey, value: Any?) =
        saveInteraction(key as RecordId, value as InteractionRecord?)

    override suspend fun readAll(key: DataSourceKey) =
        findAll(key as RecordId)

    override suspend fun delete(key: DataSourceKey) =
        deleteById(key as RecordId)


    /**
     * Only inserts. A null key with a record inserts it, a null key without one fails as a null
     * entity, and a key holding a value gives Failure(null).
     */
    suspend fun saveInteraction(key: RecordId, interaction: InteractionRecord?) = try {
        when {
            key.value == null && interaction == null ->
                Outcome.Failure(MxoException(systemCode = ErrorKind.ERROR_CREATE_NULL_ENTITY))

            key.value == null && interaction != null -> insertInteraction(interaction)

            else -> Outcome.Failure(null)
        }
    } catch (e: Throwable) {
        logger.error(e)
        Outcome.Failure(e.toDataError())
    }

    /**
     * Rows lacking an interaction URI are rejected without being written. insert returns -1 on
     * failure; otherwise the new row id becomes the copy's id, so row 42 yields RecordId.of("42").
     */
    private fun insertInteraction(record: InteractionRecord) = when {
        record.hasNoInteractionUri() -> Outcome.Failure(MxoException(null, ErrorKind.ERROR_UPSERT_INVALID_ENTITY, record))

        else -> when (val rowId = database.insert(
                "delayed_interactions",
                null,
                record.toContentValues(json),
        )) {
            -1L -> ErrorCode.ERROR_PERFORMING_INSERT
                    .also { logger.debug(it) }
                    .let { Outcome.Failure(MxoException(null, it)) }

            else -> Outcome.Success(
                    when (record) {
                        is InteractionRecord.DelayedInteractionEntity -> record.copy(id = RecordId.of(rowId.toString()))
                        is InteractionRecord.DelayedPropertiesEntity -> record.copy(id = RecordId.of(rowId.toString()))
                    }
            )
        }
    }

    /**
     * Queries only when the value parses to a non-zero Long. A null value, "abc" or "0" gives
     * Success(null), and so does an id with no matching row.
     */
    suspend fun findById(key: RecordId) = try {
        when {
            null != key.asLong() && 0L != key.asLong() -> database.query(
                    "delayed_interactions",
                    DELAYED_INTERACTION_COLUMNS,
                    "_id = ?",
                    arrayOf(key.asLong().toString()),
                    null, null, null
            ).use { cursor ->
                Outcome.Success(cursor!!.asSequence().map { it.toInteractionRecord(json) }.firstOrNull())
            }

            else -> Outcome.Success(null)
        }
    } catch (e: Throwable) {
        logger.error(e)
        Outcome.Failure(e.toDataError())
    }

    /**
     * The key is ignored and every row is read.
     */
    suspend fun findAll(key: RecordId) = try {
        database.query(
                "delayed_interactions",
                DELAYED_INTERACTION_COLUMNS,
                null, null, null, null, null
        ).use { cursor ->
            Outcome.Success(cursor!!.asSequence().map { it.toInteractionRecord(json) }.toList())
        }
    } catch (e: Throwable) {
        logger.error(e)
        Outcome.Failure(e.toDataError())
    }

    /**
     * Gives Success(true) only when exactly one row was deleted; zero rows deleted gives
     * Success(false).
     */
    suspend fun deleteById(key: RecordId) = try {
        when (database.delete(
                "delayed_interactions",
                "_id = ?", arrayOf(key.value)
        )) {
            1 -> Outcome.Success(true)

            else -> Outcome.Success(false)
        }
    } catch (e: Throwable) {
        logger.error(e)
        Outcome.Failure(e.toDataError())
    }

    /**
     * Succeeds whatever the number of rows deleted, including zero.
     */
    override suspend fun deleteAll() = try {
        database.delete("delayed_interactions", null, null)
        Outcome.Success(true)
    } catch (e: Throwable) {
        logger.error(e)
        Outcome.Failure(e.toDataError())
    }

    /**
     * Any null argument fails. Otherwise one UPDATE writes all three values into every row where
     * any column still holds a placeholder token, which overwrites the other two columns of that
     * row as well. Success carries the updated row count.
     */
    override suspend fun replacePlaceholders(siteKey: SiteKey?, thinstance: Thinstance?, touchpoint: Touchpoint?) = try {
        when {
            siteKey == null || thinstance == null || touchpoint == null ->
                Outcome.Failure(MxoException(null, ErrorKind.ERROR_INVALID_PLACEHOLDER_UPDATE, siteKey, touchpoint, thinstance))

            else -> Outcome.Success(
                try {
                    database.beginTransaction()
                    database.update(
                            "delayed_interactions",
                            ContentValues(1)
                                    .apply {
                                        put("thinstance_uri", thinstance.uri.toString())
                                        put("site_key", siteKey.value)
                                        put("touchpoint_uri", touchpoint.uri.toString())
                                    },
                            "site_key = ? OR touchpoint_uri = ? OR thinstance_uri = ?",
                            arrayOf("~~SITEKEY~~", "~~TOUCHPOINT~~", "~~THINSTANCE~~")
                    ).also {
                        // This is set only after the update returns. If the update throws,
                        // endTransaction rolls back and the outer catch returns a Failure.
                        database.setTransactionSuccessful()
                    }
                } finally {
                    database.endTransaction()
                }
            )
        }
    } catch (e: Throwable) {
        logger.error(e)
        Outcome.Failure(e.toDataError())
    }
}
