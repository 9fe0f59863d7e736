/*
 * Opens the writable SQLite database through a helper built with the schema, the migrations
 * derived from the locator and a logger. create returns null for keys of other types.
 */
package com.zalbetia.mxo.internal.services

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import database.MxoDatabaseHelper
import database.SchemaFactory
import database.SqlConfig
import app.logging3.Logger2 as Logger

internal class ServiceFactorySQL(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {

    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeySQL) {
            ServiceLocatorKeySQL.SQL_WRITEABLE_DATABASE -> {
                getWriteableDatabase()
            }
            null -> null
        }
    }

    private fun getWriteableDatabase(): SQLiteDatabase? {
        // The Elvis return exits with null when the locator has no Context, before any logger or
        // helper is created.
        val context = serviceLocator?.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context
            ?: return null

        val logger = (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp

        // A new helper is constructed on each call, and only its writableDatabase is returned.
        // This factory keeps no reference to the helper itself.
        return MxoDatabaseHelper(
            context = context,
            schema = SchemaFactory.create(),
            migrations = SqlConfig.create(serviceLocator),
            logger = logger
        )
            .writableDatabase
    }
}
