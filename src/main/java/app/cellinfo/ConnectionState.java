/*
 * Lists connection lifecycle states, from connecting through disconnected, plus unknown and
 * disabled by the user.
 */
package app.cellinfo;

import enums.EnumEntriesFactory;
import kotlin.enums.EnumEntries;


public enum ConnectionState {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING,
    DISCONNECTED,
    DISABLED_BY_USER;
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
}
