/*
 * Feeds collected application statistics through a cube and out as KPIs. The constructor registers
 * with the cube database and builds the uploader and the battery statistics collector from one
 * settings object. Once the provider reports ready, onProviderReady fetches the statistics cube.
 * Each later onNewData call converts every time range into a model and inserts it into that cube.
 * It then collects KPIs with a battery part filled by the environment, posts each one and clears
 * the cube. Until the cube is fetched, incoming data is dropped with a warning.
 */
package app.kpi3;

import app.error.SurveyException;
import android.content.Context;

import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.dispatch.AlarmScheduler;
import stats.metrics.ApplicationStatisticsCube;
import util.log.Log2;
import app.stats.StatsScheduler;

/**
 * Application statistics collector
 */
public abstract class AbstractStatisticsCollector implements TaskExecutor, StatisticsListener,
        CubeProvider.CubeProviderListener {

  /**
   * The statistics cube
   */
  protected ApplicationStatisticsCube statisticsService;

  /**
   * Statistics configuration
   */
  protected final ScheduleConfig3 settings;

  /**
   * Main knowledge instance
   */
  protected final KpiProviderHost2 environment;

  /**
   * Cube database instance
   */
  protected final CubeDatabase2 registry;

  /**
   * Constructor
   *
   * @param settings Statistics upload settings
   * @param context
   */
  AbstractStatisticsCollector(Context context, LoggingExecutor executor, ScheduleConfig3 settings, KpiProviderHost2 knowledge,
      CubeDatabase2 cubeProvider, AlarmScheduler alarmScheduler) {
    this.settings = settings;
    this.environment = knowledge;
    this.registry = cubeProvider;
    // Registering here lets onProviderReady set statisticsService; until it does, onNewData
    // discards its buckets.
    cubeProvider.addListener(this);
    uploader =
        new StatsScheduler(context, executor, settings, this.environment, this);
    converter = new RequestBuilder();
    // The retry setting is scaled by 1000 before reaching the filter, so 5 becomes 5000; the same
    // interval value goes to both the aggregator and the collector.
    cube = new BatteryStatsCollector(
        new AppStatsDao(context, "SDKCubeDatabase.db", 410, "ApplicationStatisticsCube",
            new BaseProvider(context, alarmScheduler)),
        new ApplicationFilter(settings.getDelay(), settings.getLimit(), settings.getMaxCount(),
            settings.getMaxRetries() * 1000, settings.getEntries()),
        new SimPartResolver(knowledge, new BaseProvider(context, alarmScheduler)),
        new StatsAggregator(settings.getInterval()), settings.getInterval());
  }

  /**
   * Uploader
   */
  final StatsScheduler uploader;

  /**
   * The cube collector
   */
  private final BatteryStatsCollector cube;

  private RequestBuilder converter;

  @Override
  public void onNewData(ArrayList accumulators) {
    Log2.verbose("ACME-APP-STATS", "On receive new data collected (Buckets number: " + accumulators.size() + ")");
    // No cube ?
    if (statisticsService != null) {
      // Insert buckets
      for (Collector.TimeRange timeRange : (ArrayList<Collector.TimeRange>) accumulators) {
        // Ranges the builder cannot convert come back null and are only logged, not inserted.
        StatisticsModel bucket =  converter.buildRequest(timeRange);
        if (bucket != null) {
          Log2.debug("ACME-APP-STATS", "Insert a new model (" + bucket + ")");
          DataCube statCube = statisticsService;
          if (statCube != null) {
            statCube.processNow(bucket, "DATE", null);
          }
        } else {
          Log2.info("ACME-APP-STATS", "Try to insert an unknown bucket (" + timeRange.getClass().getName() + ")");
        }
      }
      EQBatteryKpiPart unifiedKpi =
          (EQBatteryKpiPart) environment.fillKpi(new EQBatteryKpiPart());

      // Collection runs once per call, after all buckets of the batch have been inserted.
      ArrayList contents = cube.collect(unifiedKpi, settings.getVersion());

      for (EQApplicationStatisticsKpi e : (ArrayList<EQApplicationStatisticsKpi>) contents) {
        KpiWrapper w = new KpiWrapper(e);

        KpiEnvelopeDispatcher.postEnvelope(w, environment.getSettings());
      }

      // The cube is cleared only after every collected KPI has been posted, and even when no
      // bucket converted.
      statisticsService.clearTable();
    }
    else {
      Log2.warning("ACME-APP-STATS", "ApplicationStatisticsCube is null !");
    }

  }

  @Override
  public void onDatabaseReady(SQLiteDatabase db) {
  }

  @Override
  public void onProviderReady() {
    try {
      // A failed lookup leaves the field unchanged, so a still-null cube keeps onNewData on its
      // warning path.
      statisticsService =
          (ApplicationStatisticsCube) registry.getCube(ApplicationStatisticsCube.class);
    } catch (SurveyException e) {
      Log2.warning("ACME-APP-STATS", e.getMessage());
    }
  }
}
