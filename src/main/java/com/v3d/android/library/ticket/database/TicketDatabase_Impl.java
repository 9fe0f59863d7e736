/*
 * Implements the ticket database: it lazily builds one TicketDao_Impl, names the four tables for
 * change tracking, wraps a TicketOpenCallback into the configuration that h hands to config.c, and
 * lists the two migrations oldest first. Its static accessors expose the inherited field h, field
 * a and method x so TicketOpenCallback can reach them; all three callback getters return the same
 * field h.
 */
package com.v3d.android.library.ticket.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import u2.v_2;

public final class TicketDatabase_Impl extends TicketDatabase {
    public volatile TicketDao_Impl _ticketDao;

    // Accessors to the protected database state, used by TicketOpenCallback.
    public static List getCallbacksOnDrop(TicketDatabase_Impl impl) {
        return impl.h;
    }

    public static void setDatabase(TicketDatabase_Impl impl, y2.g_2 database) {
        impl.a = database;
    }

    public static List getCallbacksOnCreate(TicketDatabase_Impl impl) {
        return impl.h;
    }

    public static void initInvalidationTracker(TicketDatabase_Impl impl, y2.g_2 database) {
        impl.x(database);
    }

    public static List getCallbacksOnOpen(TicketDatabase_Impl impl) {
        return impl.h;
    }

    @Override
    public final TicketDao getTicketDao() {
        // Double-checked locking: the volatile read returns an existing DAO without taking the
        // lock.
        if (this._ticketDao != null) {
            return this._ticketDao;
        }
        TicketDao_Impl dao;
        synchronized (this) {
            // Rechecked under the lock so two threads that both saw null build only one DAO.
            if (this._ticketDao == null) {
                this._ticketDao = new TicketDao_Impl(this);
            }
            dao = this._ticketDao;
        }
        return dao;
    }

    @Override
    public final InvalidationTracker g() {
        HashMap shadowTables = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        // Tables left out of this list are not watched by the tracker.
        return new InvalidationTracker(this, shadowTables, viewTables, "tickets", "answers", "messages", "attachments");
    }

    @Override
    public final y2.h_2 h(u2.h_2 config) {
        // The first hash must equal the one TicketOpenCallback writes into room_master_table.
        v_2 openCallback = new v_2(config, new TicketOpenCallback(this), "156f1523e6400b3c7eedce6d07b9ecca", "d37272ba51eb93c4b595df52a5725486");
        y2.h_2.b_2 configuration = y2.h_2.b_2.a(config.a).d(config.b).c(openCallback).b();
        return config.c.create(configuration);
    }

    @Override
    public final List j(Map autoMigrationSpecs) {
        // The autoMigrationSpecs argument is not read; a new list is built on each call.
        ArrayList migrations = new ArrayList<>();
        migrations.add(new Migration1To2());
        migrations.add(new Migration2To3());
        return migrations;
    }

    @Override
    public final Set p() {
        return new HashSet<>();
    }

    @Override
    public final Map q() {
        HashMap typeConverters = new HashMap<>();
        typeConverters.put(TicketDao.class, Collections.emptyList());
        return typeConverters;
    }
}
