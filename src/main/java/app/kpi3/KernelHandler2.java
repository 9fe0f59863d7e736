/*
 * Runs kernel work on the thread of a given Looper, with each Message code mapped to one SdkKernel
 * call. The two configuration codes share updateConfig and differ only in the force flag. The
 * kernel arrives as the WeakHandler target, and codes that carry a listener or an event expect it
 * in msg.obj.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.os.Looper;
import android.os.Message;

import util.log.Log2;

public class KernelHandler2 extends WeakHandler {

    static final int MSG_DISPATCH_EVENT = 300;
    static final int MSG_REFRESH_ENGINE = 400;
    static final int MSG_FORCE_UPDATE_CONFIGURATION = 500;
    static final int MSG_SOFT_UPDATE_CONFIGURATION = 600;
    static final int MSG_FLUSH_PENDING_EVENTS = 100;
    static final int MSG_INIT_KERNEL = 50;

    public KernelHandler2(SdkKernel kernel, Looper looper) {
        super(kernel, looper);
    }

    /**
     * Configuration is updated only when the kernel status is 40 and the engine registry exists.
     * In every other case the listener receives a ConsumerException with code 1001, so it is
     * either called back or handed to the update manager.
     */
    private void updateConfig(boolean force, SdkKernel kernel, ConfigurationListener listener) {
        int status = kernel.getStatus();
        if (status == 40) {
            ManagerRegistry engine = kernel.engine;
            if (engine != null) {
                engine.getUpdateConfigurationManager().updateConfiguration(force, false, listener);
            } else {
                Log2.warning("V3D-EQ-KERNEL", "Failed to update config Manager Registry is null");
                listener.onInfo(new ConsumerException(1001, "SDK is not started"));
            }
        } else {
            Log2.warning("V3D-EQ-KERNEL", "Failed to update config if not started (" + status + ")");
            listener.onInfo(new ConsumerException(1001, "SDK is not started"));
            return;
        }
    }

    @Override
    protected void onMessage(Object target, Message msg) {
        handleKernelMessage((SdkKernel) target, msg);
    }

    /**
     * Codes not in the switch are logged on receipt and on consumption but otherwise ignored. The
     * casts of msg.obj need a ConfigurationListener for the two configuration codes and an
     * EQKpiEvents for the dispatch code.
     */
    protected void handleKernelMessage(SdkKernel target, Message msg) {
        Log2.debug("V3D-EQ-KERNEL", "KernelHandler::Receive msg (" + Thread.currentThread().getName() + ", " + msg + ")");
        switch (msg.what) {
            case MSG_FORCE_UPDATE_CONFIGURATION:
                updateConfig(true, target, (ConfigurationListener) msg.obj);
                break;
            case MSG_FLUSH_PENDING_EVENTS:
                target.prepareKernel();
                break;
            case MSG_DISPATCH_EVENT:
                target.publishStopEvent((EQKpiEvents) msg.obj);
                break;
            case MSG_REFRESH_ENGINE:
                target.refreshEngine();
                break;
            case MSG_SOFT_UPDATE_CONFIGURATION:
                updateConfig(false, target, (ConfigurationListener) msg.obj);
                break;
            case MSG_INIT_KERNEL:
                target.initInternal();
                break;

        }
        Log2.debug("V3D-EQ-KERNEL", "KernelHandler::Message consumed (" + Thread.currentThread().getName() + ", " + msg + ")");
    }
}
