/*
 * Client-side wrapper around the bound core service. bindService turns the IBinder into a CoreApi
 * proxy, and each request reaches it as a Callable passed to the inherited execute or
 * executeWithRetry helpers. Two fields tie calls together. eulaCallback holds the reporter of the
 * latest acceptEula call until an answer, a timeout or loss of the service. initCallback receives
 * the service's lifecycle events after init. bindService must run before any Callable touches
 * coreService, which is null until then.
 */
package app.kpi3;

import cell.CellData;
import android.app.Notification;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import app.provider2.EventReporter;
import app.provider2.TelephonyListener;

import java.util.concurrent.Callable;

public class CoreApiClient extends ServiceBinding {
   /**
    * Shared no-op reporter that stands in whenever no acceptEula call is waiting, so reports made
    * then go nowhere instead of reaching a null field.
    */
   private static EventReporter DEFAULT_CALLBACK =
           new EventReporter() {
              @Override
              public void report(CellData event) { }
              @Override
              public void flush() { }
           };

   private EventReporter eulaCallback = DEFAULT_CALLBACK;
   private CoreApi coreService;
   private TelephonyListener initCallback;
   private final boolean useNotification;
   private final Notification notification;

   public CoreApiClient(Context context, ScheduleKeys scheduleKeys, ListenerAdapter listener, boolean useNotification, Notification notification) {
      super(context, scheduleKeys, listener);
      this.useNotification = useNotification;
      this.notification = notification;
   }

   @Override
   public String getName() {
      return "CORE_API";
   }

   @Override
   public void bindService(IBinder service) {
      coreService = CoreApi.Stub.asInterface(service);
   }

   @Override
   protected void onServiceLost() {
      // Tells the waiting acceptEula reporter, if any, that the service died, using code 6004. It
      // then resets to the no-op reporter so a later loss does not report to the same caller
      // again.
      eulaCallback.report(new ErrorInfo2(6004, "Server has died"));
      eulaCallback = DEFAULT_CALLBACK;
   }

   public Integer getStatus() {
      return (Integer) executeWithRetry("EQCORE", "GET_STATUS", new Callable() {
         @Override
         public Integer call() throws RemoteException {
            return coreService.getStatus();
         }
      }, 0);
   }

   public void acceptEula(String eulaVersion, EventReporter callback) {
      eulaCallback = callback;
      execute("EQCORE", "ACCEPT_EULA", new AcceptEulaTask(this, eulaVersion, callback));
   }

   public void init(TelephonyListener callback) {
      initCallback = callback;
      // The stub reads initCallback only when each event arrives, so a later init call also
      // redirects events coming from a stub registered earlier.
      CoreLifecycleCallbacks lifecycle = new CoreLifecycleCallbacks.CoreLifecycleStub() {
         @Override
         public void onTrimMemory(int level) {
            initCallback.onSignalLevel(level);
         }

         @Override
         public void onInit() {
            initCallback.onConnected();
         }

         @Override
         public void onStart() {
            initCallback.onDisconnected();
         }

         @Override
         public void onDestroy() {
            initCallback.onVoiceStart();

         }

         @Override
         public void onStop() {
            initCallback.onVoiceEnd();
         }
      };

      execute("EQCORE", "INIT", new Callable() {
         @Override
         public Object call() throws RemoteException {
            // With useNotification, the lifecycle stub and the notification are handed to the
            // service together through startForeground. Otherwise the stub is only registered as a
            // listener.
            if (useNotification) {
               coreService.startForeground(lifecycle, notification);
            } else {
               coreService.registerListener(lifecycle);
            }
            return null;
         }
      });
   }

   public boolean start() {
      return (Boolean) executeWithRetry("EQCORE", "START", new Callable() {
         @Override
         public Boolean call() throws RemoteException {
            return coreService.isActive();
         }
      }, Boolean.FALSE);
   }

   static class AcceptEulaTask implements Callable {
      final CoreApiClient owner;
      final String eula;
      final EventReporter callback;
      AcceptEulaTask(CoreApiClient owner, String eula, EventReporter callback) {
         this.owner = owner;
         this.eula = eula;
         this.callback = callback;
      }

      @Override
      public Object call() throws RemoteException {
         owner.coreService.registerCallback(eula, new AcceptEulaCallback(this));
         return null;
      }

      static class AcceptEulaCallback extends ClientCallback.Stub  {
         final AcceptEulaTask task;
         AcceptEulaCallback(AcceptEulaTask task) {
            this.task = task;
         }

         @Override
         public void onResult(CellData result) {
            // Clears the shared reporter only if it is still this task's reporter. If acceptEula
            // was called again in the meantime, the newer reporter stays in place.
            if (task.owner.eulaCallback == task.callback) {
               task.owner.eulaCallback = CoreApiClient.DEFAULT_CALLBACK;
            }
            task.callback.report(result);
         }

         @Override
         public void onTimeout() {
            if (task.owner.eulaCallback == task.callback) {
               task.owner.eulaCallback = CoreApiClient.DEFAULT_CALLBACK;
            }
            // A timeout calls flush on the same reporter instead of report.
            task.callback.flush();
         }
      }
   }
}
