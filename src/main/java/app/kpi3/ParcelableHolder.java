/*
 * Abstract Parcelable base holding one untyped value that can be read and replaced freely.
 */
package app.kpi3;

import android.os.Parcelable;

public abstract class ParcelableHolder implements Parcelable
{
    protected Object value;

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }
}
