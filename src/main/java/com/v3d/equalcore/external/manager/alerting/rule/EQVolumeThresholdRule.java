package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQVolumeThresholdRuleImpl;

/**
 * <p><b>Description :</b><br/>
 * The volume threshold rule configures a maximum traffic volume threshold according to a unit of measurement (kilobytes, megabytes, gigabytes).
 * </p>
 */
public interface EQVolumeThresholdRule extends Parcelable
{
    public static final Parcelable.Creator<EQVolumeThresholdRule> CREATOR = new Parcelable.Creator<EQVolumeThresholdRule>()
    {

        @Override
        public EQVolumeThresholdRule createFromParcel(Parcel source)
        {
            // Unparceling is delegated to EQVolumeThresholdRuleImpl.CREATOR, which alone reads the parcel contents.
            return EQVolumeThresholdRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQVolumeThresholdRuleImpl[] newArray(int size)
        {
            // The runtime type is EQVolumeThresholdRuleImpl[], so storing any other EQVolumeThresholdRule implementation
            // throws ArrayStoreException at runtime.
            return new EQVolumeThresholdRuleImpl[size];
        }
    };
}
