/*
 * Uploads the spooled measurement files waiting in a data folder and reports the outcome through a
 * callback. run renames the current thread and times one pass, which lists files with the
 * configured extension and hands them to sendFiles. Each file goes through the post-processor
 * chain and is uploaded, and FileSpooler decides from the response or error whether to continue.
 * Afterwards intermediate files are deleted from the folder, and either the total bytes sent or a
 * MeasurementEvent error goes to the callback.
 */
package app.kpi3;

import android.os.Looper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.Locale;

import util.log.Log2;
import app.kpi3.MeasurementEvent;

public class SpoolerLoader implements Runnable {

    private final KpiUploader uploader;
    private final Describable metadataSource;
    private final SpoolerFilePostProcessorChain fileReader;
    private final File dataFolder;
    private final CallbackHandler callback;
    private final String extension;
    private final FileSorter fileSorter;
    private final FileSpooler resultFactory;

    public SpoolerLoader(
            KpiListener listener,
            KpiUploader uploader,
            final File dataFolder,
            SpoolerFilePostProcessorChain reader,
            Describable metadataSource,
            final String extension,
            final Looper looper,
            SpoolManager spoolManager) {
        // Wraps listener and looper in a CallbackHandler and creates the default sorter and
        // spooler; the package constructor below takes these directly.
        this(new CallbackHandler(listener, looper),
                uploader,
                dataFolder, reader, metadataSource, extension,
                new FileSorter(),
                new FileSpooler(spoolManager));
    }

    SpoolerLoader(
            CallbackHandler callback,
            KpiUploader uploader,
            final File dataFolder,
            SpoolerFilePostProcessorChain reader,
            Describable metadataSource,
            final String extension,
            FileSorter fileSorter,
            FileSpooler resultFactory) {
        this.callback = callback;
        this.uploader = uploader;
        this.dataFolder = dataFolder;
        this.fileReader = reader;
        this.metadataSource = metadataSource;
        this.extension = extension;
        this.fileSorter = fileSorter;
        this.resultFactory = resultFactory;
    }

    private Object sendPendingFiles() {
        File[] files = listFiles(new SpoolFileHelper(), extension);
        sendAndNotify(dataFolder, callback, uploader, files);
        return null;
    }

    private void deleteFiles(final File parent, final String... extensions) {
        File[] files = parent.listFiles(new SuffixFilter(extensions));
        if (files != null) {
            for (final File file : files) {
                if (!file.delete()) {
                    Log2.d(TAG, "File " + file.getName() + " can't be deleted");
                }
            }
        }
    }

    /**
     * Accepts names that pass SpoolFileHelper's check and end in the configured extension; the
     * result is null if dataFolder cannot be listed.
     */
    private File[] listFiles(final SpoolFileHelper helper, final String extension) {
        return dataFolder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                return SpoolerLoader.this.matchesExtension(helper, extension, filename);
            }
        });
    }

    /**
     * The three fields count only together: if any is null, empty or non-positive, the request
     * goes out without hash, iv and size.
     */
    private boolean hasValidMetadata(ArchiveSpec spoolFile) {
        return (spoolFile.tag != null) && (spoolFile.tag.length() > 0) &&
                (spoolFile.prefix != null) && (spoolFile.prefix.length() > 0) &&
                (spoolFile.sizeLimit > 0);
    }

    long sendFiles(final File spoolDirectory, KpiUploader uploader, final File[] files) throws MeasurementEvent {
        if (files == null) {
            throw new MeasurementEvent(
                    6001,
                    "Failed to access data folder");
        }
        long totalBytes = 0;
        boolean enabled = true;
        boolean hadError = false;
        // Files are visited in the order sortRetryFirst gives, and the loop stops as soon as a
        // result reports enabled as false.
        Iterator<File> iter = fileSorter.sortRetryFirst(files).iterator();
        while (enabled && iter.hasNext()) {
            final File file = iter.next();
            BooleanFlag result;
            try {
                ArchiveSpec spoolFile = fileReader.process(spoolDirectory, file);
                KpiUploader.KpiUploadBuilder request = buildUploadRequest(spoolFile);
                HttpResponseWrapper response = uploader.upload(request);
                result = resultFactory.handleResponse(response, file);
                // Counts the size of the file the chain produced, not the original, and only after
                // the upload and response handling succeed.
                totalBytes += spoolFile.directory.length();
            } catch (Exception e) {
                Log2.d(TAG, e.toString());
                result = resultFactory.handleError(e, file);
                hadError = true;
            } finally {
                // cleanUp runs after each file, whether it succeeded or failed, before the next
                // one is processed.
                fileReader.cleanUp();
            }
            enabled = result.getEnabled();
        }
        // Clean the dir
        deleteFiles(dataFolder, "base64", "kpi", "lz4");
        // Fails only when some file errored and no bytes were counted. Example: one file throws
        // and another uploads 1200 bytes, so 1200 is returned; if every file throws, error 5000 is
        // raised.
        if (hadError && (totalBytes == 0)) {
            throw new MeasurementEvent(
                    5000,
                    "Failed to send data");
        }
        return totalBytes ;
    }

    KpiUploader.KpiUploadBuilder buildUploadRequest(final ArchiveSpec spoolFile) {
        KpiUploader.KpiUploadBuilder request = new KpiUploader.KpiUploadBuilder();
        request.setData(spoolFile.directory)
                .setKpiName(new SpoolFileHelper().getFileKey(spoolFile.directory))
                .setFormat(metadataSource.describe(spoolFile));
        if (hasValidMetadata(spoolFile)) {
            request.setHash(spoolFile.tag);
            request.setIv(spoolFile.prefix);
            request.setSize(spoolFile.sizeLimit);
        }
        return request;
    }

    void sendAndNotify(
            final File spoolDirectory,
            CallbackHandler callback,
            KpiUploader uploader,
            final File[] files) {
        try {
            // A null or empty listing reports 0 bytes without calling sendFiles, so no
            // folder-access error is raised from here.
            long sentBytes = (files != null && files.length > 0)
                    ? sendFiles(spoolDirectory, uploader, files)
                    : 0;
            callback.sendTimestamp(sentBytes);
        } catch (MeasurementEvent e) {
            callback.sendError(e);
        }
    }

    boolean matchesExtension(SpoolFileHelper helper, final String extension, String name) {
        // The name is lowercased with the default locale but extension is not, so extension must
        // be lower case to match; for example, DATA.KPI matches kpi.
        return (helper.isValidFileName(name) && name.toLowerCase(Locale.getDefault()).endsWith("." + extension));
    }

    @Override
    public void run() {
        Thread.currentThread().setName("ASYNCTASK_SpoolerLoader_" + System.currentTimeMillis());
        Log2.timeBlock("EQSpoolerLoader::run()", () -> sendPendingFiles());
    }

    private static final String TAG = "ACME-EQ-SPOOLER";

    private class SuffixFilter implements FilenameFilter {
        private String[] suffixes;

        SuffixFilter(String... suffixes) {
            this.suffixes = suffixes;

        }

        /**
         * A case-sensitive suffix match without a leading dot, so a name such as x.mykpi also
         * matches kpi.
         */
        public boolean accept(File pParent, String pName) {
            for (String suffix : suffixes) {
                if (pName.endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }

    }
}
