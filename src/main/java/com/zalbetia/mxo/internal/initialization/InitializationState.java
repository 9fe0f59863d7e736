/*
 * Immutable value recording whether lifecycle callbacks are registered, with value-based equality,
 * hashing and a readable string form.
 */
package com.zalbetia.mxo.internal.initialization;

public final class InitializationState {
    private final boolean isLifeCycleCallbacksRegistered;

    public InitializationState(boolean isLifeCycleCallbacksRegistered) {
        this.isLifeCycleCallbacksRegistered = isLifeCycleCallbacksRegistered;
    }

    /**
     * Returns a fresh instance built only from the argument; the receiver's own flag is ignored
     * and stays unchanged.
     */
    public final InitializationState copyWithLifeCycleCallbacks(boolean isLifeCycleCallbacksRegistered) {
        return new InitializationState(isLifeCycleCallbacksRegistered);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof InitializationState) {
                InitializationState state = (InitializationState)o;
                if (this.isLifeCycleCallbacksRegistered == state.isLifeCycleCallbacksRegistered) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which is consistent with equals, since equals compares
        // only this flag.
        return this.isLifeCycleCallbacksRegistered ? 1 : 0;
    }

    @Override
    public String toString() {
        return "InitializationState(isLifeCycleCallbacksRegistered=" + this.isLifeCycleCallbacksRegistered + ")";
    }
}
