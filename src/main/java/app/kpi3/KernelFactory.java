/*
 * Builds the SdkKernel for a collection mode. SAMPLING gets a DqaTask and every other mode an
 * EqKernel. Both receive the SafeModeManager that the constructor initialises.
 */
package app.kpi3;

import app.kpi.mode.CollectionMode;
import util.log.Log2;

import android.content.Context;

public class KernelFactory {

    private Context context;
    private SdkConfig config;

    KernelFactory(Context context, SdkConfig config) {
        this.context = context;
        this.config = config;
        // Building the factory initialises SafeModeManager, which createKernel then reads through
        // getInstance.
        SafeModeManager.init(context, config);
    }

    /**
     * A null mode throws NullPointerException at the switch; FULL and any other non-SAMPLING mode
     * take the default branch.
     */
    SdkKernel createKernel(CollectionMode mode) {
        SafeModeManager watcher = SafeModeManager.getInstance();
        Log2.debug("OREO", "createKernel(), TIME = " + System.currentTimeMillis() + ", MODE = " + mode);
        switch (mode) {
            case SAMPLING:
                return new DqaTask(context, config, watcher);
            default:
                return new EqKernel(context, watcher, config);
        }
    }
}
