/*
 * Measures how long one SIM index has gone without service and reports it to a SampleListener.
 * start records the start time and schedules a task on a single daemon thread that reports the
 * elapsed milliseconds every 10 seconds, first after 10; stop reports -1, cancels the task and
 * clears running. All three lock the timer, so a tick that runs after stop sees running false and
 * reports nothing.
 */
package alerting;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import app.kpi3.SampleListener;

class CoverageTimer {

    private final SampleListener listener;
    private final ScheduledExecutorService executor;
    private int cellId;
    private long startTime = -1;
    private ScheduledFuture pendingTask;
    private boolean running;

    CoverageTimer(int cellId, SampleListener listener) {
        this.running = false;
        this.cellId = cellId;
        this.listener = listener;

        this.executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }
        });
    }



    synchronized void start() {
        // A start while already running is ignored, keeping the first start time.
        if (!running) {

            running = true;
            startTime = System.currentTimeMillis();

            this.pendingTask = this.executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    synchronized (CoverageTimer.this) {
                        if (running) {
                            listener.onSample(cellId, System.currentTimeMillis() - startTime);
                        }
                    }
                }
            }, 10, 10, TimeUnit.SECONDS);
        }
    }

    synchronized void stop() {
        startTime = -1;
        // The -1 report goes out even when the timer was not running.
        listener.onSample(cellId, -1);

        Future task = this.pendingTask;
        if (task != null) {
            task.cancel(true);
        }

        running = false;
    }

    public int getId() {
        return cellId;
    }
}
