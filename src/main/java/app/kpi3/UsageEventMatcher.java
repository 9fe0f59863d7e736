/*
 * Pairs a usage-stats event with a call event only when all four fields agree: the normalized
 * event type, the exact timestamp, the class name and the package name.
 */
package app.kpi3;

import android.app.usage.UsageEvents;

class UsageEventMatcher {
    boolean matches(UsageEvents.Event event, CallEvent callEvent) {
        return StatusCodeMapper.normalizeCode(event.getEventType()) == callEvent.getEventType()
                && event.getTimeStamp() == callEvent.getTimestamp()
                && event.getClassName().equals(callEvent.getClassName())
                && event.getPackageName().equals(callEvent.getApplication().getPackageName());
    }
}
