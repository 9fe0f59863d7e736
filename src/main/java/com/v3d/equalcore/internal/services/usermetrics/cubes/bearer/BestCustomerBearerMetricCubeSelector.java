/*
 * Reads bearer metric values recorded in the last thirty days from the
 * BestCustomerBearerMetricCube table. queryRecentValues builds a timestamp window ending now and
 * selects the timestamp and value columns. It returns the values as Integers only when the row
 * count reaches the requested minimum, and an empty list otherwise.
 */
package com.v3d.equalcore.internal.services.usermetrics.cubes.bearer;

import android.database.Cursor;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import common.SqlUtils;
import util.log.Log2;

public class BestCustomerBearerMetricCubeSelector
{
  private SQLiteDatabase database;
  
  public BestCustomerBearerMetricCubeSelector(SQLiteDatabase database)
  {
    this.database = database;
  }
  
  public ArrayList queryRecentValues(long nowMillis, int maxHistory)
  {
    ArrayList values = new ArrayList();
    final String whereClause = buildWhereClause(Long.valueOf(thirtyDaysBefore(nowMillis)), Long.valueOf(nowMillis));
    
    String query = "SELECT " + SqlUtils.columnList(new ArrayList()
    {
      {
        add(KpiFilter.TIMESTAMP.getName());
        add(MetricColumns.VALUE.getName());
      }
    }) + " FROM BestCustomerBearerMetricCube" + whereClause;
    
    Log2.trace("BestCustomerBearerMetricCubeSelector", query);
    Cursor c = this.database.rawQuery(query, null);
    if (c != null) {
      try
      {
        // With maxHistory 3 and only two rows in the window, nothing is read and an empty list is
        // returned.
        if (c.getCount() >= maxHistory)
        {
          c.moveToFirst();
          do
          {
            int value = c.getInt(c.getColumnIndex(MetricColumns.VALUE.getName()));
            values.add(Integer.valueOf(value));
          } while (c.moveToNext());
        }
      }
      finally
      {
        if (!c.isClosed()) {
          c.close();
        }
      }
    }
    if ((c != null) && (!c.isClosed())) {
      c.close();
    }
    return values;
  }
  
  private String buildWhereClause(Long startWindow, Long endWindow)
  {
    String where = "";
    if (startWindow != null)
    {
      // The start is inclusive and the end exclusive, so a row stamped exactly now is left out.
      String item = KpiFilter.TIMESTAMP.getName() + " >= " + startWindow;
      where = SqlUtils.and(where, item);
    }
    if (endWindow != null)
    {
      String item = KpiFilter.TIMESTAMP.getName() + " < " + endWindow;
      where = SqlUtils.and(where, item);
    }
    if (where.length() > 0) {
      where = " WHERE " + where;
    }
    return where;
  }
  
  private long thirtyDaysBefore(long now)
  {
    // Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000.
    return now - 2592000000L;
  }
}
