/*
 * Base for converters between objects and a token stream. Subclasses implement read and write,
 * nullSafe wraps an adapter to pass JSON nulls through, and toJsonTree reuses write against a
 * TreeWriter to build a JsonElement.
 */
package app.json;

import java.io.IOException;

import stream.TokenReader;
import stream.TokenType;
import stream.TokenWriter;
import tree.TreeWriter;

public abstract class TypeAdapter {
    public abstract Object read(TokenReader in) throws IOException;

    // Wraps this adapter so that JSON nulls are read and written as null.
    public final TypeAdapter nullSafe() {
        return new TypeAdapter() {
            @Override
            public Object read(TokenReader in) throws IOException {
                // The NULL token is consumed with nextNull before null is returned; any other
                // token is left for the wrapped adapter's read.
                if (in.peek() == TokenType.NULL) {
                    in.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(in);
            }

            @Override
            public void write(TokenWriter out, Object value) throws IOException {
                if (value == null) {
                    out.writeNull();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }
        };
    }

    public final JsonElement toJsonTree(Object value) {
        try {
            TreeWriter jsonWriter = new TreeWriter();
            write(jsonWriter, value);
            return jsonWriter.getResult();
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public abstract void write(TokenWriter out, Object obj) throws IOException;
}
