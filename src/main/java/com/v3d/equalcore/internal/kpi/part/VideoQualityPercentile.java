package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;
import app.kpi3.FieldEncoder;

/**
 * Share of the playing time spent at each video quality.
 */
public class VideoQualityPercentile extends KpiPart {

    private static final long serialVersionUID = 1L;

    private int[] mPercentile;

    public VideoQualityPercentile() {
    }

    public VideoQualityPercentile(VideoQualityPercentile other) {
        mPercentile = other.mPercentile != null ? other.mPercentile.clone() : null;
    }

    public VideoQualityPercentile(Parcel in) {
        mPercentile = (int[]) in.readSerializable();
    }

    public int[] getPercentile() {
        return mPercentile;
    }

    /**
     * Adds seconds played at a quality index (0 for an unknown quality, 1 to 5 from the lowest to
     * the highest) to that index's total.
     */
    public void addVideoQualityPercentile(int qualityIndex, long seconds) {
        if (mPercentile == null) {
            mPercentile = new int[6];
        }
        mPercentile[qualityIndex] += (int) seconds;
    }

    /** Stored inside its KPI's row: it has no id of its own. */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mPercentile));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mPercentile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
