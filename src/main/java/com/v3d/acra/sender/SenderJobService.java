/*
 * Sends stored crash reports as a scheduled job. It reads an AcraConfiguration from the job's
 * transient extras and builds one ReportSender per configured class. It then finds report files
 * with CrashFileFinder and hands them to a shared ReportSendTask on a thread pool. At most five
 * reports are submitted per run. Sending continues on executor threads after onStartJob has
 * returned.
 */
package com.v3d.acra.sender;

import crashreport.CrashFileFinder;
import crashreport.SenderRegistry;
import crashreport.V3DLogger;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.v3d.acra.AcraConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SenderJobService extends JobService {

    /**
     * A cached pool reuses idle threads and starts a new one otherwise, so the five-report cap
     * below also limits how many threads one run can start.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public boolean onStartJob(final JobParameters jobParameters)
    {
        // Transient extras exist only from API 26 (O), so older devices and a null parameter
        // object go straight to returning false.
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (jobParameters != null))
        {
            try {
                // An exception while reading the extras or casting the config reaches the outer
                // handler, which calls cleanUp on a new CrashFileFinder.
                if((jobParameters.getTransientExtras().containsKey("acraConfig"))) {
                    AcraConfiguration config = (AcraConfiguration) jobParameters.getTransientExtras().getSerializable("acraConfig");
                    if (config != null) {
                        Collection<Class<? extends ReportSender>> senderClasses = config.getReportSenderClasses();
                        try {
                            List<ReportSender> reportSenders = createSenders(config, senderClasses);

                            CrashFileFinder crashFileFinder = new CrashFileFinder(this.getApplicationContext());
                            File[] reports = crashFileFinder.findReports();

                            // One task instance is shared by every submitted report, so several
                            // executor threads use it at once.
                            final ReportSendTask task = new ReportSendTask(this, config, reportSenders);
                            int threadCount = 0;

                            // The loop still visits every file, but only the first five lead to a
                            // submit; eight reports give five submissions and three files left
                            // alone.
                            for (final File report : reports) {
                                //By default we limit number of put in 5 reports at maximum
                                if (threadCount < 5) {
                                    executor.submit(() -> sendFile(task, report));
                                    threadCount++;
                                    continue;
                                }
                            }
                        } catch (Exception e) {
                            // Failures while building senders, finding reports or submitting are
                            // only logged here and never reach the outer cleanUp handler.
                            V3DLogger.logger.warn("V3DReporter", "", e);
                        }
                    }
                }
            } catch (Exception e) {
                new CrashFileFinder(this.getApplicationContext()).cleanUp();
            }
        }
        // Returning false tells the scheduler no work is pending, even while submitted sends may
        // still be running.
        return false;
    }

    /**
     * Creates each sender through its no-argument constructor and registers it in SenderRegistry
     * before adding it; a class that cannot be built is logged and skipped, so the list may be
     * shorter than the input, or empty.
     */
    private List<ReportSender> createSenders(AcraConfiguration config, Collection<Class<? extends ReportSender>> senderClasses) {
        ArrayList<ReportSender> list = new ArrayList<>();

        for (final Class<? extends ReportSender> senderClass : senderClasses) {
            try {
                // Automatically create ReportSenders from their classes.
                ReportSender sender = senderClass.newInstance();
                SenderRegistry.register(sender);
                list.add(sender);
                this.getApplication();
            } catch (InstantiationException | IllegalAccessException e) {
                V3DLogger.logger.error("V3DReporter", "Could not construct ReportSender from " + senderClass, e);
                continue;
            }
        }
        return list;
    }

    /**
     * Runs on an executor thread; an exception from send is held in the Future returned by submit,
     * which the caller does not keep.
     */
    private static void sendFile(ReportSendTask sendTask, File report) {
        sendTask.send(report);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means the job is not rescheduled when the system stops it.
        return false;
    }
}
