/*
 * Six lifecycle states in declaration order, with ENTRIES built once from values() for
 * entries-style access.
 */
package app.lifecycle2;

import enums.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum LifecycleState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED;

    private static final EnumEntries<LifecycleState> ENTRIES = EnumEntriesFactory.entriesOf(values());
}
