package app.kpi3;

import java.util.Locale;

/**
 * Clase con definiciones de operadores usados en expresiones
 */
public abstract class ExpressionOperators {

    /**
     *  Devuelve un StringFormatter que suma un valor long a la expresión de entrada
     */
    public static final StringFormatter ADD_LONG = (expression, value) -> {
        // value must be a Long; an Integer or Double throws ClassCastException. For example, ("x",
        // 5L) gives "x + 5".
        return formatAddLong(expression, (Long) value);
    };

    /**
     * Devuelve un StringFormatter que implementa la función MAX para valores de tipo long
     */
    public static final StringFormatter MAX_LONG = (expression, value) -> {
        // For example, ("a", 3L) gives "MAX(a, 3)"; MIN_LONG gives "MIN(a, 3)".
        return formatMaxLong(expression, (Long) value);
    };

    /**
     * Devuelve un StringFormatter que implementa la función MIN para valores de tipo long
     */
    public static final StringFormatter MIN_LONG = (expression, value) -> {
        return formatMinLong(expression, (Long) value);
    };

    /**
     * Devuelve un StringFormatter para convertir a String un valor long
     */
    public static final StringFormatter LONG_TO_STRING = (expression, value) -> {
        // The expression is ignored; the result is only the number, for example 42L gives "42".
        return formatLong(expression, (Long) value);
    };


    /**
     * Devuelve un StringFormatter que suma un valor double a la expresión de entrada
     */
    public static final StringFormatter ADD_DOUBLE = (expression, value) -> {
        // %f always prints six decimals, so ("x", 1.5) gives "x + 1.500000".
        return formatAddDouble(expression, (Double) value);
    };

    /**
     * Devuelve un StringFormatter para convertir a String un valor double
     */
    public static final StringFormatter DOUBLE_TO_STRING = (expression, value) -> {
        // The expression is ignored and String.valueOf is used, so 1.5 gives "1.5", not
        // "1.500000".
        return formatDouble(expression, (Double) value);
    };


    private static String formatAddDouble(String expression, Double value) {
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%s + %f", expression, value);
    }

    private static String formatAddLong(String expression, Long value) {
        return String.format(Locale.US, "%s + %d", expression, value);
    }

    private static String formatDouble(String expression, Double value) {
        return String.valueOf(value);
    }

    private static String formatMaxLong(String expression, Long value) {
        return String.format(Locale.US, "MAX(%s, %d)", expression, value);
    }

    private static String formatMinLong(String expression, Long value) {
        return String.format(Locale.US, "MIN(%s, %d)", expression, value);
    }

    private static String formatLong(String expression, Long value) {
        return String.valueOf(value);
    }
}
