package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.h;

/**
 * <p><b>Description :</b><br/>
 * The time threshold rule configures a maximum time threshold according to the unit of measurement (minutes, hours, days).
 * </p>
 */
public interface EQTimeThresholdRule extends Parcelable
{
    public static final Parcelable.Creator<EQTimeThresholdRule> CREATOR = new Parcelable.Creator<EQTimeThresholdRule>()
    {

        @Override
        public EQTimeThresholdRule createFromParcel(Parcel source)
        {
            // Rebuilding is left to h.CREATOR; this interface holds no reading logic itself.
            return h.CREATOR.createFromParcel(source);
        }

        @Override
        public h[] newArray(int size)
        {
            // The array's runtime type is h[], so any EQTimeThresholdRule that is not an h throws
            // ArrayStoreException when stored.
            return new h[size];
        }
    };
}
