package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQTimeThresholdRuleImpl;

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
            // Rebuilding is left to EQTimeThresholdRuleImpl.CREATOR; this interface holds no reading logic itself.
            return EQTimeThresholdRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQTimeThresholdRuleImpl[] newArray(int size)
        {
            // The array's runtime type is EQTimeThresholdRuleImpl[], so any EQTimeThresholdRule that is not an EQTimeThresholdRuleImpl throws
            // ArrayStoreException when stored.
            return new EQTimeThresholdRuleImpl[size];
        }
    };
}
