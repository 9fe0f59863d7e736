/*
 * Keeps scheduled triggers in an insertion-ordered map keyed by type, filled by initTriggers from
 * five type codes. add finds a trigger matching the criteria, fills in its id, saves the criteria
 * and can then commit the most recent stored criteria. commit resolves a trigger through
 * Trigger.roundDownToEven of the criteria's id and asks whether it can run with it. recommitAll
 * and commitMissing reload the earliest stored criteria for each trigger; commitMissing only hands
 * them to triggers that are not ready.
 */
package app.kpi3;

import android.content.Context;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import util.log.Log2;

public class TaskScheduler {

	/**
	 * Keyed by the Integer type passed to addTrigger; iteration follows insertion order, starting
	 * with 3010.
	 */
	private final Map triggers = new LinkedHashMap();
	private final Context context;
	private final TaskDatabase taskDatabase;
	private final PermissionChecker2 permissionChecker;


	/**
	 * Without a database, saveCriteria always fails and queryCriteria always returns null, so add
	 * always returns false.
	 */
	public TaskScheduler(Context context, PermissionChecker2 permissionChecker) {
		this(context, null, permissionChecker);
	}

	public TaskScheduler(Context context, TaskDatabase taskDatabase, PermissionChecker2 permissionChecker) {
		this.context = context;
		this.taskDatabase = taskDatabase;
		this.permissionChecker = permissionChecker;
		// Runs in the constructor, so the triggers exist before any other method is called.
		initTriggers();
	}

	private ScheduleCriteria queryCriteria(int triggerId) {
		try {
			TaskDatabase db = taskDatabase;

			if (db != null) {
				// Takes the stored criteria with the earliest start_timestamp for the rounded
				// trigger id; when none exists, queryForFirst gives null.
				return (ScheduleCriteria) db.getDao(ScheduleCriteria.class)
						.queryBuilder()
						.orderBy("start_timestamp", true)
						.where()
						.eq("trigger_id", Trigger.roundDownToEven(triggerId))
						.queryForFirst();
			}
		} catch (SQLException e) {
			// Database errors are logged and end in the null return below.
			Log2.warning("V3D-TASK-MANAGER", (new StringBuilder()).append("Database error")
					.append(e).toString());
		}
		return null;
	}

	private void clearTriggers() {
		triggers.clear();
	}

	private void commitCriteria(ScheduleCriteria criteria) {
		Log2.verbose("V3D-TASK-MANAGER", (new StringBuilder()).append("commit(").append(criteria).append(")")
				.toString());

		ScheduledTask trigger = findTrigger(Trigger.roundDownToEven(criteria.getTriggerId()));
		// Ready triggers are skipped, and the result of canRunWith is not used here.
		if (trigger != null && !trigger.isReady()) {
			trigger.canRunWith(criteria);
		}
	}

	private ScheduledTask findTrigger(int id) {
		return (ScheduledTask) triggers.get(id);
	}

	private ScheduledTask findTriggerFor(ScheduleCriteria criteria) {
        // When several triggers match, the first in insertion order wins.
        for(Iterator it = triggers.values().iterator(); it.hasNext();) {
            ScheduledTask trigger = (ScheduledTask) it.next();
            if(trigger.matches(criteria)) {
                return trigger;
            }
        }
		return null;
	}

	public void stopAll() {
		for(Iterator it = triggers.values().iterator(); it.hasNext();) {
			ScheduledTask trigger = (ScheduledTask) it.next();
            trigger.execute();
		}
	}

	void addTrigger(int type) {
		ScheduledTask trigger = Trigger.createTrigger(context, type, permissionChecker);
		// Types for which createTrigger returns null are not registered, so the map can hold fewer
		// than five triggers.
		if (trigger != null) {
			triggers.put(type, trigger);
		}
	}

    public boolean commit(ScheduleCriteria criteria) {
		Log2.verbose("V3D-TASK-MANAGER", (new StringBuilder()).append("commit(").append(criteria).append(")")
				.toString());

		// The lookup uses the same roundDownToEven mapping as saveCriteria, so a criteria reaches
		// the trigger it was stored under; a missing trigger gives false.
		ScheduledTask trigger = findTrigger(Trigger.roundDownToEven(criteria.getTriggerId()));
		return trigger != null && trigger.canRunWith(criteria);
	}

	public boolean add(ScheduleCriteria criteria, boolean commit) {
		ScheduledTask trigger = findTriggerFor(criteria);
		
		if (trigger == null) {
			Log2.warning("V3D-TASK-MANAGER", (new StringBuilder())
					.append("Failed to find trigger to commit (").append(criteria).append(")").toString());
			return false;
		}
		
		// A zero trigger id takes the matched trigger's id, and a nonzero id is kept; id 0 matched
		// to trigger 4010 becomes 4010.
		criteria.setTriggerId(criteria.getTriggerId() != 0 ? criteria.getTriggerId() : trigger.getId());
		
		Log2.verbose("V3D-TASK-MANAGER", (new StringBuilder()).append("add(").append(criteria).append(") with trigger id ").append(trigger)
                .toString());
		
		// A save failure returns here, before any commit is tried.
		if (!saveCriteria(criteria)) {
			Log2.warning("V3D-TASK-MANAGER", "Failed to add scheduler for task");
			return false;
		}
		
		TaskDatabase taskDb = taskDatabase;
		// When commit is false or there is no database, the result is false even though the
		// criteria was saved.
		if (taskDb != null && commit) {
			ScheduleCriteria nextCriteria = taskDb.findMoreRecentCriteria(criteria);
			// The trigger id is copied so commit resolves the same trigger.
			nextCriteria.setTriggerId(criteria.getTriggerId());
			return commit(nextCriteria);
		} else {
			return false;
		}
	}

	public void recommitAll() {
		for(Iterator it = triggers.values().iterator(); it.hasNext();) {
			ScheduledTask trigger = (ScheduledTask)it.next();
            // Triggers with no stored criteria are skipped.
            ScheduleCriteria criteria = queryCriteria(trigger.getId());

            if(criteria != null) {
                commit(criteria);
            }
			
		}
	}

	public void commitMissing() {
		Log2.verbose("V3D-TASK-MANAGER", "Will try to commit all missing jobs");
		Iterator it = triggers.values().iterator();
		// Walks the same triggers as recommitAll but goes through commitCriteria, which skips
		// ready triggers; the loop ends when the iterator is exhausted.
		do {
			if (!it.hasNext()) {
				break;
			}
			ScheduledTask trigger = (ScheduledTask) it.next();
			ScheduleCriteria criteria = queryCriteria(trigger.getId());
			if (criteria != null) {
				commitCriteria(criteria);
			}
		} while (true);
	}

	public boolean saveCriteria(ScheduleCriteria criteria) {
		try {
			if(taskDatabase != null) {
				// The stored object is a new ScheduleCriteria built from the argument with the
				// rounded trigger id; the argument's own id is not modified here.
				ScheduleCriteria tmpCriteria = new ScheduleCriteria(criteria);
				tmpCriteria.setTriggerId(Trigger.roundDownToEven(criteria.getTriggerId()));
				taskDatabase.getDao(ScheduleCriteria.class).createOrUpdate(tmpCriteria);
				return true;
			}
		} catch (SQLException sqlexception) {
		}
		return false;
	}

	void initTriggers() {
		// Clearing first lets a repeated call rebuild the map instead of adding to it.
		clearTriggers();
		addTrigger(3010);
		addTrigger(3000);
		addTrigger(4020);
		addTrigger(4010);
		addTrigger(4000);
	}
}
