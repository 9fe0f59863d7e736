/*
 * Turns a TransferConfig into a ScheduledTask3 and attaches schedule criteria only when the
 * priority is positive.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleCriteriaFactory extends ConnectionMapper {
   public ScheduledTask3 createScheduledTask(TransferConfig event) {
      if (event.getPriority() > 0) {
         ScheduleCriteria criteria = new ScheduleCriteria();
         // The minimum latency is the priority times 1000, so priority 5 gives 5000. Exact timing
         // is not required and the network type is set to 0.
         criteria.setMinimumLatency(event.getPriority() * 1000);
         criteria.setIsExactTimeRequired(false);
         criteria.setRequiredNetworkType(0);
         return new ScheduledTask3(event.isReady(), 1, event.getExtras(), event.getPriority(), event.getSettings(), event.getRetryCount(), event.getMode(), criteria);
      } else {
         // A priority of zero or less yields a default ScheduledTask3.
         return new ScheduledTask3();
      }
   }
}
