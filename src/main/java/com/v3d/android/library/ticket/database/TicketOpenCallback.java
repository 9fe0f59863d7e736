/*
 * Defines the version 3 ticket schema and its lifecycle hooks: one method creates every table,
 * index and the identity row, one drops the four tables, two run the database's registered
 * callbacks on create and open, and one checks the live schema table by table against expected
 * descriptions. The open hook also hands the connection to TicketDatabase_Impl, turns on foreign
 * keys and starts its invalidation tracker through that class's static accessors. The CREATE
 * statements, the migrations and the expected descriptions in the check must describe the same
 * schema.
 */
package com.v3d.android.library.ticket.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import u2.s_2;
import u2.v_2;

public final class TicketOpenCallback extends v_2.b_2 {
    /**
     * Database whose callback list, connection and tracker the hooks reach through its static
     * accessors.
     */
    public final TicketDatabase_Impl database;
    
    public TicketOpenCallback(TicketDatabase_Impl database) {
        // 3 matches the end version of Migration2To3.
        super(3);
        this.database = database;
    }
    
    @Override
    public final void a(y2.g_2 connection) {
        // tickets is keyed by its text identifier; only the position columns may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`ticket_identifier` TEXT NOT NULL, `ticket_creation_date` INTEGER NOT NULL, `ticket_issue_date` INTEGER NOT NULL, `ticket_status` INTEGER NOT NULL, `ticket_external_status_identifier` TEXT NOT NULL, `ticket_external_status_label` TEXT NOT NULL, `ticket_last_update_date` INTEGER NOT NULL, `position_latitude` REAL, `position_longitude` REAL, `position_radius` REAL, `position_address` TEXT, `position_zip_code` TEXT, `position_city` TEXT, `position_country_code` TEXT, PRIMARY KEY(`ticket_identifier`))");
        // Each child table's ON DELETE CASCADE removes its rows when their ticket is deleted, but
        // only while foreign keys are on, see d.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `answer_ticket_identifier` TEXT NOT NULL, `answer_question_label` TEXT NOT NULL, `answer_answer_label` TEXT NOT NULL, FOREIGN KEY(`answer_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign key column so lookups by ticket and the cascade deletes need not
        // scan the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_answers_answer_ticket_identifier` ON `answers` (`answer_ticket_identifier`)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_identifier` TEXT NOT NULL, `message_ticket_identifier` TEXT NOT NULL, `message_date` INTEGER NOT NULL, `message_text` TEXT NOT NULL, `message_direction` INTEGER NOT NULL, `message_read` INTEGER NOT NULL, PRIMARY KEY(`message_identifier`), FOREIGN KEY(`message_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_ticket_identifier` ON `messages` (`message_ticket_identifier`)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachment_ticket_identifier` TEXT NOT NULL, `attachment_uri` TEXT NOT NULL, `attachment_name` TEXT NOT NULL, `attachment_size` REAL NOT NULL, `attachment_type` TEXT NOT NULL, FOREIGN KEY(`attachment_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_attachment_ticket_identifier` ON `attachments` (`attachment_ticket_identifier`)");
        // room_master_table keeps one row at id 42 whose hash equals the first hash passed in
        // TicketDatabase_Impl.h; INSERT OR REPLACE overwrites that row instead of adding a second
        // one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '156f1523e6400b3c7eedce6d07b9ecca')");
    }
    
    @Override
    public final void b(y2.g_2 connection) {
        // Drops the four data tables, which also removes their indexes; room_master_table is left
        // in place.
        connection.execSQL("DROP TABLE IF EXISTS `tickets`");
        connection.execSQL("DROP TABLE IF EXISTS `answers`");
        connection.execSQL("DROP TABLE IF EXISTS `messages`");
        connection.execSQL("DROP TABLE IF EXISTS `attachments`");
        // A null list skips the loop; otherwise b is called on each callback in list order after
        // all tables are gone, and an element that is not an s_2.b_2 throws ClassCastException.
        List callbacks = TicketDatabase_Impl.getCallbacksOnDrop(database);
        if (callbacks != null) {
            for (s_2.b_2 callback : (List<s_2.b_2>) callbacks) {
                callback.b(connection);
            }
        }
    }
    
    @Override
    public final void c(y2.g_2 connection) {
        // Calls a on each registered callback, in list order, with the same null guard as the drop
        // hook.
        List callbacks = TicketDatabase_Impl.getCallbacksOnCreate(database);
        if (callbacks != null) {
            for (s_2.b_2 callback : (List<s_2.b_2>) callbacks) {
                callback.a(connection);
            }
        }
    }
    
    @Override
    public final void d(y2.g_2 connection) {
        // The connection is stored before anything else so the database already holds it when the
        // tracker and the open callbacks run.
        TicketDatabase_Impl.setDatabase(database, connection);
        // SQLite keeps foreign key enforcement per connection and off by default, so it is
        // switched on at every open; without it the CASCADE clauses are ignored.
        connection.execSQL("PRAGMA foreign_keys = ON");
        TicketDatabase_Impl.initInvalidationTracker(database, connection);
        List callbacks = TicketDatabase_Impl.getCallbacksOnOpen(database);
        if (callbacks != null) {
            for (s_2.b_2 callback : (List<s_2.b_2>) callbacks) {
                callback.c(connection);
            }
        }
    }
    
    @Override
    public final void e(y2.g_2 connection) {
    }
    
    /**
     * Delegates entirely to w2.b_2.b with the same connection.
     */
    @Override
    public final void f(y2.g_2 connection) {
        w2.b_2.b(connection);
    }
    
    /**
     * Checks tables in the order tickets, answers, messages, attachments and returns at the first
     * mismatch, so later tables are not compared; each check builds an expected w2.f_2 from a
     * name, columns, foreign keys and indices and compares it with equals to the one w2.f_2.a
     * returns for the connection and table name.
     */
    @Override
    public final v_2.c_2 g(y2.g_2 connection) {
        HashMap ticketsColumns = new HashMap<>(14);
        // In each descriptor the third argument is true exactly for the NOT NULL columns of the
        // CREATE statement and the fourth is 1 only on the primary key column, so changing a
        // column in one place means changing it in both.
        ticketsColumns.put("ticket_identifier", new w2.f_2.a_2("ticket_identifier", "TEXT", true, 1, null, 1));
        ticketsColumns.put("ticket_creation_date", new w2.f_2.a_2("ticket_creation_date", "INTEGER", true, 0, null, 1));
        ticketsColumns.put("ticket_issue_date", new w2.f_2.a_2("ticket_issue_date", "INTEGER", true, 0, null, 1));
        ticketsColumns.put("ticket_status", new w2.f_2.a_2("ticket_status", "INTEGER", true, 0, null, 1));
        ticketsColumns.put("ticket_external_status_identifier",
                new w2.f_2.a_2("ticket_external_status_identifier", "TEXT", true, 0, null, 1));
        ticketsColumns.put("ticket_external_status_label",
                new w2.f_2.a_2("ticket_external_status_label", "TEXT", true, 0, null, 1));
        ticketsColumns.put("ticket_last_update_date", new w2.f_2.a_2("ticket_last_update_date", "INTEGER", true, 0, null, 1));
        ticketsColumns.put("position_latitude", new w2.f_2.a_2("position_latitude", "REAL", false, 0, null, 1));
        ticketsColumns.put("position_longitude", new w2.f_2.a_2("position_longitude", "REAL", false, 0, null, 1));
        ticketsColumns.put("position_radius", new w2.f_2.a_2("position_radius", "REAL", false, 0, null, 1));
        ticketsColumns.put("position_address", new w2.f_2.a_2("position_address", "TEXT", false, 0, null, 1));
        ticketsColumns.put("position_zip_code", new w2.f_2.a_2("position_zip_code", "TEXT", false, 0, null, 1));
        ticketsColumns.put("position_city", new w2.f_2.a_2("position_city", "TEXT", false, 0, null, 1));
        ticketsColumns.put("position_country_code", new w2.f_2.a_2("position_country_code", "TEXT", false, 0, null, 1));
        // tickets has no foreign keys or indices, so both sets stay empty; its key is checked
        // through the column descriptors.
        HashSet ticketsForeignKeys = new HashSet<>(0);
        HashSet ticketsIndices = new HashSet<>(0);
        w2.f_2 ticketsExpected = new w2.f_2("tickets", ticketsColumns, ticketsForeignKeys, ticketsIndices);
        w2.f_2 ticketsFound = w2.f_2.a(connection, "tickets");
        if (!ticketsExpected.equals(ticketsFound)) {
            // The message names the table and entity class and prints expected then found, so a
            // mismatch can be compared by eye.
            return new v_2.c_2(false,
                    "tickets(com.v3d.android.library.ticket.database.model.entity.TicketEntity).\n Expected:\n" + ticketsExpected
                    + "\n Found:\n" + ticketsFound);
        }
        HashMap answersColumns = new HashMap<>(4);
        answersColumns.put("identifier", new w2.f_2.a_2("identifier", "INTEGER", true, 1, null, 1));
        answersColumns.put("answer_ticket_identifier", new w2.f_2.a_2("answer_ticket_identifier", "TEXT", true, 0, null, 1));
        answersColumns.put("answer_question_label", new w2.f_2.a_2("answer_question_label", "TEXT", true, 0, null, 1));
        answersColumns.put("answer_answer_label", new w2.f_2.a_2("answer_answer_label", "TEXT", true, 0, null, 1));
        HashSet answersForeignKeys = new HashSet<>(1);
        // The strings CASCADE and NO ACTION and the column pair answer_ticket_identifier to
        // ticket_identifier repeat the foreign key clause of the CREATE statement.
        answersForeignKeys.add(new w2.f_2.c_2("tickets", "CASCADE", "NO ACTION",
                Arrays.asList(new String[]{"answer_ticket_identifier"}),
                Arrays.asList(new String[]{"ticket_identifier"})));
        HashSet answersIndices = new HashSet<>(1);
        // false matches the plain, non-UNIQUE CREATE INDEX; ASC is given for its single column.
        answersIndices.add(new w2.f_2.e_2("index_answers_answer_ticket_identifier", false,
                Arrays.asList(new String[]{"answer_ticket_identifier"}), Arrays.asList(new String[]{"ASC"})));
        w2.f_2 answersExpected = new w2.f_2("answers", answersColumns, answersForeignKeys, answersIndices);
        w2.f_2 answersFound = w2.f_2.a(connection, "answers");
        if (!answersExpected.equals(answersFound)) {
            return new v_2.c_2(false,
                    "answers(com.v3d.android.library.ticket.database.model.entity.AnswerEntity).\n Expected:\n" + answersExpected
                    + "\n Found:\n" + answersFound);
        }
        HashMap messagesColumns = new HashMap<>(6);
        // message_identifier is a TEXT primary key, unlike the INTEGER keys of answers and
        // attachments.
        messagesColumns.put("message_identifier", new w2.f_2.a_2("message_identifier", "TEXT", true, 1, null, 1));
        messagesColumns.put("message_ticket_identifier", new w2.f_2.a_2("message_ticket_identifier", "TEXT", true, 0, null, 1));
        messagesColumns.put("message_date", new w2.f_2.a_2("message_date", "INTEGER", true, 0, null, 1));
        messagesColumns.put("message_text", new w2.f_2.a_2("message_text", "TEXT", true, 0, null, 1));
        messagesColumns.put("message_direction", new w2.f_2.a_2("message_direction", "INTEGER", true, 0, null, 1));
        messagesColumns.put("message_read", new w2.f_2.a_2("message_read", "INTEGER", true, 0, null, 1));
        HashSet messagesForeignKeys = new HashSet<>(1);
        messagesForeignKeys.add(new w2.f_2.c_2("tickets", "CASCADE", "NO ACTION",
                Arrays.asList(new String[]{"message_ticket_identifier"}),
                Arrays.asList(new String[]{"ticket_identifier"})));
        HashSet messagesIndices = new HashSet<>(1);
        messagesIndices.add(new w2.f_2.e_2("index_messages_message_ticket_identifier", false,
                Arrays.asList(new String[]{"message_ticket_identifier"}), Arrays.asList(new String[]{"ASC"})));
        w2.f_2 messagesExpected = new w2.f_2("messages", messagesColumns, messagesForeignKeys, messagesIndices);
        w2.f_2 messagesFound = w2.f_2.a(connection, "messages");
        if (!messagesExpected.equals(messagesFound)) {
            return new v_2.c_2(false,
                    "messages(com.v3d.android.library.ticket.database.model.entity.MessageEntity).\n Expected:\n" + messagesExpected
                    + "\n Found:\n" + messagesFound);
        }
        HashMap attachmentsColumns = new HashMap<>(6);
        attachmentsColumns.put("identifier", new w2.f_2.a_2("identifier", "INTEGER", true, 1, null, 1));
        attachmentsColumns.put("attachment_ticket_identifier",
                new w2.f_2.a_2("attachment_ticket_identifier", "TEXT", true, 0, null, 1));
        attachmentsColumns.put("attachment_uri", new w2.f_2.a_2("attachment_uri", "TEXT", true, 0, null, 1));
        attachmentsColumns.put("attachment_name", new w2.f_2.a_2("attachment_name", "TEXT", true, 0, null, 1));
        attachmentsColumns.put("attachment_size", new w2.f_2.a_2("attachment_size", "REAL", true, 0, null, 1));
        attachmentsColumns.put("attachment_type", new w2.f_2.a_2("attachment_type", "TEXT", true, 0, null, 1));
        HashSet attachmentsForeignKeys = new HashSet<>(1);
        attachmentsForeignKeys.add(new w2.f_2.c_2("tickets", "CASCADE", "NO ACTION",
                Arrays.asList(new String[]{"attachment_ticket_identifier"}),
                Arrays.asList(new String[]{"ticket_identifier"})));
        HashSet attachmentsIndices = new HashSet<>(1);
        attachmentsIndices.add(new w2.f_2.e_2("index_attachments_attachment_ticket_identifier", false,
                Arrays.asList(new String[]{"attachment_ticket_identifier"}), Arrays.asList(new String[]{"ASC"})));
        w2.f_2 attachmentsExpected = new w2.f_2("attachments", attachmentsColumns, attachmentsForeignKeys, attachmentsIndices);
        w2.f_2 attachmentsFound = w2.f_2.a(connection, "attachments");
        // Example: if the attachments table is missing, the first three checks pass and this
        // returns false with a message beginning
        // attachments(com.v3d.android.library.ticket.database.model.entity.AttachmentEntity).
        if (!attachmentsExpected.equals(attachmentsFound)) {
            return new v_2.c_2(false,
                    "attachments(com.v3d.android.library.ticket.database.model.entity.AttachmentEntity).\n Expected:\n"
                    + attachmentsExpected + "\n Found:\n" + attachmentsFound);
        }
        // Reached only when all four tables matched, so no message is needed.
        return new v_2.c_2(true, null);
    }
}
