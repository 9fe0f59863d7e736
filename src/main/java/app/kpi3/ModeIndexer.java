/*
 * Maps a NetworkState to an integer index chosen by each implementation.
 */
package app.kpi3;

import we.connectivity.NetworkState;

public interface ModeIndexer {
    int toIndex(NetworkState status);
}
