package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The crashes of the SDK, one empty file each in a folder, named by the crash time and the safe
 * mode state it happened in. Recent crashes are those of the last days given for each state.
 */
public class CrashFileStore {

    private final File directory;
    private final long disabledDays;
    private final long safeModeDays;

    public CrashFileStore(File directory, long disabledDays, long safeModeDays) {
        this.directory = directory;
        this.disabledDays = disabledDays;
        this.safeModeDays = safeModeDays;
    }

    public void record(CrashEntry entry) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Can't create " + directory);
        }
        File file = new File(directory, entry.timestamp + "_" + entry.state.name());
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Can't create " + file);
        }
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private List<CrashEntry> recent(boolean inSafeMode, long days) {
        List<CrashEntry> crashes = new ArrayList<>();
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        String[] names = directory.list();
        if (names != null) {
            for (String name : names) {
                int separator = name.indexOf('_');
                try {
                    CrashEntry entry = new CrashEntry(Long.parseLong(name.substring(0, separator)),
                            SafeModeState.valueOf(name.substring(separator + 1)));
                    if (entry.timestamp >= since && (entry.state != SafeModeState.DISABLED) == inSafeMode) {
                        crashes.add(entry);
                    }
                } catch (RuntimeException ignored) {
                    // not a crash file
                }
            }
        }
        return crashes;
    }

    /** The crashes of the last days that happened while safe mode was off. */
    public List getRecentDisabledCrashes() {
        return recent(false, disabledDays);
    }

    /** The crashes of the last days that happened in safe or limited mode. */
    public List getRecentSafeModeCrashes() {
        return recent(true, safeModeDays);
    }

    public static class CrashEntry {
        final long timestamp;
        final SafeModeState state;

        public CrashEntry(long timestamp, SafeModeState state) {
            this.timestamp = timestamp;
            this.state = state;
        }
    }
}
