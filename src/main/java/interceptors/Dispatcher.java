/*
 * Takes a reducer and a value and returns the resulting Store.
 */
package interceptors;

import store.Reducer;
import store.Store;

public interface Dispatcher {
    Store dispatch(Reducer reducer, Object value);
}
