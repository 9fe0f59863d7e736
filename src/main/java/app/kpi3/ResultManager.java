/*
 * Stores measurement KPIs in the primary database and keeps, in one SharedPreferences file, per
 * session-and-service enable flags plus three storage limits. saveKpiResult may first pass the KPI
 * to interface cubes and observers. It stores the KPI only if its mode and service were enabled
 * through enableResults, then runs the storage checks. Those checks compare the limits with free
 * space, broadcast ACTION_MAX_STORAGE_REACHED or ACTION_NO_STORAGE_LEFT, and delete old rows for
 * the time limit. A limit left at its default of -1 never triggers. The clear methods log errors
 * rather than throw.
 */
package app.kpi3;

import mode.ModeInfo;
import app.connectionevent.ConnectionEvent;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.content.SharedPreferences;

import app.cube.CellularNetworkCube;
import app.error.SurveyException;
import app.kpi3.ConsumerException;
import app.exceptions.ErrorDetail;
import app.kpi3.MeasurementEvent;
import app.kpi.KpiRecordHandler;
import app.provider2.ProtocolType;
import com.j256.ormlite.dao.Dao;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import util.log.Log2;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ResultManager extends BaseManager implements SessionControl {
   /**
    * Holds the enable flags under keys from buildPrefKey and the three limits as ints. An absent
    * key reads as false for flags and -1 for limits.
    */
   private final SharedPreferences prefs;
   private final String keyMinStorage = "com.v3d.eqcore.PREF_SDK_RESULTS_MIN_STORAGE";
   private final String keyMinStoragePercent = "com.v3d.eqcore.PREF_SDK_RESULTS_MIN_STORAGE_PERCENT";
   private final String keyMaxStorageTime = "com.v3d.eqcore.PREF_SDK_RESULTS_MAX_STORAGE_TIME";
   private final String keyEnabled = "com.v3d.eqcore.PREF_SDK_RESULTS_ENABLED";
   private final BroadcastSender broadcaster;
   private final KpiProviderHost2 kpiChecker;
   private final SdkConfig config;
   private final KernelObservable observable;
   /**
    * Primary store; every KPI DAO lookup, update and delete in this class goes through it.
    */
   private final KpiDatabaseHelper database;

   /**
    * The database reference is read once here from DatabaseRegistry and kept for the manager's
    * lifetime.
    */
   public ResultManager(Context context, BooleanFlag2 listener, BroadcastSender broadcaster, KpiProviderHost2 kpiChecker, SdkConfig config, KernelObservable observable) {
      super(context, listener);
      Log2.info("V3D-EQ-DB", "Init result manager");
      this.prefs = this.getAppContext().getSharedPreferences("com.v3d.eqcore.PREF_SDK_RESULTS", Context.MODE_PRIVATE);
      this.broadcaster = broadcaster;
      this.kpiChecker = kpiChecker;
      this.config = config;
      this.observable = observable;
      this.database = DatabaseRegistry.getInstance().getPrefs().getPrimaryStore();
   }

   /**
    * Preference key for one pair: the string forms of session and service joined by "-".
    * enableResults writes this key and isSessionActive reads it, so both must build it the same way.
    */
   private String buildPrefKey(EQServiceMode session, ProtocolType service) {
      return session + "-" + service;
   }

   /**
    * Feeds the KPI to five cubes of the secondary database in a fixed order. A SurveyException
    * from any cube is logged and skips the cubes after it.
    */
   private void notifyUserInterfaces(KpiRecordHandler kpi) {
      Log2.verbose("V3D-EQ-MANAGER", "notifyUserInterfaceCubes(" + kpi.getClass() + ")");

      try {
         CubeProvider db = DatabaseRegistry.getInstance().getSecondaryDb();
         VoiceDatabase callDb = db.getCube(VoiceDatabase.class);
         callDb.handleDateRecord(kpi);
         CoverageKpi coverageDb = db.getCube(CoverageKpi.class);
         coverageDb.onEvent(kpi);
         TechnoTable radioDb = db.getCube(TechnoTable.class);
         radioDb.recordIfRelevant(kpi);
         CellularNetworkCube cube = db.getCube(CellularNetworkCube.class);
         cube.addEvent(kpi);
         DataPerformanceTable dataPerfDb = db.getCube(DataPerformanceTable.class);
         dataPerfDb.insertEvent(kpi);
      } catch (SurveyException e) {
         Log2.warning("V3D-EQ-MANAGER", e.getMessage());
      }
   }

   /**
    * A positive count means at least one row was removed; saveKpi ignores this result.
    */
   private boolean deleteKpi(EQKpiInterface kpi) {
      return this.database.deleteKpi(kpi) > 0;
   }

   /**
    * Returns whether results are enabled for the KPI's own mode and service; saveKpiResult stores
    * the KPI only when this is true.
    */
   private boolean isAlertRaised(EQKpiBase kpi) {
      Log2.verbose("V3D-EQ-MANAGER", "checkAlert(" + kpi + ")");
      return this.isSessionActive(kpi.getMode(), kpi.getService());
   }

   /**
    * The DAO is chosen by the KPI's runtime class, so each KPI type goes to its own table. A
    * SQLException propagates to persistKpi, which reports it as false.
    */
   private void insertKpi(EQKpiInterface kpi) throws SQLException {
      Dao dao = this.database.getDao(kpi.getClass());
      dao.create(kpi);
   }

   private void updateKpi(EQKpiInterface kpi) {
      this.database.updateKpi(kpi);
   }

   /**
    * The threshold comes from getMinStoragePercent. The default -1 (unset) never triggers. Example:
    * threshold 10 and 8% free sends "PERCENT"; 12% free sends nothing.
    */
   private void checkMinSizePercentLimit() {
      Log2.verbose("V3D-EQ-MANAGER", "checkMinSizePercentLimit()");
      Log2.info("V3D-EQ-MANAGER", "[PARAMS] min storage:" + this.getMinStoragePercent() + "%");
      Log2.info("V3D-EQ-MANAGER", "[DEVICE] min storage:" + DeviceUtils.getInternalFreePercent() + "%");
      // The test uses >=, so equal values also trigger: threshold 10 with exactly 10% free
      // broadcasts.
      if (this.getMinStoragePercent() >= DeviceUtils.getInternalFreePercent() && this.getMinStoragePercent() >= 0) {
         BundleBuilder builder = (new BundleBuilder()).withString("com.v3d.eqcore.equalone.EXTRA_EVENT", "PERCENT");
         this.broadcaster.sendWithExtras(this.getAppContext(), "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", builder.getBundle());
      }

   }

   /**
    * getMinStorage is in Mb, and multiplying by 1000 compares it with free space in kb. Example: 50
    * becomes 50000, so 40000 kb free sends "SIZE". The default -1 never triggers.
    */
   private void checkMinSizeStorageLimit() {
      Log2.verbose("V3D-EQ-MANAGER", "checkMinSizeStorageLimit()");
      Log2.info("V3D-EQ-MANAGER", "[PARAMS] min storage:" + this.getMinStorage() + "Mb");
      Log2.info("V3D-EQ-MANAGER", "[DEVICE] min storage:" + DeviceUtils.getInternalFree() + "kb");
      if (this.getMinStorage() * 1000 >= DeviceUtils.getInternalFree() && this.getMinStorage() >= 0) {
         BundleBuilder builder = (new BundleBuilder()).withString("com.v3d.eqcore.equalone.EXTRA_EVENT", "SIZE");
         this.broadcaster.sendWithExtras(this.getAppContext(), "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", builder.getBundle());
      }

   }

   /**
    * Runs all four checks every time. They are independent, so one save can send several
    * broadcasts, and the time check also deletes old rows.
    */
   private void checkStorageLimit() {
      Log2.verbose("V3D-EQ-MANAGER", "checkStorageLimit()");
      this.checkMinSizeStorageLimit();
      this.checkMinSizePercentLimit();
      this.checkMaxTimeLimit();
      this.checkNoStorageLeft();
   }

   /**
    * An absent flag reads as false, so saveKpiResult never stores pairs that were not passed to
    * enableResults, and saveKpi deletes them.
    */
   @Override
   public boolean isSessionActive(EQServiceMode session, ProtocolType service) {
      boolean activated = this.prefs.getBoolean(this.buildPrefKey(session, service), false);
      Log2.info("V3D-EQ-MANAGER", "Result " + session + " - " + service + " = " + activated);
      return activated;
   }

   /**
    * Empties every table of the primary store; the flags and limits in prefs are left unchanged.
    */
   @Override
   public void reset() {
      this.database.clearAllTables();
   }

   /**
    * Deletes, one by one, the rows of the service's entity table whose kpibase_service_mode equals
    * session. Any exception is logged and ends the loop, and rows already deleted stay deleted.
    */
   @Override
   public void clearResults(EQServiceMode session, ProtocolType service) {
      Log2.info("V3D-EQ-DB", "clearsResult(" + session + "," + service + ")");

      try {
         Dao dao = this.database.getDao(ModeInfo.of(service).getEntityClass());
         if (dao != null) {
            List results = dao.queryBuilder().where().eq("kpibase_service_mode", session).query();
            int deletedCount = 0;

            EQKpiInterface kpi;
            // The update clause deletes the item the body has just fetched, so each row is deleted
            // once and deletedCount sums the per-row counts.
            for(Iterator iterator = results.iterator(); iterator.hasNext(); deletedCount += this.database.deleteKpi(kpi)) {
               kpi = (EQKpiInterface)iterator.next();
            }

            Log2.verbose("V3D-EQ-DB", deletedCount + "");
         }
      } catch (Exception e) {
         Log2.warning("V3D-EQ-DB", e.toString());
      }

   }

   @Override
   public int getMinStorage() {
      // A value of -1 means no limit is set, and checkMinSizeStorageLimit then never broadcasts.
      int minStorage = this.prefs.getInt("com.v3d.eqcore.PREF_SDK_RESULTS_MIN_STORAGE", -1);
      Log2.info("V3D-EQ-MANAGER", "Service minStorage " + minStorage);
      return minStorage;
   }

   /**
    * Only codes 4, 10 and 30 are handled, each tied to a KPI part whose provider is asked
    * canCollect. A ConsumerException or any other code gives false.
    */
   @Override
   public boolean supports(int service) {
      switch(service) {
      case 4:
         try {
            return this.kpiChecker.getProvider(new EQRadioKpiPart()).canCollect();
         } catch (ConsumerException e) {
            return false;
         }
      case 10:
         try {
            return this.kpiChecker.getProvider(new EQBatteryKpiPart()).canCollect();
         } catch (ConsumerException e) {
            return false;
         }
      case 30:
         try {
            return this.kpiChecker.getProvider(new EQApplicationStatisticsKpiPart()).canCollect();
         } catch (ConsumerException e) {
            return false;
         }
      default:
         return false;
      }
   }

   @Override
   protected void onStart() {
   }

   @Override
   public int getMinStoragePercent() {
      int minStoragePercent = this.prefs.getInt("com.v3d.eqcore.PREF_SDK_RESULTS_MIN_STORAGE_PERCENT", -1);
      Log2.info("V3D-EQ-MANAGER", "Service minStoragePercentage " + minStoragePercent);
      return minStoragePercent;
   }

   @Override
   protected void onStop(EQKpiEvents reason) {
   }

   @Override
   public void setMinStorage(int minStorageMb) {
      Log2.info("V3D-EQ-MANAGER", "Service set min storage size " + minStorageMb);
      // Stores the value that getMinStorage reads (Mb).
      this.prefs.edit().putInt("com.v3d.eqcore.PREF_SDK_RESULTS_MIN_STORAGE", minStorageMb).apply();
   }

   @Override
   public void setMinStoragePercent(int minStoragePercent) {
      Log2.info("V3D-EQ-MANAGER", "Service set min storage size " + minStoragePercent);
      // Stores the value that getMinStoragePercent reads (percent).
      this.prefs.edit().putInt("com.v3d.eqcore.PREF_SDK_RESULTS_MIN_STORAGE_PERCENT", minStoragePercent).apply();
   }

   @Override
   public int getMaxStorageTime() {
      // Number of days to keep results; -1 means unset, and checkMaxTimeLimit then does nothing.
      int maxStorageTime = this.prefs.getInt("com.v3d.eqcore.PREF_SDK_RESULTS_MAX_STORAGE_TIME", -1);
      Log2.info("V3D-EQ-MANAGER", "Service maxStorageTime " + maxStorageTime);
      return maxStorageTime;
   }

   /**
    * Null input is only logged. Interface cubes and observers see the KPI before it is stored,
    * whether or not storage is enabled. A failed store throws MeasurementEvent 7000, and the
    * storage checks run only after a successful store.
    */
   public void saveKpiResult(EQKpiInterface iKpi) throws MeasurementEvent {
      if (iKpi != null) {
         Log2.verbose("V3D-EQ-DB", "saveKpiResultToDataBase (" + iKpi + ")");
         if (this.config.isUserInterfaceCube()) {
            // This cast, like the cast to EQKpiBase below, throws ClassCastException for KPIs of
            // other types.
            this.notifyUserInterfaces((KpiRecordHandler)iKpi);
            this.observable.notifyObservers(iKpi);
         }

         if (this.isAlertRaised((EQKpiBase)iKpi)) {
            if (this.persistKpi(iKpi)) {
               this.checkStorageLimit();
            } else {
               throw new MeasurementEvent(7000, new ErrorDetail("ERROR"));
            }
         }
      } else {
         Log2.info("V3D-EQ-DB", "KPI is null !!");
      }

   }

   @Override
   public void clearResultsBefore(Date date) {
      Log2.info("V3D-EQ-DB", "clears Results by date");
      ProtocolType[] services = ProtocolType.values();
      int count = services.length;

      for(int index = 0; index < count; ++index) {
         ProtocolType service = services[index];
         Class clazz = ModeInfo.of(service).getEntityClass();
         if (clazz == null) {
            continue;
         }
         Log2.info("V3D-EQ-DB", clazz.toString());

         try {
            Dao dao = this.database.getDao(clazz);
            if (dao != null) {
               List results = dao.queryBuilder().where().le("kpibase_session_id", date.getTime()).query();
               int deletedCount = 0;

               EQKpiInterface kpi;
               for(Iterator iterator = results.iterator(); iterator.hasNext(); deletedCount += this.database.deleteKpi(kpi)) {
                  kpi = (EQKpiInterface)iterator.next();
               }

               Log2.verbose("V3D-EQ-DB", deletedCount + "");
            }
         } catch (Exception e) {
            Log2.warning("V3D-EQ-DB", e.toString());
         }
      }

   }

   /**
    * An id above 0 marks a row already in the store, which is updated; any other id is inserted.
    * Any exception gives false instead of propagating.
    */
   public boolean persistKpi(EQKpiInterface kpi) {
      try {
         if (kpi.getId() > 0L) {
            this.updateKpi(kpi);
         } else {
            this.insertKpi(kpi);
         }

         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * For KPIs already stored: the row is updated if results are enabled for its mode and service,
    * and deleted otherwise. Input that is null or not an EQKpiBase is only logged; store errors
    * become MeasurementEvent 7000.
    */
   public void saveKpi(EQKpiInterface iKpi) throws MeasurementEvent {
      if (iKpi != null && iKpi instanceof EQKpiBase) {
         boolean active = this.isSessionActive(((EQKpiBase)iKpi).getMode(), ((EQKpiBase)iKpi).getService());
         Log2.debug("V3D-EQ-DB", "saveKpiResultToDataBase (" + iKpi + ", " + active + ")");
         if (active) {
            try {
               this.updateKpi(iKpi);
            } catch (Exception e) {
               throw new MeasurementEvent(7000, e);
            }
         } else {
            try {
               this.deleteKpi(iKpi);
            } catch (Exception e) {
               throw new MeasurementEvent(7000, e);
            }
         }
      } else {
         Log2.info("V3D-EQ-DB", "KPI is null !!");
      }

   }

   /**
    * Example: a limit of 30 gives 30 × 86400000 = 2592000000 ms back from now. The hour, minute
    * and second are then set to zero in the default time zone, so the cutoff falls at the start of
    * that day, with its millisecond part kept.
    */
   public void checkMaxTimeLimit() {
      Log2.verbose("V3D-EQ-MANAGER", "checkMaxTimeLimit()");
      Log2.info("V3D-EQ-MANAGER", "[PARAMS] Max Time Limit:" + this.getMaxStorageTime() + " Day(s)");
      long maxLifeTime = this.getMaxStorageTime() * 86400000L;
      long limitTime = System.currentTimeMillis() - maxLifeTime;
      Date jjAgo = new Date(limitTime);
      jjAgo.setHours(0);
      jjAgo.setMinutes(0);
      jjAgo.setSeconds(0);
      Log2.debug("V3D-EQ-MANAGER", "30 jours avant:" + new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault()).format(jjAgo));
      // With a limit set, old rows are cleared and "TIME" is broadcast on every run, even when
      // nothing was deleted. The cutoff computed for -1 lies a day ahead and goes unused.
      if (this.getMaxStorageTime() >= 0) {
         this.clearResultsBefore(jjAgo);
         BundleBuilder builder = (new BundleBuilder()).withString("com.v3d.eqcore.equalone.EXTRA_EVENT", "TIME");
         this.broadcaster.sendWithExtras(this.getAppContext(), "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED", builder.getBundle());
      }

   }

   @Override
   public String getName() {
      return "RESULT-MANAGER";
   }

   /**
    * Zero or less free space sends a broadcast with no extras, in addition to any limit broadcasts
    * from the earlier checks.
    */
   public void checkNoStorageLeft() {
      Log2.verbose("V3D-EQ-MANAGER", "checkNostorageLeft()");
      if (DeviceUtils.getInternalFree() <= 0.0D) {
         this.broadcaster.send(this.getAppContext(), "com.v3d.equalone.ACTION_NO_STORAGE_LEFT");
      }

   }

   /**
    * Gathers rows with kpibase_sent false from every service's entity table into one list. A type
    * that fails is logged and skipped, and the list is empty when nothing is unsent.
    */
   public List getUnsentResults() {
      ArrayList unsentKpis = new ArrayList();
      ProtocolType[] services = ProtocolType.values();
      int count = services.length;

      for(int index = 0; index < count; ++index) {
         ProtocolType service = services[index];
         Class clazz = ModeInfo.of(service).getEntityClass();
         if (clazz != null) {
            try {
               Dao dao = this.database.getDao(clazz);
               if (dao != null) {
                  unsentKpis.addAll(dao.queryBuilder().where().eq("kpibase_sent", Boolean.FALSE).query());
               }
            } catch (Exception e) {
               Log2.warning("V3D-EQ-DB", e.toString());
            }
         }
      }

      return unsentKpis;
   }

   /**
    * Stores the day count that getMaxStorageTime reads; a negative value turns the time check off.
    */
   @Override
   public void setMaxStorageTime(int maxStorageDays) {
      Log2.info("V3D-EQ-MANAGER", "Service set min storage size " + maxStorageDays);
      this.prefs.edit().putInt("com.v3d.eqcore.PREF_SDK_RESULTS_MAX_STORAGE_TIME", maxStorageDays).apply();
   }

   /**
    * Works like the two-argument clearResults but also requires kpibase_session_id at or before
    * date. Errors are logged and end the loop.
    */
   @Override
   public void clearResults(EQServiceMode session, ProtocolType service, Date date) {
      Log2.info("V3D-EQ-DB", "clearsResult(" + session + "," + service + "," + date + ")");

      try {
         Dao dao = this.database.getDao(ModeInfo.of(service).getEntityClass());
         if (dao != null) {
            List results = dao.queryBuilder().where().eq("kpibase_service_mode", session).and().le("kpibase_session_id", date.getTime()).query();
            int deletedCount = 0;

            EQKpiInterface kpi;
            for(Iterator iterator = results.iterator(); iterator.hasNext(); deletedCount += this.database.deleteKpi(kpi)) {
               kpi = (EQKpiInterface)iterator.next();
            }

            Log2.verbose("V3D-EQ-DB", deletedCount + "");
         }
      } catch (Exception e) {
         Log2.warning("V3D-EQ-DB", e.toString());
      }

   }

   /**
    * Only ever writes true, once per service, with a separate apply for each. Example: with no
    * services and session S, the key "S-" followed by each ProtocolType name is set to true.
    */
   @Override
   public void enableResults(EQServiceMode session, ProtocolType... services) {
      // No services given means all of them
      if (services == null || services.length == 0) {
         services = ProtocolType.values();
      }

      Log2.info("V3D-EQ-MANAGER", "Enable result for " + session + " - " + Arrays.toString(services));
      int count = services.length;

      for(int index = 0; index < count; ++index) {
         ProtocolType service = services[index];
         this.prefs.edit().putBoolean(this.buildPrefKey(session, service), true).apply();
      }

   }
}
