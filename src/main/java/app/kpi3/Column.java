/*
 * Wraps one named value as a SQL column and renders values as SQL literals. Only Long, String and
 * Double are accepted, typed INTEGER, VARCHAR(64) and REAL; any other type raises
 * UnsupportedValueException. A static helper splits a time span into slices of one calendar field.
 */
package app.kpi3;

import error.UnsupportedValueException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public abstract class Column {
   protected final String name;
   private final Object value;

   Column(String name, Object value) {
      this.name = name;
      this.value = value;
      // Called only to validate, so an unsupported value fails at construction.
      this.getSqlType();
   }

   static String formatSqlValue(Object value) {
      if (value instanceof Long) {
         return String.valueOf((Long)value);
      } else if (value instanceof String) {
         // Single quotes are doubled, so O'Neil becomes 'O''Neil'.
         return String.format(Locale.US, "'%s'", ((String)value).replace("'", "''"));
      } else if (value instanceof Double) {
         return String.valueOf((Double)value);
      } else {
         throw new UnsupportedValueException();
      }
   }

   // Splits the duration into slices of one calendar field, keyed by slice start
   public static Map splitDuration(Date date, long duration, int field) {
      Map value = new HashMap(1);
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      cal.setTimeZone(TimeZone.getTimeZone("UTC"));
      long remaining = duration;
      cal.setTimeInMillis(cal.getTimeInMillis() + remaining);
      Date limit = cal.getTime();
      cal.setTime(date);
      cal.setTimeZone(TimeZone.getTimeZone("UTC"));

      // With HOUR_OF_DAY, start 10:30 and 90 minutes, the slices are 10:30→60 min and 11:30→30
      // min; 12:30 is past the 12:00 limit. Slices start at the given date, not at field
      // boundaries, and use UTC.
      while(cal.getTimeInMillis() <= limit.getTime()) {
         Date start = cal.getTime();
         cal.add(field, 1);
         long rest = cal.getTimeInMillis() - start.getTime();
         value.put(start, Math.min(rest, remaining));
         remaining -= rest;
      }

      return value;
   }

   public String getName() {
      return this.name;
   }

   Object getValue() {
      return this.value;
   }

   String getSqlType() {
      if (this.value instanceof Long) {
         return "INTEGER";
      } else if (this.value instanceof String) {
         return "VARCHAR(64)";
      } else if (this.value instanceof Double) {
         return "REAL";
      } else {
         throw new UnsupportedValueException();
      }
   }
}
