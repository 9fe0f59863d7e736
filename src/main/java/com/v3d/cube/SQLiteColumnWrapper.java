package com.v3d.cube;

import com.v3d.cube.exception.InvalidTypeException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Abstract base class representing a SQLite column.
 * Both {@link Dimension} and {@link Value} have to be a subclass of this class.
 *
 * @param <Type> Handle Java data type and store it in a SQLite format.
 */
public abstract class SQLiteColumnWrapper<Type> {

    protected final String mName;
    protected final Type mDefaultValue;

    /**
     * A null default, or any type other than Long, String or Double, fails here with
     * InvalidTypeException.
     */
    public SQLiteColumnWrapper(String name, Type defaultValue) {
        mName = name;
        mDefaultValue = defaultValue;

        // Throws exception if there's no possibility to get the SQLite type with Java type.
        getSQLiteType();
    }

    public String getColumnName()   {
        return mName;
    }

    public Type getDefaultValue()   {
        return mDefaultValue;
    }

    /**
     * Iterate a len over a start day and return for each day the corresponding time associated to this day
     * @param firstDay first day of iteration
     * @param len length in millisecond to add from first day
     * @param field specify the field we want to Iterate on (Calendar.HOUR, Calendar.MONTH, Calendar.YEAR, etc)
     * @return Map containing the time
     */
    public static Map<Date, Long> iterateOverDate(Date firstDay, long len, int field) {
        Map<Date, Long> result = new HashMap<>(1);
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(firstDay);
        // Setting the zone after setTime keeps the instant; only the field arithmetic uses UTC.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(cal.getTimeInMillis() + len);
        Date lastDay = cal.getTime();
        long totalDuration = len;
        cal.setTime(firstDay);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date resultDate;

        while (cal.getTimeInMillis() <= lastDay.getTime()) {
            resultDate = cal.getTime();
            cal.add(field, 1);
            long diffTime = cal.getTimeInMillis() - resultDate.getTime();
            result.put(resultDate, Math.min(diffTime, (long) totalDuration));
            totalDuration = totalDuration - diffTime;
        }
        return result;
    }

    /**
     * Convert a java data to a SQLite type.
     * Used to set values to SQLite queries.
     */
    public static String javaToSQLite(Object o) {
        // Integer, null and every other type throw InvalidTypeException. Single quotes are
        // doubled, so it's becomes 'it''s'.
        if (o instanceof Long) {
            return String.valueOf(o);
        } else if (o instanceof String) {
            // Escape quotes in the String value
            return String.format(Locale.US, "'%s'", ((String) o).replace("'", "''"));
        } else if (o instanceof Double) {
            return String.valueOf(o);
        }
        throw new InvalidTypeException();
    }

    /**
     * Return the SQLite equivalent type of the java type.
     *
     * @return SQLite type.
     */
    public String getSQLiteType() {
        if (mDefaultValue instanceof Long) {
            return "INTEGER";
        } else if (mDefaultValue instanceof String) {
            // SQLite does not enforce the 64-character length.
            return "VARCHAR(64)";
        } else if (mDefaultValue instanceof Double) {
            return "REAL";
        } else {
            throw new InvalidTypeException();
        }
    }
}
