/*
 * Returns whatever the TaskDatabase lookup finds for the given interval and type; schedule only
 * queries.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.Task;

class TaskLauncher
{
    private final TaskDatabase gateway;

    TaskLauncher(TaskDatabase manager)
    {
        this.gateway = manager;
    }

    public Task schedule(long interval, int type)
    {
        return gateway.findTaskByTime(interval, type);
    }
}
