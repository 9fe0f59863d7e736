/*
 * Entity that takes connectivity monitors as listeners through its single registration method.
 */
package ticketing;

import connectivity2.ConnectivityMonitor;

public interface ListenerRegistry extends Entity {
    @SuppressWarnings("unused")
    void addListener(ConnectivityMonitor listener);
}
