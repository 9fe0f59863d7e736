package app.kpi3;

import we.connectivity.NetworkState;

/**
 * Maps a <code>NetworkState</code> to an index: 2 when data is unavailable, 5 otherwise.
 *
 */
public class DataUnavailableRetryPolicy implements ModeIndexer {

  /** {@inheritDoc}. */
  @Override
  public int toIndex(NetworkState status) {

    // A null status throws in the switch. Any other status, including new enum values, maps to 5.
    switch (status) {
      case DATA_NOT_AVAILABLE:
      case NETWORK_NO_COVERAGE:
      case DATA_NOT_AVAILABLE_FROM_DETAILED:
        return 2;

      default:
        return 5;
    }
  }
}
