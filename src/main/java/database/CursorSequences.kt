package database

import android.database.Cursor

/**
 * Create a Sequence for a Cursor
 */
internal fun Cursor.asSequence(): Sequence<Cursor> {
  // Yields the same cursor at each step, so read a row before advancing; it can be iterated only
  // once.
  return generateSequence { if (moveToNext()) this else null }
}
