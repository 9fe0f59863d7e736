package app.kpi3;

import java.io.File;
import java.io.IOException;

import util.log.Log2;

/**
 * Decides what becomes of an outbox file after its upload: a file the backend accepted is
 * deleted and the next one is sent; a refused or failed one is kept under its next retry name
 * (sent first next time) and the sending stops.
 */
public class FileSpooler {

    private final SpoolManager spoolManager;
    private final SpoolFileHelper names = new SpoolFileHelper();

    public FileSpooler(SpoolManager spoolManager) {
        this.spoolManager = spoolManager;
    }

    BooleanFlag handleResponse(HttpResponseWrapper response, File file) {
        if (response.isErrorStatus()) {
            Log2.warning("V3D-EQ-SPOOLER", "Upload of " + file.getName() + " refused (" + response.getErrorCode() + ")");
            return keepForRetry(file);
        }
        if (!file.delete()) {
            Log2.error("V3D-EQ-SPOOLER", "Failed to delete sent file " + file.getName());
        }
        return new BooleanFlag(true);
    }

    BooleanFlag handleError(Exception error, File file) {
        Log2.warning("V3D-EQ-SPOOLER", "Upload of " + file.getName() + " failed (" + error + ")");
        return keepForRetry(file);
    }

    private BooleanFlag keepForRetry(File file) {
        try {
            names.renameFile(file, new File(spoolManager.getOutboxFolder(), names.buildRetryName(file)));
        } catch (IOException e) {
            Log2.error("V3D-EQ-SPOOLER", e.getMessage());
        }
        return new BooleanFlag(false);
    }
}
