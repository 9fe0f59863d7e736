/*
 * Maps an alarm's type to the delay before it next fires, in milliseconds.
 */
package app.kpi3;

public class RetryIntervalCalculator {

    /**
     * Type 1 uses the alarm timeout in seconds, so a timeout of 30 gives 30000. Any type other
     * than 0, 1 or 2 gives 0.
     */
    public long computeInterval(ScheduledAlarm alarm) {
        long nextFiringDelay = 0;
        switch (alarm.getType()) {
            case 0:
                nextFiringDelay = 10 * 60 * 1000; // 10min
                break;
            case 1:
                nextFiringDelay = alarm.getTimeout() * 1000L;
                break;
            case 2:
                nextFiringDelay = 24 * 60 * 60 * 1000; // One day
                break;
        }
        return nextFiringDelay;
    }
}
