/*
 * Parses a string into an ElementName by delegating to ElementName's companion parser.
 */
package app.capture8;

public abstract class ValueParsers {
    public static final ElementName parse(String str) {
        return ElementName.Companion.parse(str);
    }
}
