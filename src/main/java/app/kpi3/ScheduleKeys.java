/*
 * Creates keys through TimestampedKey.create; contains() always returns false and reset() does
 * nothing.
 */
package app.kpi3;

public class ScheduleKeys {

    public TimestampedKey create(String scheduled, String running) {
        return TimestampedKey.create(scheduled, running);
    }

    public boolean contains(TimestampedKey key) {
        return false;
    }

    public void reset(TimestampedKey key) {
    }

}
