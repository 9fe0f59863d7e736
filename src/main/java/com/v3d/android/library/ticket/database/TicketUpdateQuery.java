/*
 * Holds SQL that sets one ticket's status, external status identifier and label, and last update
 * date; the ticket identifier binds last, as the fifth placeholder.
 */
package com.v3d.android.library.ticket.database;

import u2.z_2;

public final class TicketUpdateQuery extends z_2 {
    
    public TicketUpdateQuery(TicketDatabase_Impl database) {
        super(database);
    }
    
    @Override
    public final String e() {
        return "UPDATE tickets SET ticket_status = ?, ticket_external_status_identifier = ?, ticket_external_status_label = ?, ticket_last_update_date = ? WHERE ticket_identifier = ?";
    }
}
