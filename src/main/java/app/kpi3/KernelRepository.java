/*
 * Keeps one lazily created SdkKernel per CollectionMode in a process-wide singleton. init must run
 * once with a Context before getInstance, which throws otherwise, and later init calls are
 * ignored. A KernelFactory builds each kernel on its first request, and release shuts down and
 * drops it per mode.
 */
package app.kpi3;

import app.kpi.mode.CollectionMode;
import util.log.Log2;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class KernelRepository {

    private final KernelFactory kernelFactory;
    private final Map<CollectionMode, SdkKernel> kernels = new EnumMap<>(CollectionMode.class);

    public static KernelRepository instance;

    /**
     * Only the first call builds the config and factory, so later calls keep the existing instance
     * even when given a different Context.
     */
    public static synchronized void init(final Context context) {
        if (instance == null) {
            final SdkConfig config = new SdkConfig(context);
            final KernelFactory factory = new KernelFactory(context, config);
            instance = new KernelRepository(factory);
        }
    }

    public static synchronized KernelRepository getInstance() {
        if (instance == null) {
            throw new IllegalStateException("KernelRepository must be initialized");
        }

        return instance;
    }

    private KernelRepository(KernelFactory kernelFactory) {
        this.kernelFactory = kernelFactory;
    }

    public synchronized SdkKernel getKernel(final CollectionMode mode) {
        return getKernelOrCreate(mode, true);
    }

    /**
     * With allowCreate false, a missing mode returns null instead of building a kernel. This
     * method takes no lock of its own unless it is reached through getKernel.
     */
    public SdkKernel getKernelOrCreate(final CollectionMode mode,
            final boolean allowCreate) {
        SdkKernel kernel = kernels.get(mode);
        if (kernel == null && allowCreate) {
            kernel = kernelFactory.createKernel(mode);
            kernels.put(mode, kernel);
        }
        return kernel;
    }

    public synchronized void release(CollectionMode mode) {
        Log2.trace("KernelRepository::release", () -> {
            SdkKernel kernel = kernels.get(mode);
            if (kernel != null) {
                Log2.debug("SDK-CORE-KERNEL", String.format("Kernel %s will be released", mode));
                kernel.release();
            }

            kernels.remove(mode);

            return null;
        });
    }
}
