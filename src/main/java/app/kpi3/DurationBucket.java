/*
 * An immutable time span given by start and end epoch millisecond values. Equality and the hash
 * code use both ends, and toString shows each value both raw and as a formatted date.
 */
package app.kpi3;

import java.text.DateFormat;
import java.util.Date;

/**
 * Represents an arbitrary duration.
 *
 * 
 */
public class DurationBucket {

    public DurationBucket(long startTimeInMillis, long endTimeInMillis) {
        mStartTimeInMillis = startTimeInMillis;
        mEndTimeInMillis = endTimeInMillis;
    }

    /**
     * Gets the duration in milliseconds between the start time and the end time.
     */
    public long getDuration() {
        // Start and end are not checked against each other. Start 1000 and end 4500 give 3500,
        // while a reversed span gives a negative value.
        return mEndTimeInMillis - mStartTimeInMillis;
    }

    public long getEndTimeMillis() {
        return mEndTimeInMillis;
    }

    /** Start time of the duration bucket. */
    private final long mStartTimeInMillis;

    /** End time of the duration bucket. */
    private final long mEndTimeInMillis;

    public long getStartTimeMillis() {
        return mStartTimeInMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DurationBucket that = (DurationBucket) o;

        return mEndTimeInMillis == that.mEndTimeInMillis && mStartTimeInMillis == that.mStartTimeInMillis;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR of its high and low 32 bits, and the two results
        // are combined with the factor 31. Equal buckets therefore hash alike, as equals requires.
        int result = (int) (mStartTimeInMillis ^ (mStartTimeInMillis >>> 32));
        result = 31 * result + (int) (mEndTimeInMillis ^ (mEndTimeInMillis >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Formatting uses the device's default locale and time zone, so the text differs between
        // devices and is not stable for parsing.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        return "DurationBucket{" +
                "mStartTimeInMillis=" + mStartTimeInMillis +
                " (" + dateFormat.format(new Date(mStartTimeInMillis)) + ")" +
                ", mEndTimeInMillis=" + mEndTimeInMillis +
                " (" + dateFormat.format(new Date(mEndTimeInMillis)) + ")" +
                '}';
    }
}
