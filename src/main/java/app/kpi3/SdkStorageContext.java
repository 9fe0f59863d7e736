/*
 * Context wrapper that places internal files in an eqcore subfolder and exposes the external
 * eqcore folder, turning any lookup exception into MeasurementEvent 10002.
 */
package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class SdkStorageContext extends ContextWrapper {
    public SdkStorageContext(Context context) {
        super(context);
    }

    @Override
    public File getFilesDir() {
        // Only the path is built here; checkEnvironment in the kernel creates the folder when it
        // is missing.
        return new File(getBaseContext().getFilesDir(), "eqcore");
    }

    public File getExternalDir() throws MeasurementEvent {
        try {
            return getBaseContext().getExternalFilesDir("eqcore");
        } catch (Exception unused) {
            throw new MeasurementEvent(10002, "Failed to get External Files Dir");
        }
    }
}
