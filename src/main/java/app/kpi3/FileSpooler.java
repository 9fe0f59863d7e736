package app.kpi3;

import java.io.File;

import util.log.Log2;

/**
 * Acts on the upload of one spool file: an accepted file is deleted with its pending KPI count; a
 * refused or failed one is kept, renamed as its next retry (its count follows it), and the upload
 * round stops there.
 */
public class FileSpooler {
    private final SpoolManager spoolManager;
    private final SpoolFileHelper helper = new SpoolFileHelper();

    public FileSpooler(SpoolManager spoolManager) {
        this.spoolManager = spoolManager;
    }

    /**
     * The returned flag tells whether the next file is sent. A refused upload throws, so that
     * SpoolerLoader counts no byte of it and hands it to handleError.
     */
    public BooleanFlag handleResponse(HttpResponseWrapper response, File file) throws MeasurementEvent {
        if (response.isErrorStatus()) {
            throw new MeasurementEvent(response.getErrorCode(), "Upload of " + file.getName() + " refused (" + response.getStatusCode() + ", " + response.getErrorMessage() + ")");
        }
        helper.deleteSpoolFile(file);
        spoolManager.getFileNamer().removeKey(file.getName());
        return new BooleanFlag(true);
    }

    public BooleanFlag handleError(Exception error, File file) {
        Log2.warning("V3D-EQ-SPOOLER", "Upload of " + file.getName() + " failed (" + error + ")");
        keepForRetry(file);
        return new BooleanFlag(false);
    }

    private void keepForRetry(File file) {
        try {
            String retryName = helper.buildRetryName(file);
            helper.renameFile(file, new File(file.getParentFile(), retryName));
            spoolManager.getFileNamer().moveCount(file.getName(), retryName);
        } catch (Exception e) {
            Log2.warning("V3D-EQ-SPOOLER", "Failed to keep " + file.getName() + " for retry (" + e + ")");
        }
    }
}
