/*
 * Holds SQL deleting the ticket with the bound identifier; with foreign keys on, its child rows
 * cascade away.
 */
package com.v3d.android.library.ticket.database;

import u2.z_2;

public final class TicketDeleteQuery extends z_2 {
    
    public TicketDeleteQuery(TicketDatabase_Impl database) {
        super(database);
    }
    
    @Override
    public final String e() {
        return "DELETE FROM tickets WHERE ticket_identifier = ?";
    }
}
