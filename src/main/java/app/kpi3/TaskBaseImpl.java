/*
 * Concrete AbstractContextComponent that adds nothing and passes its constructor arguments
 * straight through.
 */
package app.kpi3;

import android.content.Context;

public class TaskBaseImpl extends AbstractContextComponent {
   public TaskBaseImpl(Context context, ScheduleKeys scheduleKeys, ListenerAdapter configHolder) {
      super(context, scheduleKeys, configHolder);
   }
}
