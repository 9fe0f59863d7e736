/*
 * A Kotlin-style property delegate that reads and writes a value of type T held for a DR owner.
 */
package app.delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate<T, DR> {

    T getValue(DR thisObject, KProperty<?> property);
    void setValue(DR thisObject, KProperty<?> property, T value);

}
