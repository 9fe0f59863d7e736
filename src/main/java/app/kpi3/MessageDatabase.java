package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;
import com.v3d.equalcore.internal.kpi.part.EQComlinkKpiPart;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi3.RemoteError.ErrorCode;
import util.log.Log2;

/**
 * Wraps the message table; one writable handle is opened in the constructor, reopened on refresh
 * and reused by every call.
 */
public class MessageDatabase implements Refreshable {

    private static final String TAG = "V3D-EQ-DB";

    /**
     * DataBase model
     */
    private final MessageDatabaseHelper database;

    /**
     * Current writable database
     */
    private SQLiteDatabase writableDatabase;

    /**
     * Constructor
     *
     * @param context Current Context
     */
    public MessageDatabase(Context context) {
        // The handle is opened eagerly, so construction fails if the database cannot be opened.
        database = new MessageDatabaseHelper(context, "messages.db", null, 8);

        // Open the database
        writableDatabase = database.getWritableDatabase();

    }

    /**
     * Insert a message in {@link MessageDatabase}
     *
     * @param comlinkMessage Message to insert
     */
    public int insert(EQComlinkKpi comlinkMessage) throws RemoteError {

        Log2.info(TAG, "inserting Message into DataBase");

        // Null is rejected as WRONG_PARAMETERS; the message part and both dates must also be
        // non-null to be formatted.
        if (comlinkMessage == null) {
            throw new RemoteError(ErrorCode.WRONG_PARAMETERS, "Message can't be null");
        }

        // Create insert values
        ContentValues values = new ContentValues();
        values.put("message_identifier", comlinkMessage.getComlinkKpiPart().getMessageID());
        values.put("message_title", comlinkMessage.getComlinkKpiPart().getTitle());
        values.put("message_content", comlinkMessage.getComlinkKpiPart().getContent());
        values.put("message_reception_date", MessageDbContract.DATE_FORMAT.format(comlinkMessage.getComlinkKpiPart().getReceptionDate()));
        values.put("message_expiration_date", MessageDbContract.DATE_FORMAT.format(comlinkMessage.getComlinkKpiPart().getExpirationDate()));
        values.put("message_read_status", comlinkMessage.getComlinkKpiPart().getReadStatus());
        values.put("read_kpi_sent", comlinkMessage.getComlinkKpiPart().getReadKPIStatus());
        values.put("reception_kpi_sent", comlinkMessage.getComlinkKpiPart().getReceptionKPIStatus());

        // Insert
        int idInt = (int) writableDatabase.insert("message", null, values);

        // Insert returns -1 on failure, mapped to FATAL_ERROR; the row id is narrowed to int.
        if (idInt == -1) {
            throw new RemoteError(ErrorCode.FATAL_ERROR, "Can't insert Message information");
        }

        return idInt;
    }

    @Override
    public void refresh() {
        database.close();
        writableDatabase = database.getWritableDatabase();
    }

    /**
     * Update a {@link EQComlinkKpi} status in {@link MessageDatabase}
     *
     * @param message message to update
     */
    public int update(EQComlinkKpi message) throws RemoteError {
        if (message == null) {
            throw new RemoteError(ErrorCode.WRONG_PARAMETERS, "Message can't be null");
        }

        // Every column is rewritten, not only the read status, for rows whose identifier matches.
        Log2.debug(TAG, "Update Message with new Read Status : "+message.getComlinkKpiPart().getReadStatus());

        // Create insert values
        ContentValues values = new ContentValues();
        values.put("message_identifier", message.getComlinkKpiPart().getMessageID());
        values.put("message_title", message.getComlinkKpiPart().getTitle());
        values.put("message_content", message.getComlinkKpiPart().getContent());
        values.put("message_reception_date", MessageDbContract.DATE_FORMAT.format(message.getComlinkKpiPart().getReceptionDate()));
        values.put("message_expiration_date", MessageDbContract.DATE_FORMAT.format(message.getComlinkKpiPart().getExpirationDate()));
        values.put("message_read_status", message.getComlinkKpiPart().getReadStatus());
        values.put("read_kpi_sent", message.getComlinkKpiPart().getReadKPIStatus());
        values.put("reception_kpi_sent", message.getComlinkKpiPart().getReceptionKPIStatus());

        // Returns the number of rows changed; an unknown identifier gives 0 with no error.
        return writableDatabase.update("message", values, "message_identifier=?",
                new String[]{String.valueOf(message.getComlinkKpiPart().getMessageID())});
    }

    /**
     * Get all of the messages IDs stored in {@link MessageDatabase}
     *
     * @return A {@link List} of messages IDs
     */
    public List getMessageIds() throws RemoteError {
        Log2.info(TAG, "Select all of the messages IDs from DatBase");

        List messageIdsList = null;
        Cursor c = null;

        try {
            // Create the list
            messageIdsList = new ArrayList<String>();
            // Select all of the messages ID in the Data Base
            c = writableDatabase.query("message",
                    new String[]{"message_identifier"}, null, null, null, null, null);

            /**
             * If results
             */
            if (c != null && c.getCount() > 0) {
                // An empty table returns the empty list created above, never null.
                c.moveToFirst();
                messageIdsList = new ArrayList<String>(c.getCount());

                // Start the loop
                while (!c.isAfterLast()) {
                    // Identifiers are read as int and returned as decimal strings, e.g. 42 becomes
                    // "42".
                    messageIdsList.add(String.valueOf(c.getInt(0)));
                    c.moveToNext();
                }
            }
        } catch (SQLiteException e) {
            // SQL failures surface as RemoteError carrying only the cause's message.
            throw new RemoteError(e.getMessage());
        } finally {
            /**
             * Release resources
             */
            if (c != null) {
                c.close();
            }
        }
        return messageIdsList;
    }


    /**
     * Get a Message information from Data base
     *
     * @param messageId Message identifier (the primary key)
     * @return The message as {@link EQComlinkKpi}
     */
    public EQComlinkKpi getMessage(int messageId) throws RemoteError {
        Log2.info(TAG, "Select Message from DataBase with ID => " + messageId);

        Cursor c = null;
        EQComlinkKpi eqComlinkMessage = null;

        try {

            // Select the message
            c = writableDatabase.query("message", MessageDbContract.COLUMNS, "message_identifier=?",
                    new String[]{String.valueOf(messageId)}, null, null, null);

            // Never null: with no matching row the message is returned without a comlink part.
            eqComlinkMessage = new EQComlinkKpi(EQServiceMode.SLM);
            /**
             * If returns one result
             */
            if (c != null) {

                // More than one row for the identifier is an error rather than picking one.
                if (c.getCount() > 1) {
                    throw new RemoteError("More than one result for the scenario");
                }

                if (c.getCount() == 1) {

                    // Indexes follow MessageDbContract.COLUMNS: 2 title, 3 content, 4 read status,
                    // 5 and 6 dates, 7 and 8 KPI flags; reordering COLUMNS breaks these reads.
                    c.moveToFirst();
                    // Create an EQComlinkKpiPart object to fill it.
                    EQComlinkKpiPart eQComlinkMessagePart = new EQComlinkKpiPart();

                    // Set the message identifier
                    eQComlinkMessagePart.setMessageID(messageId);
                    // Set the message title
                    eQComlinkMessagePart.setTitle(c.getString(2));
                    // Set the message content
                    eQComlinkMessagePart.setContent(c.getString(3));
                    // Set the message reception date
                    eQComlinkMessagePart.setReceptionDate(MessageDbContract.DATE_FORMAT.parse(c.getString(5)));
                    // Set the message expiration date
                    eQComlinkMessagePart.setExpirationDate(MessageDbContract.DATE_FORMAT.parse(c.getString(6)));
                    // Set the read KPI sent status
                    eQComlinkMessagePart.setReadKPIStatus(c.getInt(7));
                    // Set the reception KPI sent status
                    eQComlinkMessagePart.setReceptionKPIStatus(c.getInt(8));
                    // Set the message Read Status
                    eQComlinkMessagePart.setReadStatus(c.getInt(4));

                    eqComlinkMessage.setComlinkKpiPart(eQComlinkMessagePart);
                }
            }
        } catch (SQLiteException | ParseException e) {
            // Date parse failures and SQL errors both become RemoteError with the cause's message.
            throw new RemoteError(e.getMessage());
        } finally {
            /**
             * Release resources
             */
            if (c != null) {
                c.close();
            }
        }
        return eqComlinkMessage;

    }

}
