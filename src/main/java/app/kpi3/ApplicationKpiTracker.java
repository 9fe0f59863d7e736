/*
 * Tracks one foreground session of an application and reports its traffic. start resets all
 * counters, resolves the app's name, version and uid, and schedules a ThroughputSampler that reads
 * the uid's received and sent byte counters every second. The sampler adds each positive delta to
 * the volume and active-time totals and records the per-interval throughput in sample lists and
 * percentiles. fillKpiPart copies a snapshot of this state into an EQApplicationKpiPart, and
 * endForeground records the end time and stops sampling. start must run before fill for the part
 * to receive names and throughput.
 */
package app.kpi3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.v3d.equalcore.internal.kpi.part.EQApplicationKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;

import util.log.Log2;

/**
 * <p>
 * Helper class responsible to aggregate throughput results
 * </p>
 * 
 */
public class ApplicationKpiTracker {


    /**
     * App identity fields, set only by start.
     */
    private String appName;
    private String appPackage;
    private String appVersion;
    private final Context context;

    /**
     * These totals are written by the sampler's timer thread and read by fillKpiPart on the
     * caller's thread. volatile makes each read see the latest write.
     */
    private volatile long volUp;
    private volatile long volDo;
    private volatile long activityTimeUp;
    private volatile long activityTimeDo;
    /**
     * Boxed so that null means not yet set; the foreground time is reported only once both values
     * are set.
     */
    private Long foregroundStart;
    private Long foregroundEnd;
    /**
     * Guards only the timer field, in stopTimer and start.
     */
    private final Object lock = new Object();

    /**
     * Per-interval throughput samples. Each list is locked on itself both when the sampler appends
     * and when fill reads min and max.
     */
    private List dlSamples;
    private List ulSamples;

    private EQPercentile percentileUl;
    private EQPercentile percentileDl;

    /**
     * Null whenever no sampler is scheduled.
     */
    private Timer timer;

    

    /**
     * <p>
     * Constructor
     * </p>
     * 
     * @param context
     */
    ApplicationKpiTracker(Context context) {
        // Stores the application context rather than the context that was passed in.
        this.context = context.getApplicationContext();
    }

    

    private String resolveAppName(String packageName) {
        // "(unknown)" is kept when the package is not found.
        String appName = "(unknown)";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0 /* no flags */);
            if (appInfo != null) {
                appName = (String) packageManager.getApplicationLabel(appInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    private int resolveAppUid(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0 /* no flags */);
            // Returns -1 when the package cannot be found; the sampler is then built with that
            // uid.
            return appInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return -1;
    }

    private String resolveAppVersion(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "(unknown)";
    }

    /**
     * Stop the internal timer and throughput sampler
     */
    public void stopTimer() {
        // cancel stops future runs, purge drops cancelled tasks, and nulling the field makes
        // repeat calls do nothing.
        synchronized (lock) {
            if (this.timer!= null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }

    /**
     * Fill a KPI Part
     * 
     * @param kpiPart Part to fill
     */
    public void fillKpiPart(EQApplicationKpiPart kpiPart) {
        // Same as fillKpiPartWithTermination, but the termination id is left unset.
        fillKpiPartWithTermination(kpiPart, false);
    }

    /**
     * Fill a KPI Part
     * 
     * @param kpiPart Part to fill
     * @param timerStop Whether to set the termination id on the part
     */
    public void fillKpiPartWithTermination(EQApplicationKpiPart kpiPart, boolean timerStop) {

        // Values come from the last start call. Before any start they are null and the sample
        // lists are null, so both throughput blocks below are skipped.
        kpiPart.setAppPackage(appPackage);
        kpiPart.setAppName(appName);
        kpiPart.setAppVersion(appVersion);

        kpiPart.setActivityTimeDo(activityTimeDo);
        kpiPart.setActivityTimeUp(activityTimeUp);
        kpiPart.setPercentileDl(percentileDl);
        kpiPart.setPercentileUl(percentileUl);
        if (dlSamples != null) {
            synchronized (dlSamples) {
                // Mean downlink throughput uses total volume over active time only, not an average
                // of the samples, so idle seconds do not lower it.
                kpiPart.setDoTh((float) ThroughputUtils.computeThroughput(volDo, activityTimeDo));
                try {
                    // An empty sample list throws NoSuchElementException, which leaves min and max
                    // unset. Downlink logs it, while uplink ignores it silently.
                    kpiPart.setMinDoTh((Float) Collections.min(dlSamples));
                } catch (NoSuchElementException e) {
                    Log2.debugThrowable("V3D-EQ-APPLICATION-SLM", e, "");
                }

                try {
                    kpiPart.setMaxDoTh((Float) Collections.max(dlSamples));
                } catch (NoSuchElementException e) {
                    Log2.debugThrowable("V3D-EQ-APPLICATION-SLM", e, "");
                }
            }
        }
        if (ulSamples != null) {
            synchronized (ulSamples) {
                kpiPart.setUpTh((float) ThroughputUtils.computeThroughput(volUp, activityTimeUp));
                try {
                    kpiPart.setMinUpTh((Float) Collections.min(ulSamples));
                } catch (NoSuchElementException e) {
                }

                try {
                    kpiPart.setMaxUpTh((Float) Collections.max(ulSamples));
                } catch (NoSuchElementException e) {
                }
            }
        }

        kpiPart.setVolDo(volDo);
        kpiPart.setVolUp(volUp);
        // Set only after endForeground; for example, a start at 10000 and an end at 70000 give
        // 60000.
        if (foregroundEnd != null && foregroundStart != null) {
            kpiPart.setFgTime(foregroundEnd.longValue() - foregroundStart.longValue());
        }
        // The foreground flag is set to true on every call.
        kpiPart.setForeground(true);
        if (timerStop) {
            kpiPart.setTerminaisonId(5);
        }

    }

    public void endForeground(Long foregroundEnd) {
        this.foregroundEnd = foregroundEnd;
        // Stops sampling so the totals stay fixed for a later fillKpiPart.
        stopTimer();
    }

    public void start(Long foregroundStart, String packageName) {
        // Stopping first keeps an earlier sampler from adding to counters or lists that are about
        // to be reset.
        stopTimer();
        activityTimeDo = 0;
        activityTimeUp = 0;
        this.volDo = 0;
        this.volUp = 0;
        dlSamples = new ArrayList<>();
        ulSamples = new ArrayList<>();
        percentileDl= new EQPercentile();
        percentileUl = new EQPercentile();
        appName = resolveAppName(packageName);
        appVersion = resolveAppVersion(packageName);
        this.foregroundStart = foregroundStart;
        this.foregroundEnd = null;
        this.appPackage = packageName;
       
        
        // Start a timer to collect throughput samples on current application
        synchronized (lock) {
            // The first run comes after 1000 ms, then the sampler repeats every 1000 ms measured
            // from each run.
            timer = new Timer("TIMER_ApplicationFactory_StartRawData_" + System.currentTimeMillis());
            // The uid is resolved once per session.
            timer.schedule(new ThroughputSampler(resolveAppUid(packageName)), 1000, 1000);
        }
    }

    /**
     * Sampler internal class
     * 
     *
     */
    protected class ThroughputSampler extends TimerTask {

        private int uid;
        private long lastSampleTime;
        private long lastDlBytes;
        private long lastUlBytes;

        /**
         * Constructor
         * 
         * @param uid Application ID
         */
        public ThroughputSampler(int uid) {
            this.uid = uid;
            // Baselines are captured here, so the first run measures traffic since this moment
            // rather than the whole counter value.
            lastSampleTime = System.currentTimeMillis();
            lastDlBytes = DeviceUtils.getRxBytes(uid);
            lastUlBytes = DeviceUtils.getTxBytes(uid);
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.util.TimerTask#run()
         */
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long dlBytes = DeviceUtils.getRxBytes(uid);
            long ulBytes = DeviceUtils.getTxBytes(uid);

            long dlByteCount = dlBytes - lastDlBytes;
            long ulByteCount = ulBytes - lastUlBytes;
            long sampleTime = now - lastSampleTime;

            // Baselines advance even when a delta is zero or negative, so the next interval starts
            // from the current counters.
            lastDlBytes = dlBytes;
            lastUlBytes = ulBytes;
            lastSampleTime = now;

            // Only intervals with traffic count toward volume and active time. For example,
            // counters of 1,000,000 then 1,250,000 over 1000 ms add 250000 bytes and 1000 ms,
            // while an idle interval adds neither.
            if (dlByteCount > 0) {
                volDo += dlByteCount;
                activityTimeDo += sampleTime;

                double throughput = ThroughputUtils.computeThroughput(dlByteCount, sampleTime);
                percentileDl.addPercDl(throughput);
                // Locked because fillKpiPart may be computing min and max from the same list at
                // the same time.
                synchronized (dlSamples) {
                    dlSamples.add((float) throughput);
                }
                Log2.verbose("V3D-EQ-APPLICATION-SLM", dlByteCount + " bytes in " + sampleTime + " ms Th= " + throughput
                        + " kbps");
            }
            // Uplink follows the same rule as downlink, using the sent-byte counter.
            if (ulByteCount > 0) {
                volUp += ulByteCount;
                activityTimeUp += sampleTime;

                double throughput = ThroughputUtils.computeThroughput(ulByteCount, sampleTime);
                percentileUl.addPercUl(throughput);
                synchronized (ulSamples) {
                    ulSamples.add((float) throughput);
                }
                Log2.verbose("V3D-EQ-APPLICATION-SLM", ulByteCount + " bytes in " + sampleTime + " ms Th= " + throughput
                        + " kbps");
            }
        }
    }
}
