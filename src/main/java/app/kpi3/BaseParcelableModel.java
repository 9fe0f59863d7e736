package app.kpi3;

import androidx.core.os.ParcelCompat;
import visitor.ItemVisitor;
import app.parcel.ParcelableModel;
import app.provider2.ProtocolType;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Node model sent over a Parcel. The write order in writeToParcel and the read order in the parcel
 * constructor must match field for field.
 */
public abstract class BaseParcelableModel implements ParcelableModel {

    protected CursorQuery reportDetails;
    protected String name;
    protected ProtocolType type;
    protected boolean enabled;
    /**
     * -1 until a sequence number is set.
     */
    protected long sequence = -1;
    /**
     * Holds only the non-null values. It is rebuilt when read from a parcel and is never written.
     */
    List children = new ArrayList();

    AbstractParcelableValue primary;

    EnumParcelable secondary;

    ApplicationInfoParcel tertiary;

    ParcelableFlag additional;

    ParcelableFlag2 alert;

    IntParcelable last;

    private double weight;
    private long timestamp;
    private long duration;
    private boolean visible = true;

    /**
     * Constructor for node model
     */
    public BaseParcelableModel() {

    }

    /**
     * Build the list of the values that are set
     */
    private void buildChildList() {
        // Order is primary, secondary, last, tertiary, additional, alert, which differs from the
        // parcel order. Code indexing children sees last in third position.
        children = new ArrayList();
        if (primary != null) {
            children.add(primary);
        }
        if (secondary != null) {
            children.add(secondary);
        }
        if (last != null) {
            children.add(last);
        }
        if (tertiary != null) {
            children.add(tertiary);
        }
        if (additional != null) {
            children.add(additional);
        }
        if (alert != null) {
            children.add(alert);
        }
    }

    /**
     * Retrieve node name
     *
     * @return Node name
     */
    public String getName() {
        return name;
    }

    /**
     * @param weight Node weight
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Set sequence number
     *
     * @param sequence Sequence number
     */
    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * Set node name
     *
     * @param name Node name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set report information
     *
     * @param details Report details
     */
    void setReportDetails(DataCube details) {
        // Any other DataCube type is ignored, and the previous report details are kept.
        if (details instanceof CursorQuery) {
            this.reportDetails = (CursorQuery) details;
        }
    }

    /**
     * Visit node
     *
     * @param visitor Visitor interface
     * @return Value computed by the visitor
     */
    public abstract double accept(ItemVisitor visitor);

    /**
     * Set visibility state
     *
     * @param state Visibility state
     */
    public void setVisible(boolean state) {
        visible = state;
    }

    /**
     * Set duration
     *
     * @param duration Node duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * @param enabled Enabled state
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Check enabled state
     *
     * @return Enabled state
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Check alert state
     *
     * @return Alert state
     */
    public boolean isAlertTriggered() {
        // A hidden node never reports an alert. The alert value must be a Boolean, or the cast
        // throws.
        if (visible && alert != null && alert.getValue() != null) {
            return (Boolean) alert.getValue();
        }
        return false;
    }

    /**
     * @return Primary node
     */
    public AbstractParcelableValue getPrimary() {
        return primary;
    }

    /**
     * @return Tertiary node
     */
    public ApplicationInfoParcel getTertiary() {
        return tertiary;
    }

    /**
     * @return Weight of node
     */
    public double getWeight() {
        return weight;
    }

    /**
     * @return Node timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return Sequence number
     */
    public long getSequence() {
        return sequence;
    }

    /**
     * @return Node duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @return Secondary node
     */
    public EnumParcelable getSecondary() {
        return secondary;
    }

    /**
     * @return Protocol type for this node
     */
    public ProtocolType getType() {
        return type;
    }

    /**
     * @return Alert node
     */
    public ParcelableFlag2 getAlert() {
        return alert;
    }

    /**
     * @return Last node
     */
    public IntParcelable getLast() {
        return last;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // A null type is encoded as -1. The parcel constructor maps -1 back to null.
        dst.writeInt(this.type == null ? -1 : this.type.getValue());
        dst.writeString(this.name);
        dst.writeDouble(this.weight);
        dst.writeLong(this.timestamp);
        dst.writeLong(this.duration);
        // Parcel has no boolean writer here, so 1 means true and 0 means false.
        dst.writeByte(enabled ? (byte) 1 : (byte) 0);
        dst.writeParcelable(this.primary, 0);
        dst.writeParcelable(this.secondary, 0);
        dst.writeParcelable(this.tertiary, 0);
        dst.writeParcelable(this.additional, 0);
        dst.writeParcelable(this.alert, 0);
        dst.writeParcelable(this.last, 0);
        // Visibility and sequence come after the six values, and the reader expects them there.
        dst.writeByte(visible ? (byte) 1 : (byte) 0);
        dst.writeLong(sequence);
    }

    /**
     * @return Additional node
     */
    public ParcelableFlag getAdditional() {
        return additional;
    }

    /**
     * @param timestamp Node timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Node constructor from parcel
     *
     * @param in Parcel to parse node information
     */
    protected BaseParcelableModel(Parcel in) {
        // Reads follow writeToParcel order exactly. Report details are not written, so they stay
        // null after unparcelling.
        int ord = in.readInt();
        this.type = ord == -1 ? null : ProtocolType.fromValue(ord);
        this.name = in.readString();
        this.weight = in.readDouble();
        this.timestamp = in.readLong();
        this.duration = in.readLong();
        this.enabled = in.readByte() != 0;
        // The concrete subclass loader is used so that subclass value types can be resolved.
        this.primary = (AbstractParcelableValue) ParcelCompat.readParcelable(in, this.getClass().getClassLoader(), AbstractParcelableValue.class);
        this.secondary = (EnumParcelable) ParcelCompat.readParcelable(in, this.getClass().getClassLoader(), EnumParcelable.class);
        this.tertiary = (ApplicationInfoParcel) ParcelCompat.readParcelable(in, this.getClass().getClassLoader(), ApplicationInfoParcel.class);
        this.additional = (ParcelableFlag) ParcelCompat.readParcelable(in, this.getClass().getClassLoader(), ParcelableFlag.class);
        this.alert = (ParcelableFlag2) ParcelCompat.readParcelable(in, this.getClass().getClassLoader(), ParcelableFlag2.class);
        this.last = (IntParcelable) ParcelCompat.readParcelable(in, this.getClass().getClassLoader(), IntParcelable.class);
        // Runs after all six values are read. Visibility and sequence do not affect the list.
        buildChildList();
        this.visible = (in.readByte() != 0);
        this.sequence = in.readLong();
    }
}
