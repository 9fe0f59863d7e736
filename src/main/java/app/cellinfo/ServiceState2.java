/*
 * Lists telephony service states: no service, emergency only, searching, busy, home network,
 * denied, airplane mode, several roaming kinds, and unknown.
 */
package app.cellinfo;

import enums.EnumEntriesFactory;
import kotlin.enums.EnumEntries;


public enum ServiceState2 {
    UNKNOWN,
    NO_SERVICE,
    EMERGENCY_ONLY,
    SEARCHING,
    BUSY,
    HOME_NETWORK,
    DENIED,
    ROAMING_INTERNATIONAL,
    AIRPLANE,
    ROAMING_NATIONAL,
    ROAMING;
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
}
