/*
 * Optional-like holder for a NetworkState. empty() also stores NetworkState.NONE, so only isNone
 * tells an absent value apart from of(NetworkState.NONE).
 */
package app.kpi3;

import we.connectivity.NetworkState;

public final class Outcome {
    private final boolean none;
    private final NetworkState value;

    private Outcome(boolean none, NetworkState value) {
        this.none = none;
        this.value = value;
    }

    public static Outcome of(NetworkState value) {
        return new Outcome(false, value);
    }

    public static Outcome empty() {
        return new Outcome(true, NetworkState.NONE);
    }

    public NetworkState getValue() {
        return this.value;
    }

    public boolean isNone() {
        return this.none;
    }
}
