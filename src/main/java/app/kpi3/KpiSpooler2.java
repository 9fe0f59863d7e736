/*
 * Keeps spooled KPI files within age and size limits and uploads them in two passes, CSV then
 * proto, from the outbox folder. A submitted task moves the spool folder, and the app-care folder
 * when the agent-info flag is on, into the outbox. It then deletes files older than the configured
 * age and runs each upload unless the task has been cancelled. Each proto upload callback rechecks
 * the size limits and deletes the oldest app-care and outbox files while either limit is still
 * reached. The size and age limits come from the ThresholdCondition, and all folder operations go
 * through the SpoolManager.
 */
package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import util.log.Log2;

/**
 * Spooler KPI reader and sender. Reads spooler KPI files and sends their content to the
 * webservice.
 */
public class KpiSpooler2 extends ContextWrapper {

    private final LoggingExecutor executor;
    private final KpiUploader endpoint;
    /**
     * Supplies the three limits: getMaxValue is the maximum file age in days, getThreshold the
     * absolute size in kilobytes, getLimit the relative size in percent; zero or less turns a
     * limit off.
     */
    private final ThresholdCondition settings;
    private final SpoolManager spoolFolders;
    private final ManagerRegistry kpiSender;
    /**
     * These two flags pick the post-processors: the CSV chain gets compressed only, the proto
     * chain gets both.
     */
    private final boolean compressed;
    private final boolean secure;
    private final Looper looper;

    public KpiSpooler2(
                      Context context,
                      LoggingExecutor executor,
                      KpiUploader endpoint,
                      ThresholdCondition settings,
                      SpoolManager folders,
                      ManagerRegistry kpiSender,
                      boolean compressed,
                      boolean secure,
                      Looper looper){
        super(context);
        this.executor = executor;
        this.endpoint = endpoint;
        this.settings = settings;
        this.spoolFolders = folders;

        this.kpiSender = kpiSender;
        this.compressed = compressed;
        this.secure = secure;
        this.looper = looper;
    }

    /**
     * Comparator to sort the earlier last modified file in log dir (ascending).
     */
    private static int compareByLastModified(File f1, File f2) {
        // Sorts ascending, so the least recently modified file comes first; the deletion loops
        // rely on this to drop the oldest files before newer ones.
        if (f1.lastModified() < f2.lastModified()) {
            return -1;
        }
        if (f1.lastModified() > f2.lastModified()) {
            return 1;
        }
        return 0;
    }

    private void checkDateLimit() {
        Log2.debug("ACME-EQ-SPOOLER","checkDeleteKpiByDate()");
        // The age check goes through the SpoolManager; only when it reports expired files are both
        // folders scanned file by file.
        if (spoolFolders.hasExpiredFiles(settings.getMaxValue())) {
            Log2.debug("ACME-EQ-SPOOLER","Spooler Date Limit Reached()");
            deleteOldestFiles(101);
        }
    }

    // 100: size threshold, 101: date threshold
    private void deleteOldestFiles(int thresholdType) {
        Log2.debug("ACME-EQ-SPOOLER","deleteOldestSpoolerFiles()");

        // Code 100 runs the size-based cleanup and 101 the age-based one; any other value does
        // nothing.
        switch (thresholdType) {
            case 100:
                Log2.debug("ACME-EQ-SPOOLER","Spooler Size threshold is reached");
                flushOldestSpoolFiles();
                break;
            case 101:
                Log2.debug("ACME-EQ-SPOOLER","Spooler Date threshold is reached");
                //Spooler check to flush oldest entries if old kpi collection
                removeExpiredFiles(spoolFolders.getAppCareFolder());
                removeExpiredFiles(spoolFolders.getOutboxFolder());
                break;
        }
    }

    private void deleteOldestInFolder(File folder) {
        if (!folder.exists()) {
            Log2.debug("ACME-EQ-SPOOLER",folder.getName() +" not found");
            return;
        }

        File[] folderContent = folder.listFiles();

        // listFiles returns null when the folder cannot be listed, which is handled the same way
        // as an empty folder.
        if (folderContent != null && folderContent.length > 0) {

            // The clone is sorted so the array returned by listFiles stays untouched; the list
            // copy below is then trimmed from the front as files are deleted.
            File[] sortedFiles = folderContent.clone();
            Arrays.sort(sortedFiles, KpiSpooler2::compareByLastModified);

            ArrayList fileList = new ArrayList(Arrays.asList(sortedFiles));

            // Only one strategy runs per folder; the absolute limit takes priority, and the
            // relative one is tried only when the absolute one is not reached.
            if (isAbsoluteLimitReached()) {
                removeOldestByAbsoluteSize(fileList);
            } else if (isRelativeLimitReached()) {
                removeOldestByRelativeSize(fileList);
            }
        } else {
            Log2.debug("ACME-EQ-SPOOLER",  "No files found in " + folder.getName());
        }

    }

    private void flushOldestSpoolFiles() {
        // cleanOldestFiles is passed as a value-returning lambda, which is why it returns null.
        Log2.timeBlock("flushOldestSpoolFiles()", () -> cleanOldestFiles());
    }

    private void sendProtoKpis(MeasurementListener listener) {
        if (endpoint != null) {

            // Proto uploads use a processor chain built from both the compressed and secure flags,
            // unlike the CSV chain.
            List fileProcessor = new ProviderFactory().createProcessors(compressed, secure);
            SpoolerFilePostProcessorChain spoolerFileProcessorChain = new SpoolerFilePostProcessorChain(fileProcessor);
            // The loader is driven by its run method below on the calling thread, so these
            // callbacks report the outcome of this upload pass.
            SpoolerLoader protoLoader = new SpoolerLoader(new KpiListener() {
                        @Override
                        public void onMeasurement(MeasurementEvent event) {
                            Log2.warning("ACME-EQ-SPOOLER", "PROTO receiveError : " + event);

                            if (listener != null) {
                                listener.onStatusChanged(event);
                            }
                            // Any upload result, error or success, is followed by a size check, so
                            // the spool is trimmed after every proto attempt.
                            onSpoolerAttemptReturned();
                        }

                        @Override
                        public void onTimestamp(long l) {

                            Log2.warning("ACME-EQ-SPOOLER", "PROTO receiveKpiSent : " + l);

                            if (listener != null) {
                                // A positive timestamp is reported to the listener as a start, and
                                // zero or a negative value as a stop.
                                if (l > 0) {
                                    listener.onStart();
                                } else {
                                    listener.onStop();
                                }
                            }
                            onSpoolerAttemptReturned();
                        }
                    }, endpoint,
                    spoolFolders.getOutboxFolder(), spoolerFileProcessorChain, new FormatSelector(),
                    "proto",
                    looper, spoolFolders);

            protoLoader.run();

        } else {
            Log2.warning("ACME-EQ-SPOOLER", "Can't be send Proto KPIs, endpoint of spooler webservice is null");
        }
    }

    /**
     * Gives the spool size as a whole percent of the free internal storage value, which the log
     * labels as kilobytes. Example: 5,000,000 bytes of spool is 5,000 kB; with 100,000 kB free,
     * 5000 * 100 / 100000 = 5. Integer division rounds down, and a free value of zero or less
     * yields 0 so there is no division by zero.
     */
    private int getSpoolPercent() {
        long spoolSize = spoolFolders.getSpoolsSize() / 1000;
        Log2.verbose("ACME-EQ-SPOOLER", "Spool size = " + spoolSize + " kbytes");
        long totalStorage = (long) DeviceUtils.getInternalFree();

        int percent;
        if (totalStorage > 0) {
            percent = (int) ((spoolSize * 100) / totalStorage);
        } else {
            percent = 0;
        }
        Log2.verbose("ACME-EQ-SPOOLER", "totalDeviceStorage = " + totalStorage + " kbytes");
        Log2.verbose("ACME-EQ-SPOOLER", "percent = " + percent + "%");
        return percent;
    }

    private boolean isSpoolLimitReached() {
        return isAbsoluteLimitReached() || isRelativeLimitReached();
    }

    /**
     * The absolute limit counts as reached when the total spool size in kilobytes is at or above
     * the threshold. Example: a threshold of 500 and 620,000 bytes of spool gives 620 >= 500, so
     * it is reached.
     */
    private boolean isAbsoluteLimitReached() {
        long spoolSize = spoolFolders.getSpoolsSize() / 1000;
        long maxSizeAbsolute = settings.getThreshold();
        Log2.verbose("ACME-EQ-SPOOLER","Spool size = " + spoolSize + " kbytes | maxSizeAbsolute = " + maxSizeAbsolute + " kbytes");
        return (maxSizeAbsolute > 0 && maxSizeAbsolute <= spoolSize);
    }

    private boolean isRelativeLimitReached() {
        long maxSizeRelative = settings.getLimit();
        Log2.verbose("ACME-EQ-SPOOLER","maxSizeRelative = " + maxSizeRelative + "%");
        // With a relative limit of 10, a spool percent of 10 or more counts as reached; a limit of
        // 0 never does.
        return (maxSizeRelative > 0 && maxSizeRelative <= getSpoolPercent());
    }

    private Object cleanOldestFiles() {
        Log2.verbose("ACME-EQ-SPOOLER",
                "Size of all files in all spooler folders: " + spoolFolders.getSpoolsSize() + " bytes");

        Log2.verbose("ACME-EQ-SPOOLER",
                "Size of all files in outbox folder: " + spoolFolders.getOutboxFolder().length() + " bytes");

        Log2.verbose("ACME-EQ-SPOOLER",
                "Size of all files in spooler folder: " + spoolFolders.getSpoolFolder().length() + " bytes");

        Log2.verbose("ACME-EQ-SPOOLER",
                "Size of all files in spoolerOnAppCare folder: " + spoolFolders.getAppCareFolder().length() + " bytes");

        // App-care files are trimmed first, then the outbox; the outbox pass sees the size already
        // reduced by the first one.
        deleteOldestInFolder(spoolFolders.getAppCareFolder());
        deleteOldestInFolder(spoolFolders.getOutboxFolder());

        return null;
    }

    /**
     * Only proto upload callbacks call this, so CSV uploads never trigger size-based deletion on
     * their own.
     */
    private void onSpoolerAttemptReturned() {
        Log2.debug("ACME-EQ-SPOOLER","spoolerAttemptReturned()");
        if (isSpoolLimitReached()) {
            Log2.debug("ACME-EQ-SPOOLER","Spooler Size Limit Reached()");
            deleteOldestFiles(100);
        }
    }

    /**
     * Runs the move, clean and upload sequence on the executor and returns its Future; any
     * exception is passed to the error handler instead of being thrown here.
     */
    public Future submitSpoolerTask(MeasurementListener listener) {

        return executor.submitWithErrorHandler(new CancellableRunnable() {
            @Override
            public void run() {

                // Moving the spool (and, when the flag allows, app-care) contents into the outbox
                // first makes this pass's upload and age check see them.
                spoolFolders.moveSpoolToOutbox();
                if (kpiSender.getAgentInfoManager().isEnabledFlag()) {
                    spoolFolders.moveAppCareToOutbox();
                }

                // The age cleanup runs before any upload, so expired files are deleted instead of
                // sent.
                checkDateLimit();

                // Cancellation is checked before each upload, so a cancel that arrives during the
                // CSV pass still prevents the proto pass.
                if (!isCancelled()) {
                    sendCsvKpis();
                }

                if (!isCancelled()) {
                    sendProtoKpis(listener);
                }

            }
        }, new LoggingExecutor.ErrorHandler() {

            @Override
            public void onError(Exception cause) {

                Log2.warning("ACME-EQ-SPOOLER"," task execution failed for reason : " + cause);

                // The listener gets an event with code 0 and the exception message, the same
                // status path used for proto upload errors.
                if (listener != null) {
                    listener.onStatusChanged(new MeasurementEvent(0, cause.getMessage()));
                }
            }

        });
    }

    protected boolean isExpired(File file, long currentTime) {
        int maxAge = settings.getMaxValue();
        if (maxAge > 0) {
            // The maximum age in days is turned into milliseconds and subtracted from the current
            // time. Example: 7 days is 7 * 86,400,000 = 604,800,000 ms; a file modified at or
            // before that point is expired. The 1000L keeps the product in long arithmetic.
            long expirationTime = currentTime - (maxAge * 1000L * 60 * 60 * 24); //We compute expiration time in ms
            return (file.lastModified() <= expirationTime);
        } else {
            Log2.debug("ACME-EQ-SPOOLER","No expiration Time");
            return false;
        }
    }

    private void sendCsvKpis() {
        if (endpoint != null) {

            // CSV files use a chain built from the compressed flag alone and a different format
            // resolver from the proto pass.
            List fileProcessor = new ProviderFactory().createProviders(compressed);
            SpoolerFilePostProcessorChain spoolerFileProcessorChain = new SpoolerFilePostProcessorChain(fileProcessor);
            // Both callbacks are empty, so CSV upload results neither reach the listener nor
            // trigger size-based deletion.
            SpoolerLoader csvLoader = new SpoolerLoader(new KpiListener() {
                        @Override
                        public void onMeasurement(MeasurementEvent event) {
                            // Results of the CSV upload are ignored.
                        }
                        @Override
                        public void onTimestamp(long l) {
                        }
                    }, endpoint, spoolFolders.getOutboxFolder(), spoolerFileProcessorChain, new CryptFormatResolver(),
                    "csv",
                    looper, spoolFolders);
            csvLoader.run();
        } else {
            Log2.warning("ACME-EQ-SPOOLER","Can't be send CSV KPIs, endpoint of spooler webservice is null");
        }
    }

    /**
     * Deletes files from the front of the age-sorted list while the total spool size in kilobytes
     * is at or above the threshold, and returns the list of files not yet visited.
     */
    ArrayList removeOldestByAbsoluteSize(ArrayList fileList) {

        int maxSizeAbsolute = settings.getThreshold();
        // If absolute max size is set, check absolute size
        if (maxSizeAbsolute > 0) {

            // The size is read again on every iteration, so the loop stops as soon as enough has
            // been deleted. It also stops when the list runs out, even if the spool is still over
            // the limit.
            while (!fileList.isEmpty() && spoolFolders.getSpoolsSize() / 1000 >= maxSizeAbsolute) {

                File fileToDelete = (File) fileList.get(0);
                if (fileToDelete.delete()) {
                    Log2.verbose("ACME-EQ-SPOOLER", "Delete file : " + fileToDelete.getName() + " on folder " + fileToDelete.getParent());
                }
                // The entry is dropped whether or not the delete succeeded, so a file that cannot
                // be deleted does not stop the loop from making progress.
                fileList.remove(0);
            }

        }

        return fileList;
    }

    ArrayList removeOldestByRelativeSize(ArrayList fileList) {

        int maxSizeRelative = settings.getLimit();

        // If Relative max size is set, check relative size
        if (maxSizeRelative > 0) {

            // Same loop as the absolute case, but the percentage is recomputed from the spool size
            // and free storage after each deletion.
            while (!fileList.isEmpty() && getSpoolPercent() >= maxSizeRelative) {

                File fileToDelete = (File) fileList.get(0);
                if (fileToDelete.delete()) {
                    Log2.verbose("ACME-EQ-SPOOLER", "Delete file : " + fileToDelete.getName() + " on folder " + fileToDelete.getParent());
                }
                fileList.remove(0);
            }

        }

        return fileList;
    }

    /**
     * Deletes every file in the folder whose last-modified time is past the maximum age; a
     * missing, empty or unlistable folder is only logged.
     */
    void removeExpiredFiles(File folder) {

        Log2.debug("ACME-EQ-SPOOLER","removeOldestDaySpoolFile()");

        if (!folder.exists()) {
            Log2.debug("ACME-EQ-SPOOLER",folder.getName() +" not found");
            return;
        }

        File[] folderContent = folder.listFiles();

        if (folderContent != null && folderContent.length > 0) {
            // A second listing with an isExpired filter selects the files to delete. The current
            // time is read separately for each file, and when the age limit is 0 or less nothing
            // matches.
            File[] filesArray = folder.listFiles(file -> isExpired(file, System.currentTimeMillis()));

            if (filesArray != null && filesArray.length > 0) {
                for (File file : filesArray) {
                    // The delete call sits inside the log message, so each file's deletion result
                    // is logged with its name.
                    Log2.verbose("ACME-EQ-SPOOLER", "Delete file : " + file.getName() + " : " + file.delete());
                }
            }

        } else {
            Log2.debug("ACME-EQ-SPOOLER", "No files found in " + folder.getName());
        }
    }
}
