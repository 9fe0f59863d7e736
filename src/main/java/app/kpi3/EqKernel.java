/*
 * Full-collection kernel that starts and stops the measurement engine together with its foreground
 * service, a survey-answer broadcast receiver and a device-power-off KPI listener. prepareKernel
 * and publishStopEvent run startKernel and stopKernel inside timed log blocks. startKernel does
 * nothing unless an engine holds a valid licence, and otherwise branches on safe mode. Status
 * becomes 40 after a start and 20 after a stop, and the init callback hears each outcome.
 */
package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import app.kpi.mode.CollectionMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.v3d.equalcore.external.bootstrap.foreground.EQForegroundService;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import app.kpi3.ConsumerException;
import util.log.Log2;
import app.provider2.TelephonyListener;

public class EqKernel extends SdkKernel {
   /**
    * Survey-answer receiver; non-null only between registerReceivers and unregisterReceivers.
    */
   private BroadcastReceiver stateReceiver;
   /**
    * Power-off listener registered with the engine's provider manager; nulled when removed.
    */
   private KpiProvider kernelListener;

   public EqKernel(Context pContext, SafeModeManager pSafeModeManager, SdkConfig pSdkConfig) {
      // The broadcast sender is built from the same SdkConfig the kernel keeps.
      super(pContext, pSdkConfig, pSafeModeManager, new BroadcastSender(pSdkConfig), CollectionMode.FULL);
   }

   private void stopForegroundService(Context pContext) {
      pContext.stopService(new Intent(pContext, EQForegroundService.class));
   }

   private Object stopKernel(EQKpiEvents type) {
      // The database is cleared and the observer resynced before the engine stops. The KERNEL_STOP
      // boot KPI is posted only when an engine exists.
      if (this.database != null) {
         this.database.clearAll();
      }

      this.observer.resync();
      this.unregisterReceivers();
      if (this.engine != null) {
         this.engine.stopServices(type);
         // The bundle marks the boot KPI as not a result, as every boot KPI posted in this class
         // does.
         Bundle bundle = new Bundle();
         bundle.putSerializable("isResult", false);
         KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.KERNEL_STOP, this.engine.getProviderManager()), bundle), this.engine);
      }

      this.setStatus(20);
      if (this.initCallback != null) {
         this.initCallback.onSignalLevel(1);
      }

      this.stopForegroundService(this.getApplicationContext());
      // Returns null only because Log2.timeBlock takes a value-returning lambda.
      return null;
   }

   private Object startKernel() {
      if (this.engine != null && this.engine.getConfiguration().hasValidLicense()) {
         Context context = this.getApplicationContext();
         // In safe mode the observer state goes to addUpdateTask and the foreground service stops.
         // No engine services or receivers are started, yet status is still set to 40.
         if (this.safeModeManager.getSafeModeStatus().equals(SafeModeState.SAFE_MODE)) {
            Log2.info("ACME-KERNEL", "Safe mode enabled");
            if (this.database != null && this.observer != null) {
               this.database.addUpdateTask(this.observer.getState());
            }

            this.stopForegroundService(context);
            this.setStatus(40);
            if (this.initCallback != null) {
               this.initCallback.onVoiceEnd();
            }
         } else {
            Log2.info("ACME-KERNEL", "Normal mode enabled");
            if (this.database != null && this.observer != null) {
               this.database.enqueueBundle(this.observer.getState());
            }

            // In normal mode the foreground service runs only while the observer session reports
            // suspended. The KERNEL_START boot KPI is posted before services start and receivers
            // register.
            this.checkApplicationVersion2();
            if (this.observer.getSession().isSuspended()) {
               this.startForegroundService(context);
            } else {
               this.stopForegroundService(context);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", false);
            KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.KERNEL_START, this.engine.getProviderManager()), bundle), this.engine);
            this.engine.startServices();
            this.registerReceivers();
            this.setStatus(40);
            if (this.initCallback != null) {
               this.initCallback.onDisconnected();
            }
         }
      }

      return null;
   }

   private void registerReceivers() {
      Log2.info("ACME-KERNEL", "registerReceivers");
      this.stateReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            Log2.info("ACME-KERNEL", "Receive Broadcast for Survey Answers");
            // Only the survey action is handled: the survey info is read from the intent, nothing
            // from it is stored, and a warning is logged.
            if (SurveyIntents.getSurveyAction().equals(intent.getAction())) {
               SurveyIntents.getSurveyInfo(intent);
               Log2.warning("ACME-KERNEL", "Try to save Kpi without Informations");
            }

         }
      };
      // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot deliver this
      // broadcast.
      ContextCompat.registerReceiver(this.getApplicationContext(), this.stateReceiver, new IntentFilter(SurveyIntents.getSurveyAction()), 4);
      this.kernelListener = new KpiProvider() {
         @Override
         public String getKpiName() {
            return "KERNEL";
         }

         @Override
         public HashSet getKpiTypes() {
            // Subscribes to DEVICE_POWER_OFF only.
            HashSet events = new HashSet(1);
            events.add(EQKpiEvents.DEVICE_POWER_OFF);
            return events;
         }

         @Override
         public void deliverSnapshot(EQKpiEvents snapshotKpiType, long lastStartTimestamp, boolean bAvoidCacheUsage, EQKpiEventInterface pKpiEventInterface, EQSnapshotKpi snapshotKpi) {
            // On power off, the POWER_OFF boot KPI is posted before the engine services stop with
            // that same event type.
            if (snapshotKpiType == EQKpiEvents.DEVICE_POWER_OFF && EqKernel.this.engine != null) {
               Bundle bundle = new Bundle();
               bundle.putSerializable("isResult", false);
               KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.POWER_OFF, EqKernel.this.engine.getProviderManager()), bundle), EqKernel.this.engine);
               EqKernel.this.engine.stopServices(snapshotKpiType);
            }

         }
      };
      // Without an engine the listener is created but never registered.
      if (this.engine != null) {
         KpiProviderHost2 providerManager = this.engine.getProviderManager();
         providerManager.dispatchEvent(this.kernelListener);
      }

   }

   private void unregisterReceivers() {
      // Each field is nulled after removal, so a second call does nothing.
      if (this.stateReceiver != null) {
         this.getApplicationContext().unregisterReceiver(this.stateReceiver);
         this.stateReceiver = null;
      }

      if (this.kernelListener != null && this.engine != null) {
         KpiProviderHost2 providerManager = this.engine.getProviderManager();
         providerManager.dispatchStopEvent(this.kernelListener);
         this.kernelListener = null;
      }

   }

   @Override
   public synchronized void initInternal() {
      Context context = this.getApplicationContext();
      LicenceConfigLoader loader = new LicenceConfigLoader(context, this.sdkConfig);
      UserPrefs userPrefs = new UserPrefs(this);
      boolean foregroundDisplay = userPrefs.isDataCollectEnabled();
      Log2.info("OREO", "Kernel init, will display foreground Notification ? " + foregroundDisplay);
      // The foreground service starts before base initialisation only when the licence has an id
      // and the user enabled data collection.
      if (loader.buildLicence().getDqaId() != null && foregroundDisplay) {
         this.startForegroundService(context);
      }

      super.initInternal();
   }

   @Override
   protected synchronized void prepareKernel() {
      Log2.timeBlock("EQKernel::startInternal", () -> {
         return this.startKernel();
      });
   }

   public void acceptCgu(String version, EventListener2 pEventListener) {
      // An engine with a valid licence means the terms were already accepted, so the listener
      // finishes at once.
      if (this.engine != null && this.engine.getConfiguration().hasValidLicense()) {
         pEventListener.onFinish();
      } else {
         Log2.verbose("ACME-KERNEL", "acceptCGU(pAnonymousMode: " + this.sdkConfig.isAnonymous() + ")");
         // An empty config folder is reported as ConsumerException 17000, and no licence is
         // requested.
         if (this.sdkConfig.getFolder().isEmpty()) {
            pEventListener.onResponse(new ConsumerException(17000, "Missing equalone_config configuration file, see the documentation to implement it"));
         } else {
            // A stored data-collect setting wins through its isSuspended value; otherwise the
            // SdkConfig default applies. The chosen flag goes to setLocked before the licence is
            // generated.
            boolean datacollectEnabled = this.getConfigurator().hasDataCollectSetting() ? this.getConfigurator().isSuspended() : this.sdkConfig.getDataCollect();
            this.getConfigurator().setLocked(datacollectEnabled);
            KpiProviderHost2 providerManager = this.engine.getProviderManager();
            this.engine.getConfiguration().generateLicense(providerManager, pEventListener, this.sdkConfig.getFolder(), version, -1, this.sdkConfig.isAnonymous());
         }
      }
   }

   void setListener(TelephonyListener pCallback) {
      // A null callback keeps the previous one.
      if (pCallback != null) {
         this.initCallback = pCallback;
      }

   }

   public void startForegroundService(Context pContext) {
      try {
         Intent intent = new Intent(pContext, EQForegroundService.class);
         intent.putExtra("EXTRA_FOREGROUND_NOTIFICATION", this.notification);
         // On API 26 and up, a foreground start is used only when EQForegroundService allows it
         // for this notification. Otherwise a plain service start is tried, and any exception is
         // only logged.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && EQForegroundService.isForegroundAllowed(pContext, this.notification)) {
            pContext.startForegroundService(intent);
         } else {
            pContext.startService(intent);
         }
      } catch (Exception e) {
         Log2.warning("ACME-KERNEL", "Failed to start service " + e);
      }

   }

   public ManagerRegistry getKernel() {
      return this.engine;
   }

   @Override
   public void onComplete() {
      // Stops with DQA_STOPPED_OR_KILLED, then starts again.
      this.publishStopEvent(EQKpiEvents.DQA_STOPPED_OR_KILLED);
      this.start();
   }

   @Override
   public void refreshEngine() {
      super.refreshEngine();
      // Restarts the foreground service after the base refresh.
      this.startForegroundService(this.getApplicationContext());
   }

   @Override
   protected void publishEvent(EQKpiEvents type) {
      // Same teardown as stopKernel without the boot KPI, status change or callback, and the
      // foreground service is stopped first.
      this.stopForegroundService(this.getApplicationContext());
      if (this.database != null) {
         this.database.clearAll();
      }

      if (this.observer != null) {
         this.observer.resync();
      }

      this.unregisterReceivers();
      if (this.engine != null) {
         this.engine.stopServices(type);
      }

   }

   @Override
   protected void publishStopEvent(EQKpiEvents type) {
      Log2.timeBlock("EQKernel::stopInternal " + type, () -> {
         return this.stopKernel(type);
      });
   }
}
