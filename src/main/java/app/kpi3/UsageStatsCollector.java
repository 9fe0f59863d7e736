package app.kpi3;

import app.trigger.TriggerData;
import util.log.Log2;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Locale;

public class UsageStatsCollector {

    private final TriggerData triggerData;
    private final ApplicationUsageDatabase database;
    private final UsageRecordMapper eventMapper;
    private final UsageEventReader eventReader;
    private final PackageInfoResolver packageResolver;
    private final UsageEventMatcher eventMatcher;

    UsageStatsCollector(TriggerData scheduler, ApplicationUsageDatabase database, UsageEventReader usageEventReader, UsageRecordMapper eventMapper, PackageInfoResolver packageResolver) {
        this.triggerData = scheduler;
        this.database = database;
        this.eventMapper = eventMapper;
        this.eventReader = usageEventReader;
        this.packageResolver = packageResolver;
        this.eventMatcher = new UsageEventMatcher();
    }

    /**
     * A null call reads nothing and returns null. Otherwise the start is the payload's timestamp,
     * or the call's own when there is no payload.
     */
    public CallEvent collect(TimedResult call, long until) {
        if (call != null) {
            return updateDatabase(call.getPayload(), call.getPayload() != null ? call.getPayload().getTimestamp() : call.getTimestamp(), until);
        }
        return null;
    }

    CallEvent updateDatabase(CallEvent previousCall, long fromTime, long toTime) {
        String previous = String.valueOf(previousCall);
        Locale locale = Locale.FRENCH;
        Log2.info("V3D-APP-STATS", "updateDatabase(" + previous + ", " + fromTime + " (" + DateUtils.formatDate(fromTime, locale) + "), " + toTime + " (" + DateUtils.formatDate(toTime, locale) + "))");
        // Reads from 60000 ms before fromTime so the event matching the previous call can still be
        // found.
        this.eventReader.queryEvents(fromTime - 60000L, toTime);
        CallEvent call = previousCall;
        UsageEvents.Event event = new UsageEvents.Event();
        // skip events up to the one matching the previous call
        do {
            event = this.eventReader.readNextEvent(event);
            // When events run out, nothing is stored and the previous call is returned unchanged.
            if (event == null) {
                return call;
            }
        } while ((call == null && event.getTimeStamp() < fromTime) || (call != null && !this.eventMatcher.matches(event, call)));
        String currentAppName = event.getPackageName();
        CallEvent previousCall2 = this.eventMapper.fromUsageEvent(event, this.triggerData, this.packageResolver.getAppInfoByPackage(event.getPackageName()));
        int appEventCount = 0;
        while (true) {
            UsageEvents.Event nextEvent = this.eventReader.readNextEvent(new UsageEvents.Event());
            if (nextEvent == null) {
                break;
            }
            // Only types 1 and 2 count, which are UsageEvents.Event MOVE_TO_FOREGROUND and
            // MOVE_TO_BACKGROUND.
            if (nextEvent.getEventType() != 1 && nextEvent.getEventType() != 2) {
                continue;
            }
            call = this.eventMapper.fromUsageEvent(nextEvent, this.triggerData, this.packageResolver.getAppInfoByPackage(nextEvent.getPackageName()));
            // A foreground event stores the pending event and itself in two cases: when the
            // package changes, or when the same package returns more than 5000 ms after its
            // background event.
            if (call.getEventType() == 1) {
                if (!call.getApplication().getPackageName().equals(currentAppName)) {
                    this.database.insertUsage(previousCall2);
                    this.database.insertUsage(call);
                } else if (call.getEventType() == 1 && previousCall2.getEventType() == 2 && call.getTimestamp() - previousCall2.getTimestamp() > 5000L) {
                    this.database.insertUsage(previousCall2);
                    this.database.insertUsage(call);
                }
            }
            currentAppName = call.getApplication().getPackageName();
            appEventCount++;
            previousCall2 = call;
        }
        // A trailing background event is stored only if some event followed the first match and it
        // ends more than 1000 ms before toTime.
        if (appEventCount > 0 && previousCall2.getEventType() == 2 && toTime - previousCall2.getTimestamp() > 1000L) {
            this.database.insertUsage(previousCall2);
        }
        // This is the last mapped event, or previousCall when none followed the first match.
        return call;
    }

    public UsageStatsCollector(Context context, TriggerData scheduler, ApplicationUsageDatabase database) {
        // "usagestats" is Context.USAGE_STATS_SERVICE.
        this(scheduler, database, new UsageEventReader((UsageStatsManager) context.getSystemService("usagestats")), new UsageRecordMapper(context), new PackageInfoResolver(context));
    }
}
