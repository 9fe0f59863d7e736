package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQSimRuleImpl;

/**
 * <p><b>Description :</b><br/>
 * The sim rule configures the SIM(s) for which an alert must be applied.
 * </p>
 */
public interface EQSimRule extends Parcelable
{
    public static final Parcelable.Creator<EQSimRule> CREATOR = new Parcelable.Creator<EQSimRule>()
    {
        @Override
        public EQSimRule createFromParcel(Parcel source)
        {
            // Forwards to EQSimRuleImpl.CREATOR, so the parcel layout is fixed by that creator.
            return EQSimRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQSimRuleImpl[] newArray(int size)
        {
            // Created as EQSimRuleImpl[], so it only accepts EQSimRuleImpl instances; anything else throws
            // ArrayStoreException.
            return new EQSimRuleImpl[size];
        }
    };
}
