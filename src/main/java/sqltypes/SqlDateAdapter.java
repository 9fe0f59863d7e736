/*
 * Reads and writes java.sql.Date as JSON strings in one fixed pattern, with JSON null mapped to
 * and from Java null. The factory gives out an adapter only when the raw type is exactly
 * java.sql.Date. Each adapter owns one SimpleDateFormat and locks itself around every parse and
 * format, because that class keeps mutable state between calls.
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateAdapter extends TypeAdapter {

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public TypeAdapter create(JsonContext context, TypeInfo type) {
            return type.getRawType() == Date.class ? new SqlDateAdapter() : null;
        }
    };

    /**
     * Uses the default locale and time zone, so month names and the parsed day depend on the
     * running device.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeDate(out, (Date) value);
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                return new Date(format.parse(s).getTime());
            }
        } catch (ParseException e) {
            // A parse failure becomes a JsonParseException that carries the offending text and the
            // reader's path.
            throw new JsonParseException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
        }
    }


    public void writeDate(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = format.format(value);
        }
        out.value(dateFormatAsString);
    }

    private SqlDateAdapter() {}
}
