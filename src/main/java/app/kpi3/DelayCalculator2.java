package app.kpi3;

/**
 * Computes a delay for a certain retrial type.
 *
 */
public class DelayCalculator2 {

  public long computeDelay(ScheduledTask3 request) {

    // Initial value.
    long delay = 0;

    switch (request.getPriority()) {

      // The delay runs from now until truncateToDay of now plus one day. For example, 6 hours
      // before that point gives 21600000 ms.
      case 2:
        // Wait until the start of the next day.
        delay = DateUtils.truncateToDay(System.currentTimeMillis()) + 86400000 // 86400000 -> 1 day
                - System.currentTimeMillis();
        break;
      case 1:
        // Retry count expressed in seconds.
        delay = request.getRetryCount() * 1000L;

        break;
      // Priority 0 and unknown priorities give no delay.
      case 0:
        break;
      default:
        break;

    }

    return delay;
  }
}
