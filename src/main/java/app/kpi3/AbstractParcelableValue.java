package app.kpi3;

import android.os.Parcelable;

/**
 * Parcelable holder with a second value.
 * 
 */
public abstract class AbstractParcelableValue extends ParcelableHolder implements Parcelable
{
    /**
     * Second value for this ParcelableValue.
     */
    protected Object value2 = null;

}
