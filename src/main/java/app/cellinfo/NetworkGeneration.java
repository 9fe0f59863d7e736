/*
 * Lists mobile network generations from unknown through 5G. toString returns short labels, so
 * GENERATION_4G prints as "4G" and GENERATION_UNKNOWN as "UNKNOWN" instead of the constant names.
 * Code that compares these strings must use the labels, not name().
 */
package app.cellinfo;

import enums.EnumEntriesFactory;
import app.util.core.ErrorWrapper;

import kotlin.enums.EnumEntries;


public enum NetworkGeneration {
    GENERATION_UNKNOWN,
    GENERATION_2G,
    GENERATION_3G,
    GENERATION_4G,
    GENERATION_5G;
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    @Override
    public String toString() {
        switch (this) {
            case GENERATION_UNKNOWN:
                return "UNKNOWN";
            case GENERATION_2G:
                return "2G";
            case GENERATION_3G:
                return "3G";
            case GENERATION_4G:
                return "4G";
            case GENERATION_5G:
                return "5G";
            default:
                throw new ErrorWrapper();
        }
    }
}
