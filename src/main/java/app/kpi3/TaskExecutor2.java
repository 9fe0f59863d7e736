/*
 * Runs one message fetch through a ComlinkMessageSync and reports back by calling the task
 * callback's onStart with this executor. Surveys ready, survey failure, consumer failure and
 * cleared surveys all lead to that same call. The returned Future is kept so stop can cancel the
 * fetch and interrupt it.
 */
package app.kpi3;

import java.util.List;
import java.util.concurrent.Future;

public class TaskExecutor2 implements TaskExecutor {
    private final ComlinkMessageSync executor;
    /**
     * Holds only the latest fetch; a second executeTask overwrites it, so stop cancels only that
     * one.
     */
    private Future future;

    public TaskExecutor2(ComlinkMessageSync executor) {
        this.executor = executor;
    }

    @Override
    public void executeTask(final TaskCallback2 callback) {
        this.future = this.executor.fetchMessages(false, new SurveyCallback() {
            @Override
            public void onSurveysReady(List list) {
                callback.onStart(TaskExecutor2.this);
            }

            @Override
            public void onSurveyFailed(MeasurementEvent event) {
                callback.onStart(TaskExecutor2.this);
            }

            @Override
            public void onConsumerFailed(ConsumerException exception) {
                callback.onStart(TaskExecutor2.this);
            }

            @Override
            public void clearSurveys() {
                callback.onStart(TaskExecutor2.this);
            }
        });
    }

    @Override
    public void stop() {
        // Calling stop before any executeTask does nothing.
        if (this.future != null) {
            this.future.cancel(true);
        }
    }
}
