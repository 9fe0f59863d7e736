/*
 * Holds the SQL that marks one message, chosen by the bound identifier, as read by setting
 * message_read to 1.
 */
package com.v3d.android.library.ticket.database;

import u2.z_2;

public final class MessageReadUpdateQuery extends z_2 {
    
    public MessageReadUpdateQuery(TicketDatabase_Impl database) {
        super(database);
    }
    
    @Override
    public final String e() {
        return "UPDATE messages SET message_read = 1 WHERE message_identifier = ?";
    }
}
