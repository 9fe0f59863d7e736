/*
 * Declares an empty final class, held by TicketDatabase's static companion field.
 */
package com.v3d.android.library.ticket.database;

public final class TicketDatabaseCompanion {
}
