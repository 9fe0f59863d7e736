package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.errors.DatabaseLogCode
import app.logging3.Logger2

/**
 * Defaults give version 1 and the name MXODatabase; migrations pair a target version with its
 * statements.
 */
internal class MxoDatabaseHelper(
  name: String = DATABASE_NAME,
  version: Int = DATABASE_VERSION,
  context: Context,
  private val schema: List<String>,
  private val migrations: List<Pair<Int, List<String>>>,
  private val logger: Logger2
) : SQLiteOpenHelper(context, name, null, version) {

  /**
   * Orders migrations by their version.
   */
  class MigrationComparator : Comparator<Pair<Int, List<String>>> {
    override fun compare(o1: Pair<Int, List<String>>, o2: Pair<Int, List<String>>): Int {
      val first = o1.first
      val second = o2.first
      // Sorts ascending by version, so lower-numbered migrations run first.
      return if (first < second) -1 else if (first > second) 1 else 0
    }
  }

  /**
   * Runs at first creation of SQLite database file.
   */
  override fun onCreate(db: SQLiteDatabase?) {
    try {
      // If null, we're in trouble...
      if (db == null) {
        // A null database is logged and creation is skipped without throwing.
        logger.log(DatabaseLogCode.NULL_SQLITE_MXO_DB_ONCREATE)
        return
      }

      // Start creation process; we use Transaction to make sure if
      // an error occurs, we have atomic completion or fail.
      logger.log(DatabaseLogCode.CREATE_SQLITE_MXO_DB)
      try {
        // All schema statements run in list order inside one transaction; any failure rolls back
        // the whole schema.
        db.beginTransaction()

        // Execute create statements for tables, etc.
        for (sql in schema) {
          db.execSQL(sql)
        }
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }

      // Complete creation process
      logger.log(DatabaseLogCode.CREATE_COMPLETE_SQLITE_MXO_DB)
    } catch (e: Exception) {
      // Errors are reported, then rethrown so the database is not opened without its schema.
      logger.report(DatabaseLogCode.SQLITE_MXO_DB_ONCREATE_ERROR, e)
      throw e
    }
  }

  /**
   * Runs during version update of SQLite database file.
   */
  override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    try {
      // If null, we're in trouble...
      if (db == null) {
        logger.log(DatabaseLogCode.NULL_SQLITE_MXO_DB_UPGRADE)
        return
      }

      // Validate migrations
      val pairs = migrations
        .filter { it.first in (oldVersion + 1)..newVersion }
        .sortedWith(MigrationComparator())
      // The filter keeps versions above oldVersion up to newVersion. The count must equal the
      // number of steps, e.g. 1 to 3 needs two migrations; otherwise nothing runs.
      if (newVersion - oldVersion != pairs.size) {
        logger.log(DatabaseLogCode.UNANTICIPATED_MIGRATION_STRATEGIES_FOUND)
        throw IllegalStateException("Missing migrations from $oldVersion to $newVersion")
      }

      // Perform upgrade
      logger.report(DatabaseLogCode.MIGRATE_DATABASE_START, null, oldVersion, newVersion)
      try {
        // Every step shares one transaction, so one failing statement rolls back all of them.
        db.beginTransaction()
        for (migrationPair in pairs) {
          for (sql in migrationPair.second) {
            db.execSQL(sql)
          }
        }
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
      logger.report(DatabaseLogCode.MIGRATE_DATABASE_STOP, null, oldVersion, newVersion)
    } catch (e: Exception) {
      // Upgrade failures are logged, then rethrown so the new version is not recorded.
      logger.error(e)
      throw e
    }
  }

  companion object {
    private const val DATABASE_VERSION = 1
    private const val DATABASE_NAME = "MXODatabase"
  }
}
