/*
 * Opens a SQLCipher database that holds a single message table. The table is created on first use
 * and, when the schema version is raised, dropped and rebuilt empty.
 */
package app.kpi3;

import util.log.Log2;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class MessageDatabaseHelper extends EncryptedDatabaseHelper {

    MessageDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log2.info("Acme-EQ-DB", "onCreate");
        String catalog =
                "create table message (_id integer primary key autoincrement, message_identifier long," +
                        "message_title string, message_content string," +
                        "message_read_status integer,read_kpi_sent integer," +
                        "reception_kpi_sent integer," +
                        "message_expiration_date string," +
                        "message_reception_date string);";

        db.execSQL(catalog);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Log2.info("Acme-EQ-DB", "onOpen");
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log2.info("Acme-EQ-DB", "onUpgrade");
        // An upgrade keeps no data: every stored message is deleted and onCreate recreates the
        // table empty, whatever the old and new versions are.
        String catalog = "DROP TABLE IF EXISTS message";
        db.execSQL(catalog);
        onCreate(db);
    }
}
