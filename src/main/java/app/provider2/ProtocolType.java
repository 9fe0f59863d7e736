/*
 * Protocol kinds, each carrying a fixed integer code that fromValue and isValidValue find by
 * scanning values() linearly. The codes are sparse, with 5, 6 and 13 unused, so lookups of those
 * codes fail. toString appends the code to the name.
 */
package app.provider2;

import java.io.Serializable;

public enum ProtocolType implements Serializable {
    VOICE(0),
    APPLICATION(1),
    HTTP(2),
    VIDEO_STREAMING(3),
    WEB(4),
    CONNECTION(7),
    MAIL(8),
    PING(9),
    COVERAGE(10),
    FTP(11),
    NETSTAT(12),
    EVENT_QUESTIONNAIRE(14),
    COMLINK(15),
    DATA_APP(16),
    TICKET(17),
    APPLICATIONS_STATISTICS(18),
    TBM_BATTERY(19),
    TBM_BEARER(20),
    TBM_BEARER_AGG(21),
    BOOT(22),
    CHAINED_TEST(23),
    SHOOTER(24),
    SCORING(25),
    UDP_SHOOTER(26);

    private static final long serialVersionUID = 1;
    /**
     * Lookup code, distinct from the ordinal: CONNECTION has ordinal 5 but value 7.
     */
    private final int value;

    private ProtocolType(int value) {
        this.value = value;
    }

    public static final ProtocolType fromValue(int value) {
        for (ProtocolType protocolType : ProtocolType.values()) {
            if (protocolType.value == value) {
                return protocolType;
            }
        }
        // An unknown code such as 13 throws instead of returning null; calling isValidValue first
        // avoids the exception.
        throw new IllegalArgumentException("No enum constant with value " + value);
    }

    public static final boolean isValidValue(int value) {
        ProtocolType[] values = ProtocolType.values();
        int length = values.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                return false;
            }
            if (values[index].getValue() == value) {
                return true;
            }
            index++;
        }
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // For example, PING prints as PING(9).
        return name() + "(" + this.value + ")";
    }
}
