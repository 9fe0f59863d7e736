/*
 * Runs one spooler task and allows it to be cancelled. executeTask submits a listener to the
 * spooler and keeps the returned Future, and stop cancels that Future with interruption. Every
 * listener event, including errors and stops, is passed to the callback's onStart along with this
 * runner.
 */
package app.kpi3;

import java.util.concurrent.Future;

public class FutureTaskRunner implements TaskExecutor {

    private final KpiSpooler2 runner;
    private Future future;

    public FutureTaskRunner(KpiSpooler2 runner) {
        this.runner = runner;
    }

    @Override
    public void executeTask(final TaskCallback2 callback) {
        future = runner.submitSpoolerTask(new MeasurementListener() {

            @Override
            public void onStatusChanged(MeasurementEvent status) {
                callback.onStart(FutureTaskRunner.this);
            }

            @Override
            public void onError(ConsumerException error) {
                callback.onStart(FutureTaskRunner.this);
            }

            @Override
            public void onStart() {
                callback.onStart(FutureTaskRunner.this);
            }

            @Override
            public void onStop() {
                callback.onStart(FutureTaskRunner.this);
            }
        });
    }

    @Override
    public void stop() {
        // Calling stop before executeTask finds no Future and does nothing.
        if (future != null) {
            future.cancel(true);
        }
    }
}
