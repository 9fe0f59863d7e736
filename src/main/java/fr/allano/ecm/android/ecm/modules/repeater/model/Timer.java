/*
 * Holds the state shown for a detection countdown: a title and remaining-time text taken from the
 * wording lookup, plus a progress value against a fixed maximum. Page owns one and refreshes it
 * through update, passing the current BboxWps or null.
 */
package fr.allano.ecm.android.ecm.modules.repeater.model;

import android.os.Parcel;
import android.os.Parcelable;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWps;

public class Timer implements Parcelable {

    private String title;

    private String remaining;

    /**
     * A Boolean object rather than a primitive, so it stays null until update is first called;
     * writeValue and readValue carry that null through the Parcel.
     */
    private Boolean isEnabled;

    private int progress;

    private int max;


    public Boolean getIsEnabled() { return isEnabled; }

    public String getTitle() { return title; }

    public String getRemaining() {
        return remaining;
    }

    public int getProgress() { return progress; }

    public int getMax() { return max; }


    @Override
    public String toString() {
        String string = "";
        string += "\nRemaining[" + remaining + "]";
        return string;
    }


    /**
     * CONSTRUCTOR
     */

    public Timer() { }


    /**
     * MAIN
     */

    public void update(BboxWps bboxWps) {
        if (bboxWps != null) {
            this.isEnabled = true;
            this.title = WordingSearch.getInstance().getWordingValue("detection_en_cours_on_going_wps_bbox");
            // The wording value is used as a format pattern with timeout as its only argument.
            this.remaining = String.format(WordingSearch.getInstance().getWordingValue("temps_restant_detection_bbox"), bboxWps.timeout);
            // Progress is the raw timeout, so a timeout of 45 shows as 45 out of 120.
            this.progress = bboxWps.timeout;
            this.max = 120;
        } else {
            // With null input the timer is cleared and disabled, but max keeps 120 so the progress
            // range does not change.
            this.isEnabled = false;
            this.title = null;
            this.remaining = null;
            this.progress = 0;
            this.max = 120;
        }
    }



    /**
     * PARCELABLE
     */

    protected Timer(Parcel in) {
        isEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        title = in.readString();
        remaining = in.readString();
        progress = in.readInt();
        max = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isEnabled);
        dest.writeString(title);
        dest.writeString(remaining);
        dest.writeInt(progress);
        dest.writeInt(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Timer> CREATOR = new Parcelable.Creator<Timer>() {
        @Override
        public Timer createFromParcel(Parcel in) {
            return new Timer(in);
        }

        @Override
        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };
}
