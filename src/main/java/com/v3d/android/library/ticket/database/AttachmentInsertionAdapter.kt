/*
 * Binds one AttachmentEntity to the six parameters of an INSERT OR IGNORE into attachments. The
 * column order in e() must match the bind indexes in i().
 */
package com.v3d.android.library.ticket.database

import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import u2.k_2

internal class AttachmentInsertionAdapter(val dao: TicketDao_Impl,
    `__db`: TicketDatabase_Impl) : k_2<AttachmentEntity>(__db) {
  /**
   * nullif turns an identifier of 0 into NULL. OR IGNORE skips a row that would break a
   * constraint.
   */
  public override fun e(): String =
      "INSERT OR IGNORE INTO `attachments` (`identifier`,`attachment_ticket_identifier`,`attachment_uri`,`attachment_name`,`attachment_size`,`attachment_type`) VALUES (nullif(?, 0),?,?,?,?,?)"

  public override fun i(statement: y2.k_2, entity: AttachmentEntity) {
    statement.bindLong(1, entity.identifier.toLong())
    statement.bindString(2, entity.ticketIdentifier)
    val tmp: String = entity.uri.toString()
    statement.bindString(3, tmp)
    statement.bindString(4, entity.name)
    statement.bindDouble(5, entity.size.toDouble())
    val tmp_1: String? = entity.mimeType.toMimeTypeString()
    // Column 6 is NULL when the MIME string is null. Such a row later makes loadAttachments throw.
    if (tmp_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, tmp_1)
    }
  }
}
