package app.kpi3;

import app.config.BareScenarioConfig;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * The delays of a scheduled (SSM) chained test, in milliseconds, from its three timers: the
 * adaptive timer (the pause after an iteration is the configured distance over the last GPS
 * speed), the random timer (tests spread at random over the week, testsPerWeek of them on
 * average) and the periods of the week in which tests may run (none means always).
 */
public class SchedulingTimer {

    private static final long WEEK_MS = 7L * 24 * 3600 * 1000;
    private static final long DAY_MS = 24L * 3600 * 1000;

    /** Enabled, min (s), max (s), distance (m), max iterations and default (s): see SsmChainedTestsBuilder. */
    private final ScanParams adaptive;
    /** Enabled and tests per week. */
    private final StatusPair random;
    /** SchedulingConfig periods. */
    private final List periods;
    private final Random generator = new Random();

    public SchedulingTimer(ScanParams adaptive, StatusPair random, List periods) {
        this.adaptive = adaptive;
        this.random = random;
        this.periods = periods;
    }

    /** A random first delay applies to a scenario that has no stored schedule yet, when the random timer is on. */
    public boolean canUseRandom(boolean isRandom) {
        return isRandom && random.isEnabled() && random.getLevel() > 0;
    }

    /** A random share of the mean gap between two tests (a week over testsPerWeek), then to the next period. */
    public long delayWithRandom(boolean isRandom) {
        if (!canUseRandom(isRandom)) {
            return 0;
        }
        long delay = (long) (generator.nextDouble() * (WEEK_MS / random.getLevel()));
        return delay + delayToPeriod(System.currentTimeMillis() + delay);
    }

    /** The pause step's duration (0 for none), then to the next period. */
    public long delayFor(BareScenarioConfig pause) {
        long delay = pause == null ? 0 : pause.getSampleCount() * 1000L;
        return delay + delayToPeriod(System.currentTimeMillis() + delay);
    }

    /**
     * Distance over speed (m/s), kept between the timer's min and max; its default when the speed
     * is unknown. For example, 1000 m at 10 m/s gives 100 s.
     */
    public long delayWithAdaptive(float speed) {
        long seconds;
        if (speed <= 0) {
            seconds = adaptive.getDirection();
        } else {
            seconds = Math.round(adaptive.getTimeout() / speed);
            seconds = Math.max(adaptive.getPort(), Math.min(adaptive.getSize(), seconds));
        }
        return seconds * 1000L;
    }

    /**
     * A retry waits a random share of the mean gap between two tests that halves at each attempt
     * (half the gap at the first), then to the next period from now.
     */
    public long delayForAttempt(int attempt, long now) {
        long gap = random.getLevel() > 0 ? WEEK_MS / random.getLevel() : 0;
        long delay = (long) (generator.nextDouble() * (gap >> Math.min(attempt + 1, 62)));
        return delay + delayToPeriod(now + delay);
    }

    public boolean isInAnyPeriod() {
        return delayToPeriod(System.currentTimeMillis()) == 0;
    }

    /** The time to the next period's start, 0 within a period. */
    public long getNextDelay() {
        return delayToPeriod(System.currentTimeMillis());
    }

    /**
     * 0 when time falls in a period (or there is none), else the time to the nearest period
     * start. A period whose end is not after its start ends on the next day.
     */
    long delayToPeriod(long time) {
        if (periods == null || periods.isEmpty()) {
            return 0;
        }
        long best = Long.MAX_VALUE;
        Calendar day = Calendar.getInstance();
        for (int offset = -1; offset <= 7; offset++) {
            day.setTimeInMillis(time);
            day.add(Calendar.DAY_OF_MONTH, offset);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            for (Object item : periods) {
                SchedulingConfig period = (SchedulingConfig) item;
                if (period.getWeekday() != day.get(Calendar.DAY_OF_WEEK)) {
                    continue;
                }
                long start = day.getTimeInMillis() + minutes(period.getStart()) * 60000L;
                long end = day.getTimeInMillis() + minutes(period.getEnd()) * 60000L;
                if (end <= start) {
                    end += DAY_MS;
                }
                if (start <= time && time < end) {
                    return 0;
                }
                if (start > time) {
                    best = Math.min(best, start - time);
                }
            }
        }
        return best == Long.MAX_VALUE ? 0 : best;
    }

    /** "HH:mm" as minutes of the day. */
    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
