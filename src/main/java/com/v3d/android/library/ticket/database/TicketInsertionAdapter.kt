/*
 * Supplies the INSERT OR REPLACE statement for the tickets table and binds a TicketEntity to its
 * fourteen placeholders, so a row with the same key is replaced. Dates are stored as epoch
 * milliseconds and the status as a long. The optional position fills the last seven columns.
 */
package com.v3d.android.library.ticket.database

import com.v3d.android.library.ticket.database.model.entity.TicketEntity
import sqlite.SqlStatement
import storage.InsertionAdapter

/**
 * Insert a Ticket entity in the tickets SQL table
 */
class TicketInsertionAdapter(@JvmField val database: TicketDao_Impl, rxDatabase: TicketDatabase_Impl) :
    InsertionAdapter<TicketEntity>(rxDatabase) {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `tickets` (`ticket_identifier`,`ticket_creation_date`,`ticket_issue_date`,`ticket_status`,`ticket_external_status_identifier`,`ticket_external_status_label`,`ticket_last_update_date`,`position_latitude`,`position_longitude`,`position_radius`,`position_address`,`position_zip_code`,`position_city`,`position_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder indexes are 1-based and must follow the column order in createQuery exactly.
     */
    override fun bind(statement: SqlStatement, entity: TicketEntity) {
        statement.bindString(1, entity.identifier)
        statement.bindLong(2, entity.creationDate.time)
        statement.bindLong(3, entity.issueDate.time)
        statement.bindLong(4, entity.status.toLong())
        statement.bindString(5, entity.externalStatusIdentifier)
        statement.bindString(6, entity.externalStatusLabel)
        statement.bindLong(7, entity.lastUpdateDate.time)
        // With a position, latitude, longitude and radius are always bound, and each optional text
        // field is bound or set to null on its own. Without a position, all seven position columns
        // are null.
        entity.position?.let { p ->
            statement.bindDouble(8, p.latitude)
            statement.bindDouble(9, p.longitude)
            statement.bindDouble(10, p.radius.toDouble())
            p.address?.let { a -> statement.bindString(11, a) } ?: statement.bindNull(11)
            p.zipCode?.let { zc -> statement.bindString(12, zc) } ?: statement.bindNull(12)
            p.city?.let { ci -> statement.bindString(13, ci) } ?: statement.bindNull(13)
            p.countryCode?.let { cc -> statement.bindString(14, cc) } ?: statement.bindNull(14)
        } ?: run {
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
            statement.bindNull(12)
            statement.bindNull(13)
            statement.bindNull(14)
        }
    }

}
