/*
 * Reports the progress of an mScore transfer by sampling a byte counter about every 100 ms. Each
 * run reads the total bytes from the SocketGroupCoordinator and works out the bytes and time since
 * the previous run. It adds them to running totals and sends a raw-data record with a completion
 * percentage to the MScoreCallback. It calls onComplete once the volume or timeout from
 * TaskConfig2 is passed. It then schedules a new immutable task with the updated totals on the
 * same executor, so the chain runs until that executor is shut down.
 */
package app.kpi3;

import util.log.Log2;
import technology.ProtoTechnologyBearer;
import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;
import com.v3d.equalcore.internal.kpi.rawdata.ScoringRawData;
import com.v3d.equalcore.internal.kpi.rawdata.ShooterRawData;
import com.v3d.equalcore.internal.kpi.rawdata.ShooterUDPRawData;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class RawDataTask implements Runnable {

    private final KpiSnapshotBuilder taskContext;
    private final SocketGroupCoordinator clock;
    /**
     * startBytes and startTime mark where the current interval began. totalBytes and totalTime sum
     * all earlier intervals. finished records that onComplete was already called for this chain.
     */
    private final long startBytes;
    private final long startTime;
    private final MScoreCallback sink;
    private final TaskConfig2 settings;
    private final ScheduledExecutorService scheduler;
    private final long totalBytes;
    private final long totalTime;
    private final boolean finished;

    /**
     * Starts a chain: the interval begins now, at the counter's current value, so bytes moved
     * before this call are not counted, and both totals start at zero.
     */
    RawDataTask(MScoreCallback sink, SocketGroupCoordinator clock, KpiSnapshotBuilder taskContext,
            ScheduledExecutorService scheduler, TaskConfig2 settings) {
        this(sink, clock, taskContext, scheduler, settings, System.currentTimeMillis(),
                clock.getTotalBytes(settings.isDirectionIncoming()), 0, 0, false);
    }

    private RawDataTask(MScoreCallback sink, SocketGroupCoordinator clock, KpiSnapshotBuilder taskContext,
            ScheduledExecutorService scheduler, TaskConfig2 settings, long startTime, long startBytes, long totalBytes, long totalTime, boolean finished) {
        this.sink = sink;
        this.clock = clock;
        this.taskContext = taskContext;
        this.scheduler = scheduler;
        this.settings = settings;
        this.startTime = startTime;
        this.startBytes = startBytes;
        this.totalBytes = totalBytes;
        this.totalTime = totalTime;
        this.finished = finished;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("SCHEDULE_MSCORE_RawDataTask_" + System.currentTimeMillis());
        final long startExecutionTs = System.currentTimeMillis();
        final long totalBytesNow = clock.getTotalBytes(this.settings.isDirectionIncoming());
        final long incBytes = totalBytesNow - startBytes;
        final long incTime = startExecutionTs - startTime;
        final boolean testCompleted = finished;

        // The running totals include this interval; for example, 5,000,000 bytes before plus
        // 250,000 now gives 5,250,000.
        final long scoreTotalBytes = totalBytes + incBytes;
        final long scoreTotalTime = totalTime + incTime;

        // No throughput is reported once the test is completed
        final double throughputKbps = testCompleted ? -1.0
                : ThroughputUtils.computeThroughput(incBytes, incTime);

        Log2.verbose("MSCORE", "Total=" + scoreTotalBytes + " & " + incBytes + " bytes in " + incTime
                + "ms Th=" + throughputKbps + "kbs");

        // Compute estimation percentage of completion from volume and timeout settings
        int percentageVolume = (int) (scoreTotalBytes * 100 / settings.getVolume());
        int percentageTime = (int) (scoreTotalTime * 100 / settings.getTimeout());
        int percentage = Math.min(100, Math.max(percentageVolume, percentageTime));
        Log2.verbose("MSCORE", "percent volume: " + percentageVolume + " %");
        Log2.verbose("MSCORE", "percent time: " + percentageTime + " %");

        Log2.verbose("MSCORE", "Compute percent with transferred " + scoreTotalBytes
                + " bytes and size " + settings.getVolume() + " bytes" + " -> " + percentage + "% ");

        // Create the raw data matching the test type
        MScoreRawData singleRawData = null;
        // Stays -1 for any test type not handled below. In that case no raw data is built and
        // onScoreData is skipped for this run.
        int value = -1;

        // Each record gets the run's start time, throughput, interval bytes and time, and total
        // time. The bearer is always UNKNOWN here, with null and 0 as the last two arguments.
        switch (this.settings.getTestType()) {

            case SHOOTER:
                singleRawData = new ShooterRawData(startExecutionTs, throughputKbps, incBytes,
                        incTime, scoreTotalTime, ProtoTechnologyBearer.UNKNOWN, null, 0);
                value = 300;

                break;
            case UDP_SHOOTER:
                singleRawData = new ShooterUDPRawData(startExecutionTs, throughputKbps, incBytes,
                        incTime, scoreTotalTime, ProtoTechnologyBearer.UNKNOWN, null, 0);
                value = 300;
                break;
            case SCORING:
                singleRawData = new ScoringRawData(startExecutionTs, throughputKbps, incBytes,
                        incTime, scoreTotalTime, ProtoTechnologyBearer.UNKNOWN, null, 0);
                value = 300;
                break;
        }

        if (singleRawData != null) {
            sink.onScoreData(percentage, value, singleRawData);
        }

        // At most one onComplete per chain: both checks skip once isDone is true, and the flag
        // passed to the next task keeps it true for every later run. The comparisons are strict,
        // so moving exactly the configured volume does not yet complete the test.
        boolean isDone = finished;
        // Check if the expected volume is reached
        if (!isDone && scoreTotalBytes > settings.getVolume()) {
            isDone = true;
            Log2.info("MSCORE", "Transfer size reached (" + scoreTotalBytes + ")");
            sink.onComplete();
        }

        // Check if the expected duration is reached
        if (!isDone && scoreTotalTime > settings.getTimeout()) {
            isDone = true;
            Log2.info("MSCORE", "Timeout reached (" + scoreTotalTime + ")");
            sink.onComplete();
        }

        // The shutdown check and the schedule call run under the scheduler's monitor, which keeps
        // them one step for any code that locks the same object. The chain goes on after
        // completion, with throughput -1 and no further onComplete.
        synchronized (scheduler) {
            // Schedule next task only if scheduler not shut down
            if (!scheduler.isShutdown()) {
                final long currentTimeMs = System.currentTimeMillis();
                final long executionTimeMs = currentTimeMs - startExecutionTs;
                // Expected time between two raw data request is 100ms.
                // So we substract the execution time from the interval
                final long nextDelay = Math.max(0, 100L - executionTimeMs);
                Log2.verbose("MSCORE", "Took " + executionTimeMs
                        + " ms to execute MscoreRawDataTask. Next delay: " + nextDelay + " ms.");
                // The next interval starts at this run's start time and counter value, so no bytes
                // or milliseconds fall between two intervals.
                scheduler.schedule(new RawDataTask(sink, clock, taskContext,
                                scheduler, settings, startExecutionTs, totalBytesNow, scoreTotalBytes,
                                scoreTotalTime, isDone),
                        nextDelay, TimeUnit.MILLISECONDS);
            } else Log2.debug("MSCORE", "rawDataScheduler was shutdown when trying to reschedule rawData task");
        }
    }
}
