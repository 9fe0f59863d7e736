package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQApplicationRuleImpl;

/**
 * <p><b>Description :</b><br/>
 * The application rule configures the application(s) for which a rule must be applied.
 * </p>
 */
public interface EQApplicationRule extends Parcelable
{
    public static final Parcelable.Creator<EQApplicationRule> CREATOR = new Parcelable.Creator<EQApplicationRule>()
    {

        @Override
        public EQApplicationRule createFromParcel(Parcel source)
        {
            // Unparceling goes entirely through EQApplicationRuleImpl.CREATOR, so the object returned is whatever that
            // creator builds.
            return EQApplicationRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQApplicationRuleImpl[] newArray(int size)
        {
            // The array is created as EQApplicationRuleImpl[], so it only accepts EQApplicationRuleImpl instances; any other
            // implementation throws ArrayStoreException.
            return new EQApplicationRuleImpl[size];
        }
    };
}
