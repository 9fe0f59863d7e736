/*
 * From Android 10 (API 29) onward, always reports a RESTRICTED default subscription instead of
 * asking the parent.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import android.content.Context;
import android.os.Build;

public class VersionAwareProvider extends BaseProvider {

    public VersionAwareProvider(Context context, AlarmScheduler configProvider) {
        super(context, configProvider);
    }

    @Override
    public OptionalValue getDefaultSubscription() {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new OptionalValue(SubscriptionInfo2.RESTRICTED);
        } else {
    		return super.getDefaultSubscription();
    	}
    }

}
