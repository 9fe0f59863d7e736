package app.kpi3;

public class DelayCalculator {
   public long getDelayMillis(TaskDescriptor task) {
      // Any priority other than 1 or 2 gives a delay of 0 ms.
      int priority = task.getPriority();
      // 1: fixed delay in seconds, 2: until the next day
      return priority != 1 ? (priority != 2 ? 0L : DateUtils.truncateToDay(System.currentTimeMillis()) + 86400000L - System.currentTimeMillis()) : task.getCount() * 1000L;
   }
}
