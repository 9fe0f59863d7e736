package com.v3d.equalcore.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.c.EQNoCoverageAlertImpl;

/**
 * <p><b>Description:</b><br/>
 * This class represents a coverage alert. It contains information about this alert.
 * </p>
 */
public interface EQNoCoverageAlert extends EQAlert
{
    /**
     * Reading is delegated wholly to EQNoCoverageAlertImpl.CREATOR; this interface adds no parcel logic of its own.
     */
    public static final Parcelable.Creator<EQNoCoverageAlert> CREATOR = new Parcelable.Creator<EQNoCoverageAlert>()
    {
        @Override
        public EQNoCoverageAlert createFromParcel(Parcel source)
        {
            return EQNoCoverageAlertImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQNoCoverageAlertImpl[] newArray(int size)
        {
            // The runtime type is EQNoCoverageAlertImpl[], so storing an implementation that is not an EQNoCoverageAlertImpl throws
            // ArrayStoreException.
            return new EQNoCoverageAlertImpl[size];
        }
    };
}
