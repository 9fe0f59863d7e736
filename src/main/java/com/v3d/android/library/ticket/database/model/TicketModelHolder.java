/*
 * Declares an empty final holder class with no fields or methods.
 */
package com.v3d.android.library.ticket.database.model;

public final class TicketModelHolder {
}
