/*
 * Binds to a Store and yields a function of a dispatcher and a value.
 */
package interceptors;

import store.ActionDispatcher;
import store.Store;

public interface Binder2 {
    Bound bind(Store store);

    public static interface Bound {
        Object apply(ActionDispatcher dispatcher, Object value);
    }
}
