/*
 * Base for task lifecycle callbacks: every hook is an empty default, so subclasses override only
 * the events they handle, each receiving the TaskExecutor involved.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public abstract class TaskCallback2 {
    public void onStart(TaskExecutor taskExecutor) {
    }

    public void onFailure(TaskExecutor taskExecutor) {
    }

    public void onStop(TaskExecutor taskExecutor, ScheduleCriteria scheduleCriteria) {
    }

    public void onSuccess(TaskExecutor taskExecutor) {
    }

    public void onRetry(TaskExecutor taskExecutor, ScheduleCriteria scheduleCriteria, boolean retry) {
    }
}
