package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQPercentageThresholdRuleImpl;

/**
 * <p><b>Description :</b><br/>
 * The percentage threshold rule configures a maximum percent occupation of the threshold.
 * </p>
 */
public interface EQPercentageThresholdRule extends Parcelable
{
    public static final Parcelable.Creator<EQPercentageThresholdRule> CREATOR = new Parcelable.Creator<EQPercentageThresholdRule>()
    {

        @Override
        public EQPercentageThresholdRule createFromParcel(Parcel source)
        {
            // All parcel reading is handed to EQPercentageThresholdRuleImpl.CREATOR; nothing here inspects the parcel
            // contents.
            return EQPercentageThresholdRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQPercentageThresholdRuleImpl[] newArray(int size)
        {
            // The runtime element type is EQPercentageThresholdRuleImpl, so putting any other EQPercentageThresholdRule
            // implementation in throws ArrayStoreException.
            return new EQPercentageThresholdRuleImpl[size];
        }
    };
}
