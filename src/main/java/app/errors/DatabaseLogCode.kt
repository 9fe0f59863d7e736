package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 4100; each message is formatted with the
 * parameters that its caller logs.
 */
enum class DatabaseLogCode(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    CREATE_COMPLETE_SQLITE_MXO_DB("Create complete sqlite mxo db.", 4100, LogCategory.DEBUG, LogComponent.DATABASE),
    CREATE_SQLITE_MXO_DB("Create sqlite mxo db.", 4101, LogCategory.DEBUG, LogComponent.DATABASE),
    MIGRATE_DATABASE_START("Migrating the MXO database from version %s to %s.", 4102, LogCategory.DEBUG, LogComponent.DATABASE),
    MIGRATE_DATABASE_STOP("Migrated the MXO database from version %s to %s.", 4103, LogCategory.DEBUG, LogComponent.DATABASE),
    NULL_SQLITE_MXO_DB_ONCREATE("Null sqlite mxo db oncreate.", 4104, LogCategory.ERROR, LogComponent.DATABASE),
    NULL_SQLITE_MXO_DB_UPGRADE("Null sqlite mxo db upgrade.", 4105, LogCategory.ERROR, LogComponent.DATABASE),
    SQLITE_MXO_DB_ONCREATE_ERROR("Sqlite mxo db oncreate error.", 4106, LogCategory.ERROR, LogComponent.DATABASE),
    UNANTICIPATED_MIGRATION_STRATEGIES_FOUND("Unanticipated migration strategies found.", 4107, LogCategory.ERROR, LogComponent.DATABASE);

    override val i18nKey: String get() = name
}
