/*
 * Broadcast receiver base whose final onReceive first initialises safe mode and the kernel
 * repository, then hands each broadcast to the subclass's onReceiveProtected.
 */
package app.kpi3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AbstractEqualReceiver extends BroadcastReceiver {
    public abstract void onReceiveProtected(Context context, Intent intent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        SafeModeManager.init(context, new SdkConfig(context));
        KernelRepository.init(context);
        onReceiveProtected(context, intent);
    }
}
