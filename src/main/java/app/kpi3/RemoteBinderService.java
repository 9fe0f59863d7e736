/*
 * Named component that is handed a remote IBinder on binding.
 */
package app.kpi3;

import android.os.IBinder;

public interface RemoteBinderService
{

    String getName();

    void bindService(IBinder remoteService);
}
