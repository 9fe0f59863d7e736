/*
 * Runs log sending as a task. executeTask starts LogSender.sendLogs and keeps the returned Future,
 * and stop cancels that Future with interruption. The event, failure and finish callbacks all
 * report to the caller through callback.onStart with this runner.
 */
package app.kpi3;

import util.log.Log2;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Task that sends the logs through a {@link LogSender}.
 *
 */
public class TaskRunner2 implements TaskExecutor
{
    /**
     * Holds only the latest send; a second executeTask replaces it, so stop then cancels only that
     * one.
     */
    private Future pendingTask;

    private final LogSender executor;

    public TaskRunner2(LoggingExecutor executor, TraceUploadRequest request, File outputDir, Looper loggingLooper)
    {
        this.executor = new LogSender(executor, request, outputDir, loggingLooper);
    }


    @Override
    public void executeTask(final TaskCallback2 callback)
    {
   Log2.info("ACME-EQ-LOG", "executeTask()");

        pendingTask = executor.sendLogs(new SessionInfo()
        {
            @Override
            public void onEvent(MeasurementEvent e){
                callback.onStart(TaskRunner2.this);
            }

            @Override
            public void onFailure(ConsumerException e){
                callback.onStart(TaskRunner2.this);
            }

            @Override
            public void onFinished(){
                callback.onStart(TaskRunner2.this);
            }
        });
    }

    @Override
    public void stop()
    {
        if(pendingTask != null) pendingTask.cancel(true);
    }
}
