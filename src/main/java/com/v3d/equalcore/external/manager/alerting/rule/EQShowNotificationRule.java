package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQShowNotificationRuleImpl;

/**
 * <p><b>Description :</b><br/>
 * The show notification rule allows you to configure the messages to display to the user when the rule is reached.
 * </p>
 */
public interface EQShowNotificationRule extends Parcelable
{

    public static final Parcelable.Creator<EQShowNotificationRule> CREATOR = new Parcelable.Creator<EQShowNotificationRule>()
    {
        @Override
        public EQShowNotificationRule createFromParcel(Parcel source)
        {
            // The parcel is read only by EQShowNotificationRuleImpl.CREATOR; this creator just forwards the call.
            return EQShowNotificationRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQShowNotificationRuleImpl[] newArray(int size)
        {
            // The runtime type is EQShowNotificationRuleImpl[], so storing an EQShowNotificationRule that is not an EQShowNotificationRuleImpl
            // throws ArrayStoreException.
            return new EQShowNotificationRuleImpl[size];
        }
    };
}
