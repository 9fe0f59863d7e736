package app.kpi3;

/**
 * Проверка на {@code null}.
 *
 */
public abstract class NullGuard {

    /**
     * Проверка на {@code null}.
     *
     * @param o проверяемый объект
     * @throws ClassCastException если объект не равен {@code null}
     */
    public static void requireNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }
}
