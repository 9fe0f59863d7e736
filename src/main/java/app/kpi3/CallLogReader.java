/*
 * Looks up a past call in the Android call log content provider and reports its duration, its
 * direction or its subscription id. Each public method runs the same pattern: query rows dated at
 * or after callDate minus lookBack, newest first, walk them until a row's number matches
 * phoneNumberCalled by PhoneNumberComparator.isSamePhoneNumber, and read one column from that row.
 * Any exception is logged and turned into that method's not-found result, and the cursor is closed
 * on every path. The methods share no state, so they can be called in any order.
 */
package app.kpi3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import app.util2.PhoneNumberComparator;
import util.log.Log2;

public class CallLogReader {

    /**
     * Returns the matched call's duration in milliseconds, or -1 when no row matches, the cursor
     * is null or empty, or the query or parsing throws. Any eqDirection other than INCOMING or
     * OUTGOING leaves the call type unfiltered.
     */
    public long searchCallDuration(Context context, ContentResolver contentResolver, String phoneNumberCalled, long callDate, EQDirection eqDirection, long lookBack) {

        Log2.info("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + phoneNumberCalled + ", " + callDate + "," + eqDirection + ")");

        Cursor cursor = null;
        // -1 is the not-found result and is replaced only once a matching row with a non-null
        // duration is found.
        long duration = -1;

        Uri callUri = Uri.parse("content://call_log/calls");

        String[] requestedFields = new String[]{
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
        };
        // Only a lower bound is set, so calls dated after callDate are returned too. Example:
        // callDate 1000000 and lookBack 60000 select rows with date >= 940000.
        String query = CallLog.Calls.DATE + " >= " + (callDate - lookBack);

        if (eqDirection == EQDirection.INCOMING) {
            // Missed calls count as incoming here, so an unanswered incoming call can still match.
            query += " and (" + CallLog.Calls.TYPE + " = " + CallLog.Calls.INCOMING_TYPE +
                    " or " + CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + ")";
        } else if (eqDirection == EQDirection.OUTGOING) {
            query += " and " + CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE;
        }

        try {
            // Sorting by date descending makes the most recent matching call win when the same
            // number appears several times in the window.
            cursor = contentResolver.query(
                    callUri,
                    requestedFields,
                    query,
                    null /* selectionArgs */, CallLog.Calls.DATE + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String durationString = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    String recordedNumberCalled = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    String recordedDate = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));

                    if (recordedDate != null) {
                        Log2.debug("ACME-EQ-VOICE-SLM", "Date from DB : " + recordedDate);
                    }

                    // Rows without a duration are skipped even if their number would match.
                    if (durationString != null) {
                        Log2.debug("ACME-EQ-VOICE-SLM", "Duration from DB : " + durationString);
                        Log2.info("ACME-EQ-VOICE-SLM", "Number Searched : " + phoneNumberCalled + " ; Number from Db : " + recordedNumberCalled);

                        // The TelephonyManager is fetched again for each row and handed to the
                        // comparator. A null phoneNumberCalled never matches, so the loop runs to
                        // the end and -1 is returned.
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if ((phoneNumberCalled != null) && (recordedNumberCalled != null) && (PhoneNumberComparator.isSamePhoneNumber(tm, phoneNumberCalled, recordedNumberCalled))) {
                            Log2.verbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                            // The call log stores duration in seconds as text, so multiplying by
                            // 1000 gives milliseconds: "75" becomes 75000. A non-numeric value
                            // throws here, and the catch block leaves the result at -1.
                            duration = Integer.parseInt(durationString) * 1000;
                            break;
                        }
                        else {
                            Log2.verbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        }
                    } else {
                        Log2.warning("ACME-EQ-VOICE-SLM", "Duration field was null");
                    }
                } while (cursor.moveToNext());

            } else {
                Log2.warning("ACME-EQ-VOICE-SLM", "Cursor empty");
            }
        } catch (Exception ex) {
            // Failures such as a refused query or an unparseable duration are logged at info level
            // and never rethrown.
            Log2.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return duration;
    }

    /**
     * Returns INCOMING or OUTGOING for the newest matching call in the window, and UNKNOWN for any
     * other call type, when nothing matches, or on error. Unlike searchCallDuration, no type
     * filter is applied and a null projection requests every column.
     */
    public EQDirection searchCallDirection(Context context, ContentResolver contentResolver, String phoneNumberCalled, long callDate, long lookBack) {

        Log2.info("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + phoneNumberCalled + ", " + callDate + ")");

        Cursor cursor = null;

        Uri callUri = Uri.parse("content://call_log/calls");

        String query = CallLog.Calls.DATE + " >= " + (callDate - lookBack);

        try {
            cursor = contentResolver.query(callUri, null /* projection */, query, null /* selectionArgs */, CallLog.Calls.DATE + " DESC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int direction = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                        String recordedNumberCalled = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                        String recordedDate = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));

                        if (recordedDate != null) {
                            Log2.debug("ACME-EQ-VOICE-SLM", "Date from DB : " + recordedDate);
                        }

                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if ((phoneNumberCalled != null) && (recordedNumberCalled != null) && (PhoneNumberComparator.isSamePhoneNumber(tm, phoneNumberCalled, recordedNumberCalled))) {
                            Log2.verbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                            // 1 and 2 are the values of CallLog.Calls.INCOMING_TYPE and
                            // OUTGOING_TYPE; a missed call or any other type yields UNKNOWN and
                            // still ends the search. Returning inside the try still runs the
                            // finally block, so the cursor is closed.
                            switch (direction) {
                                case 1:
                                    return EQDirection.INCOMING;
                                case 2:
                                    return EQDirection.OUTGOING;
                                default:
                                    return EQDirection.UNKNOWN;
                            }
                        } else {
                            Log2.verbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        }

                    } while (cursor.moveToNext());

                } else {
                    Log2.warning("ACME-EQ-VOICE-SLM", "Cursor empty");
                }
            }
        } catch (Exception ex) {
            Log2.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return EQDirection.UNKNOWN;
    }

    /**
     * Returns an OptionalValue holding the subscription id of the newest matching call in the
     * window, or an empty OptionalValue when nothing matches, the cursor is null or empty, or an
     * exception escapes.
     */
    public OptionalValue searchSubscriptionId(Context context, ContentResolver contentResolver, String phoneNumberCalled, long callDate, long lookBack) {

        Log2.info("ACME-EQ-VOICE-SLM", "searchSubscriptionIdFromDatabase(" + phoneNumberCalled + ", " + callDate + ")");

        Cursor cursor = null;

        Uri callUri = Uri.parse("content://call_log/calls");

        String query = CallLog.Calls.DATE + " >= " + (callDate - lookBack);

        try {
            cursor = contentResolver.query(
                    callUri,
                    null,
                    query,
                    null /* selectionArgs */, CallLog.Calls.DATE + " DESC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int subscriptionId;
                        try {
                            // PHONE_ACCOUNT_ID is read first; if that read throws, the "sub_id"
                            // column is tried, and if that also throws, the outer catch ends the
                            // whole search with an empty result. The id is read for every row,
                            // before the number check.
                            subscriptionId = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID));
                        } catch (Exception e) {
                            subscriptionId = cursor.getInt(cursor.getColumnIndex("sub_id"));
                        }
                        String recordedNumberCalled = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));

                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if ((phoneNumberCalled != null) && (recordedNumberCalled != null) && (PhoneNumberComparator.isSamePhoneNumber(tm, phoneNumberCalled, recordedNumberCalled))) {
                            Log2.verbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, return the subscription_id : " + subscriptionId);
                            return new OptionalValue(subscriptionId);
                        } else {
                            Log2.verbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep subscription id");
                        }
                    } while (cursor.moveToNext());
                } else {
                    Log2.warning("ACME-EQ-VOICE-SLM", "Cursor empty");
                }
            }
        } catch (Exception ex) {
            Log2.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return new OptionalValue();
    }
}
