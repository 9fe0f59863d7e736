package app.kpi3;

import kotlin.jvm.functions.Function0;

/**
 * A block that Log2.timeBlock times: get() is its body.
 */
public interface Supplier<T> extends Function0<T> {
    T get();

    @Override
    default T invoke() {
        return get();
    }
}
