/*
 * Base for scheduled tasks that hold a Context and a PermissionChecker2. It also has a factory
 * that maps a trigger id to a concrete scheduler, plus small integer helpers.
 */
package app.kpi3;

import android.content.Context;

public abstract class Trigger implements ScheduledTask {
    protected final Context context;
    protected final PermissionChecker2 permissionChecker;

    public Trigger(Context context, PermissionChecker2 permissionChecker) {
        this.context = context;
        this.permissionChecker = permissionChecker;
    }

    /**
     * Subtracts the remainder, so 7 gives 6 and 6 stays 6. Java's remainder keeps the sign of the
     * number, so -3 gives -2.
     */
    public static int roundDownToEven(int number) {
        return number - number % 2;
    }

    public static ScheduledTask createTrigger(Context context, int triggerId,
            PermissionChecker2 permissionChecker) {

        // Ids 3000, 3010, 4000, 4010 and 4020 each pick one task type, the last two only when the
        // exact-alarm or doze support check passes. Any other id, or a failed check, returns null.
        if (triggerId != 3000) {
            if (triggerId != 3010) {
                if (triggerId != 4000) {
                    if (triggerId != 4010) {
                        if (triggerId == 4020 && ExactAlarmDozeScheduler.isSupported(context)) {
                            return new ExactAlarmDozeScheduler(context, permissionChecker, AlarmUtil.getInstance());
                        }
                    } else if (ExactAlarmTask.isExactAlarmAvailable(context)) {
                        return new ExactAlarmTask(context, permissionChecker, AlarmUtil.getInstance());
                    }
                } else if (isAlwaysTrue()) {
                    return new InexactAlarmScheduler(context, permissionChecker, AlarmUtil.getInstance());
                }
            } else if (JobSchedulerTask.isAlwaysTrue()) {
                return new JobSchedulerTask2(context, permissionChecker);
            }
        } else if (JobSchedulerTask.isAlwaysTrue()) {
            return new PeriodicJobTask(context, permissionChecker);
        }
        return null;
    }

    public static int nextEvenOffset(int number) {
        // For non-negative input this swaps within each even/odd pair: 6 gives 7 and 7 gives 6.
        return roundDownToEven(number) + (number + 1) % 2;
    }

    public static boolean isAlwaysTrue() {
        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String toString() {
        return "Trigger{mId=" + getId() + "}";
    }
}
