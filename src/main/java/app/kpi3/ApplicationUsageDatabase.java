/*
 * Persists CallEvent usage records in the ApplicationUsage table of a SQLCipher database and reads
 * them back as CallEvent objects. The writable handle is opened once at construction from the
 * helper and shared by every method. Each method locks on that handle and checks isOpen first, so
 * after close an insert returns false, a range query returns an empty list and a latest query
 * returns null. insertUsage writes rows column by column, and UsageRecordMapper rebuilds them from
 * the KpiColumns.FIELD_NAMES projection, so both must agree on the columns.
 */
package app.kpi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class ApplicationUsageDatabase
  implements KpiColumns
{
  /**
   * One handle that is both the data source and the lock object for every method, including close.
   */
  private final SQLiteDatabase database;
  private final ApplicationUsageDbHelper helper;
  private final UsageRecordMapper mapper;
  
  public ApplicationUsageDatabase(Context paramContext, ApplicationUsageDbHelper paramApplicationUsageDbHelper)
  {
    this.helper = paramApplicationUsageDbHelper;
    this.mapper = new UsageRecordMapper(paramContext);
    this.database = this.helper.getWritableDatabase();
  }
  
  public void close()
  {
    // Locks on the same handle as the queries, so close cannot run while an insert or a cursor
    // walk is in progress.
    synchronized (this.database)
    {
      this.helper.close();
      return;
    }
  }
  
  // Removes usage records older than 30 days
  public void deleteOldUsage()
  {
    synchronized (this.database)
    {
      if (this.database.isOpen()) {
        // The cutoff is taken at call time and the comparison is strict: with now = 3,000,000,000
        // the cutoff is 408,000,000, so a row dated exactly 408,000,000 survives.
        String sql = "DELETE FROM ApplicationUsage WHERE DATE<" + (System.currentTimeMillis() - 2592000000L) + ";";
        this.database.rawExecSQL(sql);
      }
      return;
    }
  }
  
  public boolean insertUsage(CallEvent event)
  {
    synchronized (this.database)
    {
      if (!this.database.isOpen()) {
        return false;
      }
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("UID", Integer.valueOf(event.getApplication().getUid()));
      localContentValues.put("PACKAGE_NAME", event.getApplication().getPackageName());
      localContentValues.put("APP_NAME", event.getApplication().getAppName());
      localContentValues.put("APP_VERSION", event.getApplication().getAppVersion());
      localContentValues.put("EVENT_ID", Integer.valueOf(event.getEventType()));
      localContentValues.put("DATE", Long.valueOf(event.getTimestamp()));
      // Stores the enum ordinal, or -1 when no technology is known; reordering that enum's
      // constants would change the meaning of rows already stored.
      localContentValues.put("NETWORK_GENERATION", Integer.valueOf(event.getTechnology() != null ? event.getTechnology().ordinal() : -1));
      localContentValues.put("ROAMING", Integer.valueOf(event.getRoaming()));
      localContentValues.put("SUBSCRIBER_ID", event.getSubscriberId());
      localContentValues.put("SUBSCRIPTION_ID", event.getSubscriptionId());
      long l = this.database.insert("ApplicationUsage", null, localContentValues);
      if (l == -1L) {
        return false;
      }
    }
    return true;
  }
  
  ArrayList<CallEvent> queryUsage(long start, long end, boolean ascending)
  {
    ArrayList localArrayList = new ArrayList();
    synchronized (this.database)
    {

      if (this.database.isOpen())
      {
        String[] selectionArgs = new String[2];
        selectionArgs[0] = String.valueOf(start);
        selectionArgs[1] = String.valueOf(end);
        // The window is open at start and closed at end: start 100 and end 200 return a row dated
        // 200 but not one dated 100, so consecutive windows never return the same row.
        Cursor localCursor = this.database.query("ApplicationUsage", KpiColumns.FIELD_NAMES, "DATE > ? AND DATE <= ?", selectionArgs, null, null, "DATE " + (ascending ? "ASC" : "DESC"));
        // getCount guards the do-while, which would otherwise map a row from an empty cursor.
        if (localCursor.getCount() > 0)
        {
          localCursor.moveToFirst();
          do
          {
          	CallEvent localObject = this.mapper.fromCursor(localCursor);            
            localArrayList.add(localObject);
          }
          while (localCursor.moveToNext());
        }
        localCursor.close();
      }

    }
    return localArrayList;
  }

  CallEvent queryLatestUsage(long time)
  {
    synchronized (this.database)
    {

      if (this.database.isOpen())
      {

        Cursor localCursor = null;
        String[] arrayOfString = new String[1];
        arrayOfString[0] = String.valueOf(time);
        try
        {
          // Newest row at or before time, limited to one; the finally block closes the cursor on
          // both return paths.
          localCursor = this.database.query("ApplicationUsage", KpiColumns.FIELD_NAMES, "DATE <= ?", arrayOfString, null, null, "DATE DESC", "1");
          if (localCursor.getCount() <= 0) {
            return null;
          }
          localCursor.moveToFirst();
          CallEvent cdr = this.mapper.fromCursor(localCursor);
          return cdr;
        }
        finally
        {
          if (localCursor != null) {
            localCursor.close();
          }
        }
      }
    }
    return null;
  }
}
