/*
 * Stores tasks and their schedule criteria in an encrypted ORMLite database and answers lookups
 * over them. A task is identified by name plus consumer class and joined to a criteria row that
 * carries a trigger id and a start timestamp. Criteria queries order by start_timestamp ascending
 * and take the first row. upsertTask inserts or updates through findTask, and deletion removes a
 * task's criteria before its task rows. An upgrade drops and recreates both tables, discarding
 * their rows.
 */
package app.kpi3;

import app.kpi.mode.CollectionMode;
import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.task.Task;

import java.sql.SQLException;
import java.util.List;

import util.log.Log2;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import com.v3d.android.library.orm.sqlcipher.android.apptools.OrmLiteHelperBase;

public class TaskDatabase extends OrmLiteHelperBase<SQLiteDatabase> {

  private static final String TAG = "ACME-EQ-DB";

  /**
   * Opens task_manager.db, resolving the ORMLite config resource by name at runtime and supplying
   * the passphrase for the SQLCipher database.
   */
  public TaskDatabase(Context context) {
    super(
        context,
        "task_manager.db",
        null,
        3,
        context
            .getResources()
            .getIdentifier("ormlite_config_kpis", "raw", context.getPackageName()),
        EncryptedDatabaseHelper.getPassphrase(),
        DatabaseVersionProvider.getVersion(context));
  }

  /**
   * Empties both tables but keeps their schema; an error on the first table skips clearing the
   * second.
   */
  private void clearTables(final ConnectionSource connectionSource) {
    try {
      TableUtils.clearTable(connectionSource, Task.class);
      TableUtils.clearTable(connectionSource, ScheduleCriteria.class);
    } catch (SQLException e) {
      Log2.warning(TAG, "Database error " + e);
    }
  }

  /**
   * The true flag ignores errors such as a missing table, but an exception on Task still skips the
   * ScheduleCriteria drop.
   */
  private void dropTables(final ConnectionSource connectionSource) {
    try {
      Log2.i(TAG, "Upgrade Task Table");
      TableUtils.dropTable(connectionSource, Task.class, true);
      TableUtils.dropTable(connectionSource, ScheduleCriteria.class, true);
    } catch (SQLException e) {
      Log2.warning(TAG, "Failed to upgrade TaskManager Tables" + e);
    }
  }

  /**
   * Each table is created in its own try, so a failure on Task still lets ScheduleCriteria be
   * created.
   */
  private void createTables() {
    try {
      Log2.i(TAG, "Create Task table");
      TableUtils.createTable(getConnectionSource(), Task.class);
    } catch (Exception e) {
      Log2.warning(TAG, "Failed to create Task" + e);
    }

    try {
      Log2.i(TAG, "Create ScheduleCriteria table");
      TableUtils.createTable(getConnectionSource(), ScheduleCriteria.class);
    } catch (Exception e) {
      Log2.warning(TAG, "Failed to create ScheduleCriteria" + e);
    }
  }

  /**
   * Returns the rows written: the insert count for a new task, the update count when the stored
   * task is refreshed, and 0 when the task exists but contextChanged is true or either side lacks
   * criteria.
   */
  public int upsertTask(final Task task, boolean contextChanged) throws SQLException {
    final Dao<Task, Long> taskDao = getDao(Task.class);
    final Task currentTask = findTask(task);

    if (currentTask != null) {
      if (!contextChanged) {

        final ScheduleCriteria oldCriteria = currentTask.getScheduleBundle();
        final ScheduleCriteria newCriteria = task.getScheduleBundle();

        if (newCriteria != null && oldCriteria != null) {

          // Copying the stored ids makes the update hit the existing task row, and gives the new
          // criteria the existing criteria row's id.
          task.setId(currentTask.getId());
          newCriteria.setId(oldCriteria.getId());

          return updateTask(taskDao, task);
        }
      }
      return 0;
    } else {
      return insertTask(taskDao, task);
    }
  }

  /**
   * Returns the earliest criteria for the trigger, or null when there is none or the query fails.
   */
  public ScheduleCriteria findFirstCriteria(int triggerId) {
    try {

      return getDao(ScheduleCriteria.class)
          .queryBuilder()
          .orderBy("start_timestamp", true)
          .where()
          .eq("trigger_id", triggerId)
          .queryForFirst();
    } catch (Exception e) {
      Log2.warning(
          TAG, "Failed to retrieve the first met criteria for trigger id " + triggerId);
      return null;
    }
  }

  /**
   * Joins tasks to criteria for the given trigger whose start_timestamp is at or before
   * lastTimeState and returns the first task, or null when nothing matches or on a database error.
   */
  public Task findTaskByTime(long lastTimeState, int triggerEvent) {
    try {
      QueryBuilder<Task, Long> taskQb = this.<Dao<Task, Long>, Task>getDao(Task.class).queryBuilder();
      QueryBuilder<ScheduleCriteria, Long> criteriaQb =
          this.<Dao<ScheduleCriteria, Long>, ScheduleCriteria>getDao(ScheduleCriteria.class).queryBuilder();

      criteriaQb
          .orderBy("start_timestamp", true)
          .where()
          .le("start_timestamp", lastTimeState)
          .and()
          .eq("trigger_id", triggerEvent);

      return taskQb.join(criteriaQb).queryForFirst();

    } catch (SQLException e) {
      Log2.warning(TAG, "Cannot access table " + e);
      return null;
    }
  }

  /* This removes all unused ScheduleCriteria */
  public void deleteUnusedCriteria() {
    try {

      DeleteBuilder<ScheduleCriteria, ?> scheduleCriteriaDeleteQb =
          this.<Dao<ScheduleCriteria, Long>, ScheduleCriteria>getDao(ScheduleCriteria.class).deleteBuilder();
      QueryBuilder<Task, ?> taskQb = this.<Dao<Task, Long>, Task>getDao(Task.class).queryBuilder();
      taskQb.selectColumns("schedule_criteria");
      scheduleCriteriaDeleteQb.where().notIn("schedule_criteria_id", taskQb);
      int deleteRow = scheduleCriteriaDeleteQb.delete();
      Log2.v(TAG, "Did clean " + deleteRow + " rows from the ScheduleCriteria table");

    } catch (SQLException e) {
      Log2.warning(TAG, e.getMessage());
    }
  }

  public void deleteCriteria(final ScheduleCriteria criteria) {
    try {

      int delete = getDao(ScheduleCriteria.class).delete(criteria);
      Log2.v(TAG, "criteria deletion status : " + delete);
    } catch (SQLException e) {
      Log2.i(TAG, "Failed to delete criteria from DB : " + e.getMessage());
    }
  }

  int updateTask(Dao<Task, Long> taskDao, Task task) throws SQLException {
    return taskDao.update(task);
  }

  /**
   * Finds a criteria for Trigger.roundDownToEven of the current trigger id that starts after now
   * but before currentCriteria, and the earliest such one replaces it. Example: current start
   * 5000, now 2000, stored 3000 gives 3000. currentCriteria must not be null, and on a database
   * error it is returned unchanged.
   */
  public ScheduleCriteria findMoreRecentCriteria(ScheduleCriteria currentCriteria) {
    ScheduleCriteria moreRecentCriteria = currentCriteria;
    try {
      ScheduleCriteria criteria =
          getDao(ScheduleCriteria.class)
              .queryBuilder()
              .orderBy("start_timestamp", true)
              .where()
              .lt("start_timestamp", currentCriteria.getStartTimestamp())
              .and()
              .gt("start_timestamp", System.currentTimeMillis())
              .and()
              .eq("trigger_id", Trigger.roundDownToEven(currentCriteria.getTriggerId()))
              .queryForFirst();
      if (criteria != null) {
        moreRecentCriteria = criteria;
        Log2.i(TAG, "More recent task already set, reschedule it : " + moreRecentCriteria);
      } else {
        Log2.i(TAG, "No More recent task set, schedule it: " + moreRecentCriteria);
      }
    } catch (SQLException e) {
      // We'll use the default criteria anyway
    }
    return moreRecentCriteria;
  }

  @Override
  public void close() {
    super.close();
  }

  /**
   * The join is an inner join, so a stored task without a criteria row is not found and upsertTask
   * inserts it again.
   */
  Task findTask(final Task task) {
    try {
      return getDao(Task.class)
          .queryBuilder()
          .join(this.<Dao<ScheduleCriteria, Long>, ScheduleCriteria>getDao(ScheduleCriteria.class).queryBuilder())
          .where()
          .eq("consumer_class", task.getConsumerClass())
          .and()
          .eq("name", task.getName())
          .queryForFirst();
    } catch (SQLException e) {
      Log2.warning(TAG, e.getLocalizedMessage());
      return null;
    }
  }

  public void clearAll() {
    final ConnectionSource connectionSource = getConnectionSource();
    clearTables(connectionSource);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    createTables();
  }

  @Override
  public void onUpgrade(
      SQLiteDatabase sqLiteDatabase,
      ConnectionSource connectionSource,
      int oldVersion,
      int newVersion) {

    Log2.v(TAG, "Upgrade Tasks DB from version " + oldVersion + "  to version " + newVersion);
    // Drops and then recreates through onCreate, so every stored task and criteria is lost on
    // upgrade.
    dropTables(connectionSource);
    onCreate(sqLiteDatabase, connectionSource);
  }

  /** Deletes the tasks of the given consumer, or all tasks when it is null. */
  public int getTasksByConsumer(CollectionMode consumerClass) throws SQLException {
    QueryBuilder<Task, Long> qb = this.<Dao<Task, Long>, Task>getDao(Task.class).queryBuilder();

    // With a null consumer no where clause is added, so the query selects every task.
    if (consumerClass != null) {
      qb.where().eq("consumer_class", consumerClass.name());
    }

    return deleteTasks(qb.query());
  }

  int insertTask(Dao<Task, Long> taskDao, Task task) throws SQLException {
    return taskDao.create(task);
  }

  public String describe() {
    try {
      QueryBuilder<ScheduleCriteria, Long> scheduleCriteriaQb =
          this.<Dao<ScheduleCriteria, Long>, ScheduleCriteria>getDao(ScheduleCriteria.class)
              .queryBuilder()
              .selectColumns("start_timestamp", "network_type")
              .orderBy("trigger_id", true)
              .orderBy("start_timestamp", true);

      // Selects only name and schedule_criteria from tasks joined to criteria ordered by trigger,
      // then start. The result is the list's toString, and any SQL error yields a fixed message.
      QueryBuilder<Task, Long> taskQb =
          this.<Dao<Task, Long>, Task>getDao(Task.class)
              .queryBuilder()
              .selectColumns("name", "schedule_criteria")
              .join(scheduleCriteriaQb);

      return "Task: {" + (taskQb.query()) + "}";
    } catch (SQLException e) {
      return "Failed to retrieve information";
    }
  }

  /**
   * Sums the deleteTask counts; an empty list gives 0, and an exception stops the loop with
   * earlier deletions kept.
   */
  public int deleteTasks(final List<Task> tasks) throws SQLException {
    int total = 0;
    for (Task task : tasks) {
      total += deleteTask(task);
    }
    return total;
  }

  public int deleteTask(Task task) throws SQLException {
    Log2.i(TAG, "Delete " + task);

    Dao<ScheduleCriteria, Long> criteriaDao = getDao(ScheduleCriteria.class);
    // The criteria row is deleted first, and the returned count covers only task rows.
    criteriaDao.delete(task.getScheduleBundle());

    DeleteBuilder<Task, Long> qb = this.<Dao<Task, Long>, Task>getDao(Task.class).deleteBuilder();
    // Deletes by name and consumer class, so only this consumer's task rows with this name go.
    qb.where().eq("name", task.getName()).and().eq("consumer_class", task.getConsumerClass());

    return qb.delete();
  }
}
