/*
 * Wraps UsageStatsManager so callers query a time window once, then pull its events one by one
 * into a reused Event object.
 */
package app.kpi3;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

class UsageEventReader {

	private final UsageStatsManager usageStatsManager;
	
	//current events iterator
	private UsageEvents events;

	UsageEventReader(UsageStatsManager usageStatsManager) {
		this.usageStatsManager = usageStatsManager;
	}
	
	/**
	 * Needs queryEvents first, since events stays null until then. Returns the filled argument, or
	 * null once the window is exhausted.
	 */
	UsageEvents.Event readNextEvent(UsageEvents.Event event) {
		
		boolean isEventInfoFilled = events.getNextEvent(event); //Event is reused and filled by getNextEvent method
		
		if (isEventInfoFilled) {
			return event;
		} else {
			return null;
		}
		
	}

	/**
	 * Replaces the iterator, so any unread events from an earlier window are dropped.
	 */
	public void queryEvents(long begin, long end) {
		
		events = usageStatsManager.queryEvents(begin, end);		

	}
}
