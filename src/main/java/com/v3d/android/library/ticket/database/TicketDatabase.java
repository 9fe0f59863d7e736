/*
 * Declares the abstract ticket database, which exposes a TicketDao and one shared static
 * companion.
 */
package com.v3d.android.library.ticket.database;

import u2.s_2;

public abstract class TicketDatabase extends s_2 {

    public static final TicketDatabaseCompanion companion = new TicketDatabaseCompanion();

    public abstract TicketDao getTicketDao();
}
