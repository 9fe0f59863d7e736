package com.zalbetia.mxo.internal.data.sql

import android.database.Cursor
import kotlin.sequences.Sequence
import kotlin.sequences.generateSequence

/**
 * Converts a [Cursor] query result into a [Sequence] of cursors.
 *
 * Each element is this same cursor, moved on to its next row; the sequence ends once no row is
 * left.
 *
 * **IMPORTANT:** Once `toSequence()` is called, the original [Cursor] must not be used elsewhere,
 * since iterating the sequence moves its position.
 */
internal fun Cursor.toSequence(): Sequence<Cursor> = generateSequence {
    if (moveToNext()) {
        this
    } else {
        // Returning null ends the sequence; built from a function alone, it can be iterated only
        // once.
        null
    }
}
