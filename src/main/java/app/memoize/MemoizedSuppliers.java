/*
 * Wraps a ValueSupplier so that its get runs only once, after which the stored value is returned.
 * Both memoizers use double-checked locking around a private lock. SynchronizedMemoizer swaps its
 * delegate for a sentinel once computed. SerializedMemoizer keeps its delegate and a volatile
 * initialized flag, so it can be serialized.
 */
package app.memoize;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public abstract class MemoizedSuppliers {
    /**
     * A supplier that is already one of these memoizers is returned unchanged, so wrapping twice
     * does not stack. Serializable suppliers get SerializedMemoizer so the wrapper stays
     * serializable.
     */
    public static ValueSupplier memoize(ValueSupplier suppliers) {
        if (!(suppliers instanceof SynchronizedMemoizer) && !(suppliers instanceof SerializedMemoizer)) {
            return suppliers instanceof Serializable ? new SerializedMemoizer(suppliers) : new SynchronizedMemoizer(suppliers);
        }
        return suppliers;
    }

     static class SynchronizedMemoizer implements ValueSupplier {
        // replaces the delegate once its value has been computed
        private static final ValueSupplier emptySupplier = () -> throwNoValue();
        private Object value;
        private final Object lock = new Object();
        /**
         * Because delegate is volatile and written after value, a thread that sees the sentinel
         * also sees the stored value.
         */
        private volatile ValueSupplier delegate;

        SynchronizedMemoizer(ValueSupplier t) {
            delegate = (ValueSupplier) Checks.requireValue(t);
        }

       private static Void throwNoValue() {
            throw new IllegalStateException();
       }

        @Override
        public Object get() {
            ValueSupplier valueSupplier = delegate;
            ValueSupplier _supplier = SynchronizedMemoizer.emptySupplier;
            // Fast path: once the sentinel is in place, the lock is skipped.
            if (valueSupplier != _supplier) {
                Object _lock;
                _lock = lock;
                synchronized (_lock) {
                    // Rechecked under the lock so that two racing first calls compute the value
                    // only once.
                    if (delegate != _supplier) {
                        Object t = delegate.get();
                        value = t;
                        delegate = _supplier;
                        return t;
                    }
                }
            }
            return InformationElement.unwrap(value);
        }

        public String toString() {
            Object valueSupplier = delegate;
            StringBuilder sb = new StringBuilder();
            sb.append("Suppliers.memoize(");
            Object obj = (valueSupplier == emptySupplier) ? "<supplier that returned " + value + ">" : valueSupplier;
            sb.append(obj);
            sb.append(")");
            return sb.toString();
        }
    }

    static class SerializedMemoizer implements ValueSupplier, Serializable {
        /**
         * Because value and initialized are transient, a deserialized copy starts uninitialized
         * and recomputes from the serialized delegate.
         */
        transient volatile boolean initialized;

        transient Object value;
        private transient Object lock;
        final ValueSupplier delegate;

        SerializedMemoizer(ValueSupplier delegate) {
            this.lock = new Object();
            this.delegate = (ValueSupplier) Checks.requireValue(delegate);
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            // The transient lock is null after deserialization and must be recreated before get
            // can synchronize on it.
            lock = new Object();
        }

        @Override
        public Object get() {
            if (!initialized) {
                Object _lock;
                _lock = lock;
                synchronized (_lock) {
                    if (!initialized) {
                        Object t = delegate.get();
                        value = t;
                        // The flag is set after value, so the volatile write publishes value to
                        // threads on the fast path.
                        initialized = true;
                        return t;
                    }
                }
            }
            return InformationElement.unwrap(value);
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Suppliers.memoize(");
            Object obj = initialized ? "<supplier that returned " + value + ">" : delegate;
            sb.append(obj);
            sb.append(")");
            return sb.toString();
        }
    }

}
