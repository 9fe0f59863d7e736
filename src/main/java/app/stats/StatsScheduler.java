/*
 * Schedules the application statistics work on a LoggingExecutor and hands collected buckets to a
 * StatisticsListener. START records a checkpoint, UPDATE_ALARM_GENERATE_KPI and STOP collect
 * volume and usage buckets from the checkpoint up to the current hour, and UPDATE_PROVIDERS only
 * suspends providers. The checkpoint kept in StatisticsPreferences is the state these runs share;
 * STOP writes -1 to it, so a following START sets a fresh one.
 */
package app.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Future;

import app.kpi3.CancellableRunnable;
import app.kpi3.Collector;
import app.kpi3.DateUtils;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LoggingExecutor;
import app.kpi3.Listener;
import app.kpi3.ScheduleConfig3;
import app.kpi3.StatisticsListener;
import app.kpi3.StatisticsPreferences;
import util.log.Log2;

public class StatsScheduler {
	private static final String TAG = "ACME-APP-STATS";

	private final LoggingExecutor executor;
	private final PeriodMerger merger;
	private final KpiProviderHost2 storage;
	private final ScheduleConfig3 config;
	private final StatisticsPreferences checkpoint;
	private StatisticsListener listener;

	/**
	 * @param executor executor who handle all the tasks
	 * @param listener callback used to send data to the collector
	 */
	public StatsScheduler(
	    Context context,
	    LoggingExecutor executor,
	    ScheduleConfig3 config,
	    KpiProviderHost2 storage,
	    StatisticsListener listener) {
		this.executor = executor;
		this.config = config;
		this.storage = storage;
		this.merger = new PeriodMerger();
		this.checkpoint = new StatisticsPreferences(context);
		this.listener = listener;
	}
	
	/**
	 * Volume history is read only when isHeld is true; otherwise periods stays null, which the
	 * next log prints as null, and the usage query uses the whole since to until range.
	 */
	private ArrayList<Collector.TimeRange> collectBuckets(long since, long until) {
		final ArrayList<Collector.TimeRange> buckets = new ArrayList<>();
		ArrayList<PeriodMerger.Period2> periods = null;
		
		if (config.isHeld()) {
			Log2.info(TAG, "volume is enabled");
			ArrayList<Collector.TimeRange> ranges = storage.getHistory("18_APP-STATS-VOL-PROVIDER",
				since, until);
			Log2.info(TAG, "Volume Buckets number : " + ranges.size());
			buckets.addAll(ranges);
			periods = merger.mergePeriods(ranges);
		}
		
		Log2.info(TAG, "Detected periods: " + periods);
		
		// Usage buckets are fetched per detected volume period, or for the whole range otherwise
		if (periods != null && periods.size() > 0) {
			for (PeriodMerger.Period2 period : periods) {
				if (config.isPaused()) {
					buckets.addAll(storage.getHistory("19_APP-STATS-USAGE-PROVIDER", period.getStartInMillis(),
						period.getEndInMillis()));
				}
			}
		} else {
			if (config.isPaused()) {
				buckets.addAll(storage.getHistory("19_APP-STATS-USAGE-PROVIDER", since,
					until));
			}
		}
		
		return buckets;
	}

	/**
	 * Each provider is suspended according to its own config flags, and the collecting actions
	 * call this before they read any bucket.
	 */
	private void purgeProviders() {
		if (config.isHeld() || config.isSilent()) {
			storage.suspendProvider("18_APP-STATS-VOL-PROVIDER");
		}
		
		if (config.isPaused()) {
			storage.suspendProvider("19_APP-STATS-USAGE-PROVIDER");
		}
	}
	
	/**
	 * Log the error and send a notification on the callback if this one exists.
	 */
	private void logFailure(Action action, Listener callback, Exception e) {
		Log2.warning(TAG, action + " task execution failed for reason : " + e);
		if (callback != null) {
			callback.onFailure();
		}
	}
	
	/**
	 * Execute a specific action
	 */
	public Future execute(final Action action, final Listener callback) {
		Log2.verbose(TAG, "Will execute action : " + action);
		
		switch (action) {
			case START: {
				// Returning the executor's Future ends this case, so it never falls into the next
				// one; errors go to logFailure instead of onSuccess.
				return executor.submitWithErrorHandler(new CancellableRunnable() {
					@Override
					public void run() {
						// A stored value of zero or less, such as the -1 written on STOP, counts
						// as no checkpoint, so the truncateToHour value of the current time
						// becomes the start of the next collection.
						if (checkpoint.getLastConsolidation() <= 0) {
							checkpoint.setLastConsolidation(DateUtils.truncateToHour(System.currentTimeMillis()));
						}
						
						if (callback != null) {
							callback.onSuccess();
						}
					}
				}, new LoggingExecutor.ErrorHandler() {
					@Override
					public void onError(Exception e) {
						logFailure(action, callback, e);
					}
				});
			}

			case UPDATE_ALARM_GENERATE_KPI:
			case STOP: {
				return executor.submitWithErrorHandler(new CancellableRunnable() {
					@Override
					public void run() {
						purgeProviders();
						
						long lastConsolidation = checkpoint.getLastConsolidation();
						long truncatedNow = DateUtils.truncateToHour(System.currentTimeMillis());
						
						// Example: with a checkpoint of 10:00 and truncateToHour returning 12:00,
						// buckets from 10:00 to 12:00 are collected and 12:00 becomes the
						// checkpoint; if it returns 10:00, nothing is collected but the callback
						// still gets onSuccess.
						if (truncatedNow > lastConsolidation) {
							Log2.info(TAG, "get buckets from " + lastConsolidation + " to " + truncatedNow);
							
							final ArrayList<Collector.TimeRange> ranges = collectBuckets(lastConsolidation, truncatedNow);
							Log2.info(TAG, "Found " + ranges.size() + " buckets");
							
							// On stop, the checkpoint and the providers are reset
							if (action == Action.STOP) {
								checkpoint.setLastConsolidation(-1);
								storage.resetProvider("18_APP-STATS-VOL-PROVIDER");
								storage.resetProvider("19_APP-STATS-USAGE-PROVIDER");
							} else {
								// The checkpoint moves before the listener is called, so the next
								// run starts at truncatedNow whatever onNewData then does.
								checkpoint.setLastConsolidation(truncatedNow);
							}
							
							listener.onNewData(ranges);
						}
						
						if (callback != null) {
							callback.onSuccess();
						}
					}
				}, new LoggingExecutor.ErrorHandler() {
					@Override
					public void onError(Exception e) {
						logFailure(action, callback, e);
					}
				});
			}

			case UPDATE_PROVIDERS: {
				return executor.submitWithErrorHandler(new CancellableRunnable() {
					@Override
					public void run() {
						purgeProviders();
						
						if (callback != null) {
							callback.onSuccess();
						}
					}
				}, new LoggingExecutor.ErrorHandler() {
					@Override
					public void onError(Exception e) {
						logFailure(action, callback, e);
					}
				});
			}

			// FORCE_REFRESH reaches this branch: no work is done, success is reported at once and
			// the returned Future is null.
			default: {
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * List of supported actions for this schedules
	 */
	public enum Action {
		START,
		UPDATE_ALARM_GENERATE_KPI,
		UPDATE_PROVIDERS,
		FORCE_REFRESH,
		/**
		 * Called when the service is stopped
		 */
		STOP
	}
}
