/*
 * Parses and builds spool file names, treating dots and underscores alike. Segment 0 is a key,
 * segment 1 a numeric timestamp and segment 2 another field. These are followed by the type, or in
 * retry names by the word retry, a count and the type. For example, K_42_n.log becomes
 * K_42_n_retry_1.log, then K_42_n_retry_2.log.
 */
package app.kpi3;

import java.io.File;
import java.io.IOException;

import util.log.Log2;

class SpoolFileHelper {

    File renameFile(File spoolFile, File newName) throws IOException {
        // Refuses to overwrite an existing target and turns a false renameTo into an IOException,
        // so a normal return always yields newName.
        if (newName.exists()) throw new IOException("Can't rename file " + spoolFile.getAbsolutePath() + " to " + newName + ", the file " + newName.getAbsolutePath() + " already exist.");
        if (!spoolFile.renameTo(newName)) throw new IOException("Can't rename file " + spoolFile.getAbsolutePath() + " to " + newName.getAbsolutePath());
        return newName;
    }

    boolean deleteSpoolFile(File f) {
        boolean delete = f.delete();
        // When immediate deletion fails, the file is queued for deletion at JVM exit and false is
        // returned.
        if (!delete) {
            f.deleteOnExit();
            Log2.info("V3D-EQ-SPOOLER", f.getName() + " will be deleted");
        } else
            Log2.info("V3D-EQ-SPOOLER", f.getName() + " is deleted");
        return delete;
    }

    boolean isValidFileName(String spoolFilename) {
        String fixedSeparator = spoolFilename.replace(".", "_");
        try {
            // Valid only when the key has 16 or 32 characters, segment 1 parses as a long and
            // there are at least three segments; a missing or non-numeric segment 1 returns false.
            String[] split = fixedSeparator.split("_");
            String key = split[0];
            // Throws if the timestamp part is not a number
            Long.valueOf(split[1]);
            int length = key.length();
            return (length == 16 || length == 32) && split.length >= 3;
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e){
            return false;
        }
    }

    public String getFilePrefix(File spoolFile){
        return spoolFile.getName().replace(".", "_").split("_")[0];
    }

    String getFileType(File spoolFile) {
        String fixedSeparator = spoolFile.getName().replace(".", "_");
        String[] splittedName = fixedSeparator.split("_");
        // Any occurrence of retry in the name selects the retry layout, whose type sits at index 5
        // instead of 3; too few segments give null.
        if (fixedSeparator.contains("retry")) {
            if (splittedName.length > 5) return splittedName[5];
            else return null;
        } else {
            if (splittedName.length > 3) return splittedName[3];
            else return null;
        }
    }

    int getRetryCount(File spoolFile) {
        String fixedSeparator = spoolFile.getName().replace(".", "_");
        String[] splittedName = fixedSeparator.split("_");
        if (fixedSeparator.contains("retry")) {
            // Index 4 holds the count in retry names; a non-numeric value there throws
            // NumberFormatException.
            if (splittedName.length > 4)
                return Integer.parseInt(splittedName[4]);
            else return 0;
        } else {
            return 0;
        }
    }

    long getFileTimestamp(File spoolFile) {
        String fixedSeparator = spoolFile.getName().replace(".", "_");
        String[] splittedName = fixedSeparator.split("_");
        // A name with no separator yields 0; a non-numeric segment 1 throws NumberFormatException.
        return splittedName.length > 1 ? Long.parseLong(splittedName[1]) : 0L;
    }

    long getRetryTimestamp(File spoolFile) {
        String fixedSeparator = spoolFile.getName().replace(".", "_");
        String[] splittedName = fixedSeparator.split("_");
        long retryFiletimestamp = 0L;
        try {
            // Reads the third segment from the end, e.g. 42 for K_42_n.log; for K_42_n_retry_1.log
            // that segment is retry, so a warning is logged and 0 is returned.
            retryFiletimestamp = Long.parseLong(splittedName[splittedName.length - 3]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            Log2.warning("V3D-EQ-SPOOLER", "Failed to parse file timestamp from : " + fixedSeparator + " for reason : " + e.getMessage());
        }
        return retryFiletimestamp;
    }

    String getFileKey(File spoolFile) {
        String fixedSeparator = spoolFile.getName().replace(".", "_");
        String[] splittedName = fixedSeparator.split("_");
        // Needs at least two segments, otherwise ArrayIndexOutOfBoundsException is thrown.
        return splittedName[0] + "_" + splittedName[1];
    }

    String buildRetryName(File spoolFile) {
        int newRetryCount = getRetryCount(spoolFile) + 1;
        String fixedSeparator = spoolFile.getName().replace(".", "_");
        String[] splittedName = fixedSeparator.split("_");
        StringBuilder newName = new StringBuilder();
        newName.append(splittedName[0]).append("_");
        newName.append(splittedName[1]).append("_");
        newName.append(splittedName[2]).append("_");
        // A retry name keeps its segment 3 and gets the next count before its type; a plain name
        // gets retry and count 1 inserted before its type.
        if (fixedSeparator.contains("retry")) {
            if (splittedName.length > 3)
                newName.append(splittedName[3]).append("_");
            newName.append(newRetryCount).append(".").append(splittedName[5]);
        } else {
            newName.append("retry").append("_");
            newName.append(newRetryCount).append(".").append(splittedName[3]);
        }
        return newName.toString();
    }
}
