/*
 * Service binding named USER_INTERFACE_DATA_MANAGER. It turns the bound IBinder into a
 * UserInterfaceDataManagerApi and keeps it in service.
 */
package app.kpi3;

import android.content.Context;
import android.os.IBinder;

public class UserInterfaceDataClient extends ServiceBinding {
   private UserInterfaceDataManagerApi service;
   private final ListenerNotifier eventBuffer;
   private final ListenerNotifier logBuffer;
   private final ListenerNotifier alertBuffer;
   private final ListenerNotifier statsBuffer;
   private final ListenerNotifier sessionBuffer;
   private final ListenerNotifier reportBuffer;
   private final ListenerNotifier cacheBuffer;

   public UserInterfaceDataClient(Context context, ScheduleKeys scheduleKeys, ListenerAdapter configHolder) {
      super(context, scheduleKeys, configHolder);
      // The seven ListenerNotifier fields are created once here and, being final, stay the same
      // objects for the client's lifetime.
      this.eventBuffer = new ListenerNotifier();
      this.logBuffer = new ListenerNotifier();
      this.alertBuffer = new ListenerNotifier();
      this.statsBuffer = new ListenerNotifier();
      this.sessionBuffer = new ListenerNotifier();
      this.reportBuffer = new ListenerNotifier();
      this.cacheBuffer = new ListenerNotifier();
   }

   @Override
   public String getName() {
      return "USER_INTERFACE_DATA_MANAGER";
   }

   @Override
   public void bindService(IBinder service) {
      this.service = UserInterfaceDataManagerApi.UserInterfaceDataManagerStub.asInterface(service);
   }

   /**
    * Nothing happens when the service is lost: service keeps its last proxy until bindService runs
    * again.
    */
   @Override
   protected void onServiceLost() {
   }
}
