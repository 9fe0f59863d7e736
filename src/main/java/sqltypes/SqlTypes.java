/*
 * Checks once, during class initialization, whether java.sql types exist, and publishes the answer
 * and the matching factories as static fields. When they exist, two DateType converters rebuild a
 * parsed java.util.Date as a sql Date or Timestamp from its epoch milliseconds. The three adapter
 * factories come from the Date, Time and Timestamp adapters. Otherwise every factory field is
 * null, so callers must check HAS_SQL_TYPES before using them.
 */
package sqltypes;

import adapters.DateTypes;
import app.json.TypeAdapterFactory;

public abstract class SqlTypes {

    public static final boolean HAS_SQL_TYPES;
    public static DateTypes.DateType SQL_DATE_FACTORY;
    public static DateTypes.DateType SQL_TIMESTAMP_FACTORY;
    public static TypeAdapterFactory DATE_ADAPTER_FACTORY;
    public static TypeAdapterFactory TIME_ADAPTER_FACTORY;
    public static TypeAdapterFactory TIMESTAMP_ADAPTER_FACTORY;

    static {
        boolean hasSqlTypes;
        try {
            // Only java.sql.Date is probed; Time and Timestamp are used under the same flag.
            Class.forName("java.sql.Date");
            hasSqlTypes = true;
        } catch (ClassNotFoundException ignored) {
            hasSqlTypes = false;
        }

        HAS_SQL_TYPES = hasSqlTypes;
        if (hasSqlTypes) {
            SQL_DATE_FACTORY = new DateTypes.DateType(java.sql.Date.class) {
                @Override
                protected java.sql.Date convert(java.util.Date value) {
                    return new java.sql.Date(value.getTime());
                }
            };
            SQL_TIMESTAMP_FACTORY = new DateTypes.DateType(java.sql.Timestamp.class) {
                @Override
                protected java.sql.Timestamp convert(java.util.Date value) {
                    return new java.sql.Timestamp(value.getTime());
                }
            };
            DATE_ADAPTER_FACTORY = SqlDateAdapter.FACTORY;
            TIME_ADAPTER_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_ADAPTER_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            SQL_DATE_FACTORY = null;
            SQL_TIMESTAMP_FACTORY = null;
            DATE_ADAPTER_FACTORY = null;
            TIME_ADAPTER_FACTORY = null;
            TIMESTAMP_ADAPTER_FACTORY = null;
        }
    }

}
