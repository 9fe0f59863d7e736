/*
 * Reads and writes java.sql.Time as JSON strings on a twelve-hour clock, with JSON null mapped to
 * and from Java null. The factory gives out an adapter only when the raw type is exactly
 * java.sql.Time. Parse and format share one SimpleDateFormat under the adapter's own lock, because
 * that class is not thread-safe.
 */
package sqltypes;

import app.json.JsonContext;
import app.json.JsonParseException;
import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;
import reflect.TypeInfo;
import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlTimeAdapter extends TypeAdapter {

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public TypeAdapter create(JsonContext context, TypeInfo type) {
            return type.getRawType() == Time.class ? new SqlTimeAdapter() : null;
        }
    };

    /**
     * In an English default locale, 13:05:09 is written as "01:05:09 PM". Parsing gets the
     * thirteenth hour back from the PM marker.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeTime(out, (Time) value);
    }

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                // The parsed Date falls on the epoch day in the default time zone, and Time keeps
                // its millisecond value.
                java.util.Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonParseException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
        }
    }

    public void writeTime(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeFormatAsString;
        synchronized (this) {
            timeFormatAsString = format.format(value);
        }
        out.value(timeFormatAsString);
    }

    private SqlTimeAdapter() {}
}
