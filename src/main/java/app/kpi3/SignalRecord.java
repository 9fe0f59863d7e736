/*
 * An immutable value holding a network ID, label, active flag, level, quality and address, with
 * matches comparing all six.
 */
package app.kpi3;

public class SignalRecord {
    private final String address;
    private final boolean active;
    private final int level;
    private final String label;
    private final int networkId;
    private final int quality;

    public SignalRecord(int networkId, String label, boolean active, int level,
                        int quality, String address) {
        this.networkId = networkId;
        this.label = label;
        this.active = active;
        this.level = level;
        this.quality = quality;
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Every field must be equal, and the address of this record must also be non-null: two records
     * that are identical but both have a null address do not match. The label of this record and
     * the other record itself must be non-null, or a NullPointerException is thrown.
     */
    public boolean matches(SignalRecord other) {
        if ((this.networkId == other.networkId) &&
                (this.label.equals(other.label)) &&
                (this.active == other.active) &&
                (this.level == other.level) &&
                (this.quality == other.quality) &&
                (this.address != null) &&
                (this.address.equals(other.address))) {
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
