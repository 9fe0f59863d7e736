package app.kpi3;

import connectivity.ConnectivityStatus;

/**
 * Maps a connectivity status to an integer index.
 */
public interface ModeIndexer {
    int toIndex(ConnectivityStatus status);
}
