package telemetry;

import agent.info.RadioRecordParcel;
import app.kpi.parts.ServingNetworkPart;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public interface RadioRecord extends Serializable, Parcelable {

    /**
     * Parcelable unmarshalling looks up this field. Every parcel is rebuilt as RadioRecordParcel,
     * whichever implementation wrote it.
     */
    Creator<RadioRecord> CREATOR = new Creator<RadioRecord>() {
        @Override
        public RadioRecord createFromParcel(Parcel in) {
            return new RadioRecordParcel(in);
        }

        @Override
        public RadioRecord[] newArray(int size) {
            return new RadioRecord[size];
        }
    };

    ServingNetworkPart getRadio();
}
