/*
 * Converts between stored MessageTaskSettings and RoamingConfig. toTask needs the ScheduleCriteria
 * supplied separately, and toRecord leaves it out.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class TaskMapper {
   public RoamingConfig toTask(MessageTaskSettings record, ScheduleCriteria parameters) {
      return new RoamingConfig(record.isAllowed(), record.isPersistent(), record.getRetryCount(), record.isBackground(), record.getRoamingMode(), parameters);
   }

   public MessageTaskSettings toRecord(RoamingConfig message) {
      // Arguments pair by position with toTask: isEnabled with isAllowed, isInternational with
      // isPersistent, getLimit with getRetryCount, and isWifiOnly with isBackground.
      return new MessageTaskSettings(message.isEnabled(), message.isInternational(), message.getLimit(), message.isWifiOnly(), message.getRoamingMode());
   }
}
