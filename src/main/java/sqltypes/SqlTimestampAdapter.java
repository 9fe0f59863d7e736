/*
 * Converts java.sql.Timestamp through whatever adapter the context holds for java.util.Date, so
 * timestamps share that adapter's JSON format. Writing passes the Timestamp straight through,
 * which works because Timestamp extends java.util.Date. Reading turns the returned Date back into
 * a Timestamp.
 */
package sqltypes;

import app.json.JsonContext;
import app.json.TypeAdapter;
import app.json.TypeAdapterFactory;
import reflect.TypeInfo;
import stream.JsonReader;
import stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampAdapter extends TypeAdapter {

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public TypeAdapter create(JsonContext context, TypeInfo type) {
            if (type.getRawType() == Timestamp.class) {
                TypeAdapter typeAdapter = context.getAdapter(Date.class);
                return new SqlTimestampAdapter(typeAdapter);
            }
            return null;
        }
    };

    private final TypeAdapter delegate;

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeTimestamp(out, (Timestamp) value);
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = (Date) delegate.read(in);
        // A null from the delegate stays null. Rebuilding from getTime() keeps milliseconds but
        // brings back no finer nanoseconds.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void writeTimestamp(JsonWriter out, Timestamp value) throws IOException {
        delegate.write(out, value);
    }

    private SqlTimestampAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }
}
