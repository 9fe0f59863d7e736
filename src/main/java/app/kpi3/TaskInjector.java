package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.task.Task;

import java.sql.SQLException;
import java.util.List;

import util.log.Log2;

/**
 * Task injector.
 */
class TaskInjector {

    private final TaskDatabase database;
    private TaskScheduler scheduler;
    private TaskFactory taskMapper;

    /**
     * @param database the internal database of the module TaskManager
     * @param scheduler the scheduler of tasks
     *
     * @see TaskScheduler
     * @see TaskDatabase
     */
    TaskInjector(TaskDatabase database,
                 TaskFactory taskMapper,
                 TaskScheduler scheduler) {
        this.database = database;
        this.scheduler = scheduler;
        this.taskMapper = taskMapper;
    }

    private void applyCriteria(ScheduleCriteria criteria, boolean remoteTask) {
        if (criteria != null) {
            scheduler.add(criteria, remoteTask);
        }
    }

    /**
     * Stop the injector, i.e. stop all schedulers.
     *
     * @see TaskScheduler#stopAll()
     */
    public void stop() {
        scheduler.stopAll();
    }

    /**
     * Each task is upserted with active set to false, and overwrite only for remote schedules.
     * Tasks that map to null are skipped. Unused criteria are then deleted before scheduling is
     * committed: missing only for remote, all again for local.
     */
    void injectTasks(List scheduledTasks,
                     boolean remoteTasksSchedule) {

        // Every element must be a ScheduledTask2, or a ClassCastException is thrown.
        for (ScheduledTask2 scheduledTask : (List<ScheduledTask2>) scheduledTasks) {
            Task task = taskMapper.createTask(scheduledTask);
            if (task != null) {
                addOrUpdateTask(task, false, remoteTasksSchedule);
            }
        }

        database.deleteUnusedCriteria();

        if (remoteTasksSchedule) {
            scheduler.commitMissing();
        } else {
            scheduler.recommitAll();
        }
    }

    /**
     * Inject a new {@link Task} into the TaskManager's database and schedule it.
     *
     * @param task
     *            The {@link Task} to add into the database.
     *
     * @return {@code true} on success, {@code false} otherwise.
     */
    boolean injectTask(Task task) {
        // A single injected task is scheduled as active and never overwrites.
        return addOrUpdateTask(task, true, false);
    }

    /**
     * Insert or update a Task within the database.
     *
     * @param task the task to update in the database
     * @param active flag passed to the scheduler along with the task's criteria
     * @param overwrite flag passed to the database upsert
     * @return {@code true} unless the database operation failed
     */
    boolean addOrUpdateTask(Task task,
                            boolean active,
                            boolean overwrite) {
        try {
            // Criteria are applied only when the upsert reports exactly 1. Any other count still
            // returns true.
            if (database.upsertTask(task, overwrite) == 1) {
                Log2.verbose("TaskInjector", "created or updated Task : " + task);
                applyCriteria(task.getScheduleBundle(), active);
            }
            return true;
        } catch (SQLException e) {
            Log2.warning("TaskInjector", "Failed to add Task for reason : " + e.getMessage());
            return false;
        }
    }
}
