/*
 * Single-method contract producing a string from an expression and a value.
 */
package app.kpi3;

public interface StringFormatter {
    String format(String expression, Object value);
}
