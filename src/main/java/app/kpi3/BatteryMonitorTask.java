package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import java.util.HashMap;


/**
 * Battery time based monitoring task
 */
@SuppressWarnings("rawtypes")
public class BatteryMonitorTask implements KpiMarker {
	
	/**
	 * Indicate if task is enabled or not
	 */
	private final boolean enabled;
	
	/**
	 * Period between two runs
	 */
	private final int period;
	
	/**
	 * Priority of the task
	 */
	private final int priority;
	
	/**
	 * Task boot parameters
	 */
	private final GpsConfiguration target;
	
	/**
	 * Task parameters
	 */
	private final HashMap params;

	/**
	 * Constructor
	 * 
	 * @param enabled
	 *            Indicate if task is enabled or not
	 * @param period
	 *            Period between two runs
	 * @param target
	 *            Task boot parameters
	 * @param priority
	 *            Priority of the task
	 * @param params
	 *            Task parameters
	 */
	public BatteryMonitorTask(boolean enabled, int period, GpsConfiguration target,
			int priority, HashMap params) {
		super();
		this.enabled = enabled;
		this.period = period;
		this.priority = priority;
		this.target = target;
		// The map is stored as given, so later changes by the caller show through getParams.
		this.params = params;
	}

	/**
	 * Period between two runs
	 * 
	 * @return period
	 */
	public int getPeriod() {
		return period;
	}

	/**
	 * Task parameters
	 * 
	 * @return params
	 */
	public HashMap getParams() {
		return params;
	}

	/**
	 * Task boot parameters
	 * 
	 * @return target
	 */
	public GpsConfiguration getTarget() {
		return target;
	}

	/**
	 * Priority of the task
	 * 
	 * @return priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Name of the task
	 * 
	 * @return name of task
	 */
	public String getName() {
		// The period is appended to the name, so tasks with different periods get distinct names;
		// period 60 gives "TIME_BASED_MONITORING_BATTERY_TASK60".
		return "TIME_BASED_MONITORING_BATTERY_TASK"
				+ period;
	}

	/**
	 * Indicate if task is enabled or not
	 * 
	 * @return enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Constructor with default values
	 */
	public BatteryMonitorTask() {
		// Defaults are disabled, period 1, priority -1, new boot parameters and an empty params
		// map.
		this(false, 1, new GpsConfiguration(), -1, new HashMap());
	}
}
