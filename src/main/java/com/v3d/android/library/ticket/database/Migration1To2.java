/*
 * Upgrades the schema from version 1 to 2 by creating the attachments table, cascading from
 * tickets, and an index on its ticket column.
 */
package com.v3d.android.library.ticket.database;

public final class Migration1To2 extends v2.b_2 {
    
    public Migration1To2() {
        super(1, 2);
    }
    
    @Override
    public final void a(y2.g_2 connection) {
        // IF NOT EXISTS skips tables already there; this SQL must stay identical to
        // TicketOpenCallback's.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachment_ticket_identifier` TEXT NOT NULL, `attachment_uri` TEXT NOT NULL, `attachment_name` TEXT NOT NULL, `attachment_size` REAL NOT NULL, `attachment_type` TEXT NOT NULL, FOREIGN KEY(`attachment_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_attachment_ticket_identifier` ON `attachments` (`attachment_ticket_identifier`)");
    }
}
