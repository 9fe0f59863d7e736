/*
 * Finds the app-private "processing" folder under the files directory, creating it when needed,
 * builds paths for named ".ppk" files in it, and turns every ".ppk" file found there into a
 * KpiPostProcessingTrackerFile. Listing filters by extension first, then decodes each file as a
 * PostProcessingTracker message. A file that fails with an IOException is logged and skipped, so
 * the returned list holds only trackers that were read in full.
 */
package com.v3d.equalcore.internal.kpi.postprocessing;

import mscore.config.PostProcessingTracker;

import android.content.Context;

import util.log.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KpiPostProcessingFileUtils {

    private static final String FILE_EXTENSION = ".ppk";
    private static final String POST_PROCESSING_DIR = "/processing";
    private static final String TAG = "V3D-KPI-POSTPROCESSING";
    private final Context mContext;

    public KpiPostProcessingFileUtils(Context context) {
        mContext = context;
    }

    /**
     * The folder is looked up again on every call and created if it is absent, so both public
     * methods keep working after the folder has been deleted.
     */
    private File getPostProcessingFolder() {
        File file = new File(mContext.getFilesDir() + POST_PROCESSING_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Traverse the given directory to find the files that are waiting to post-processing in
     * the folder.
     *
     * @param folder Folder in which the data needs to be read
     */
    private List<KpiPostProcessingTrackerFile> getWaitingForPostProcessingFiles(File folder) {
        List<KpiPostProcessingTrackerFile> files = new ArrayList<KpiPostProcessingTrackerFile>();
        // First we retrieve the available files to find out those that are
        // awaiting for post-processing
        File awaitingFiles[] = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String filename) {
                return filename.endsWith(FILE_EXTENSION);
            }
        });

        // listFiles returns null when the path is not a readable directory; the method then
        // returns an empty list, never null.
        if (awaitingFiles != null) {
            for (File file : awaitingFiles) {
                Log2.verbose(TAG, "Found " + file.getName() + " files waiting for post-processing");
                KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile = getPostProcessingTrackerFile(file);
                // A null here means the file vanished after listing or could not be decoded, so it
                // is dropped.
                if (kpiPostProcessingTrackerFile != null) {
                    files.add(kpiPostProcessingTrackerFile);
                }
            }
        } else {
            Log2.verbose(TAG, "Found no files waiting for post-processing");
        }

        return files;
    }

    /**
     * For name "abc" this gives <filesDir>/processing/abc.ppk; only the path is built and no file
     * is created.
     */
    public File getPostProcessingFileForName(String name) {
        return new File(getPostProcessingFolder(), name + FILE_EXTENSION);
    }

    public List<KpiPostProcessingTrackerFile> getPostProcessingTrackerFile() {
        return getWaitingForPostProcessingFiles(getPostProcessingFolder());
    }

    private KpiPostProcessingTrackerFile getPostProcessingTrackerFile(File file) {
        if (file.exists()) {
            // try-with-resources closes the stream even when decode throws.
            try (FileInputStream inputStream = new FileInputStream(file)) {
                PostProcessingTracker kpiFile = PostProcessingTracker.ADAPTER.decode(inputStream);
                Log2.verbose(TAG, "Decoded file with kpi : " + kpiFile.kpi);
                return new KpiPostProcessingTrackerFile(file, kpiFile);
            } catch (IOException e) {
                Log2.warning("KpiPostProcessingFileUtils", e.getMessage());
            }
        }
        return null;
    }
}
