/*
 * Carries a script's id, sequence, start index, priority, label and step list, and can be sent
 * through an Android Parcel. writeToParcel and the Parcel constructor must write and read the
 * fields in the same order. CREATOR is what the platform uses to rebuild instances from a parcel.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A parcelable script with a label and a list of steps.
 */
public class ScriptDefinition implements Parcelable {

    /**
     * Required by Parcelable. createFromParcel delegates to the protected Parcel constructor, and
     * newArray allocates an empty array of the requested size.
     */
    public static final Creator<ScriptDefinition> CREATOR = new Creator<ScriptDefinition>() {
        @Override
        public ScriptDefinition createFromParcel(Parcel parcel) {
            return new ScriptDefinition(parcel);
        }

        @Override
        public ScriptDefinition[] newArray(int size) {
            return new ScriptDefinition[size];
        }
    };

    private int id;
    private ArrayList stepList;
    private String label;
    private int startIndex;
    private int priority;
    private int sequence;

    public ScriptDefinition(int id, int sequence, int startIndex, int priority, String label, ArrayList stepList) {
        this.id = id;
        this.sequence = sequence;
        this.startIndex = startIndex;
        this.priority = priority;
        this.stepList = stepList;
        this.label = label;
    }

    public int getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public ArrayList getStepList() {
        return this.stepList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "Script identifier: " + this.id + " label:" + this.label + " stepList:" + this.stepList.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is id, sequence, label, startIndex, priority, then steps. The Parcel
        // constructor must read the same order, or every later field is read from the wrong slot.
        parcel.writeInt(this.id);
        parcel.writeInt(this.sequence);
        parcel.writeString(this.label);
        parcel.writeInt(this.startIndex);
        parcel.writeInt(this.priority);
        parcel.writeList(this.stepList);
    }

    protected ScriptDefinition(Parcel parcel) {
        this.id = parcel.readInt();
        this.sequence = parcel.readInt();
        this.label = parcel.readString();
        this.startIndex = parcel.readInt();
        this.priority = parcel.readInt();
        // A new list is created first because readList appends into an existing list.
        this.stepList = new ArrayList();
        // Step elements are loaded with the class loader of EQOnClickStepDetail, so their
        // classes must be visible to that loader.
        parcel.readList(this.stepList, EQOnClickStepDetail.class.getClassLoader());
    }
}
