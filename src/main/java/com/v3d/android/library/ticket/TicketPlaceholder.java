/*
 * Declares an empty final class that has no members of its own.
 */
package com.v3d.android.library.ticket;

public final class TicketPlaceholder {
}
