package app.kpi3;

/**
 * Immutable snapshot of one signal entry.
 */
public class SignalRecord {
    private final String address;
    private final boolean active;
    private final int level;
    private final String label;
    private final int networkId;
    private final int quality;

    public SignalRecord(int paramInt1, String paramString1, boolean paramBoolean, int paramInt2,
                        int paramInt3, String paramString2) {
        this.networkId = paramInt1;
        this.label = paramString1;
        this.active = paramBoolean;
        this.level = paramInt2;
        this.quality = paramInt3;
        this.address = paramString2;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Compares every field. The label must not be null here. A record with a null address never
     * matches, not even itself.
     */
    public boolean matches(SignalRecord paramSignalRecord) {
        if ((this.networkId == paramSignalRecord.networkId) &&
                (this.label.equals(paramSignalRecord.label)) &&
                (this.active == paramSignalRecord.active) &&
                (this.level == paramSignalRecord.level) &&
                (this.quality == paramSignalRecord.quality) &&
                (this.address != null) &&
                (this.address.equals(paramSignalRecord.address))) {
            return true;
        }
        return false;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getNetworkId() {
        return this.networkId;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isActive() {
        return this.active;
    }
}
