package app.kpi3;

/**
 * Reduction that ignores every later value and keeps the accumulator.
 */
public class FirstValueOperator implements BinaryOperator {
    @Override
    public Object apply(Object accumulator, Object currentValue) {
        return accumulator; // Keep the first value
    }
}
