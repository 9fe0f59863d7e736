package app.kpi3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a call, the voice KPI takes its subscription from the newest call-log entry of the number
 * called in the look-back window.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogSubscriptionTest {

    /** The phone's call log, newest first, as the platform's provider answers the reader's query. */
    public static class CallLogRows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.PHONE_ACCOUNT_ID, CallLog.Calls.TYPE});
            rows.addRow(new Object[]{90_000L, "0698765432", "2", 2});
            rows.addRow(new Object[]{60_000L, "0612345678", "1", 2});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theCalledNumbersEntryGivesTheSubscription() {
        Robolectric.setupContentProvider(CallLogRows.class, "call_log");
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        CallLogReader reader = new CallLogReader();

        assertEquals(1, reader.searchSubscriptionId(context, context.getContentResolver(), "0612345678", 100_000L, 120_000L).get());
        assertFalse(reader.searchSubscriptionId(context, context.getContentResolver(), "0611111111", 100_000L, 120_000L).isPresent());
    }
}
