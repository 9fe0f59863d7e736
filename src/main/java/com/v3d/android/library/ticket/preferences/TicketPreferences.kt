/*
 * Keeps the ticket manager's settings in a private named preference file; the only value written
 * here is the last update time.
 */
package com.v3d.android.library.ticket.preferences

import android.content.Context
import app.prefs.NamedPreferences
import java.util.Date

/**
 * Preferences of the ticket manager.
 */
class TicketPreferences(context: Context) :
    NamedPreferences(context, "com.v3d.android.library.ticket.ticket_manager", Context.MODE_PRIVATE) {
    fun setLastUpdate(date: Date) {
        // Saves the date as milliseconds since the epoch under "LAST_UPDATE_KEY".
        edit()
            .putLong("LAST_UPDATE_KEY", date.time)
            .apply()
    }
}
