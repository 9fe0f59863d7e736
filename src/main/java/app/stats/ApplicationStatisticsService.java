/*
 * Collects application statistics buckets, stores them in a cube table and posts the KPIs derived
 * from them. Start and stop are forwarded to a StatsScheduler, which calls onNewData with the
 * buckets of the elapsed period. Each batch is written to the ApplicationStatisticsCube,
 * summarised by BatteryStatsCollector under a battery header, posted as one envelope per KPI, and
 * then the table is cleared. The cube is set only in onProviderReady, so batches that arrive
 * earlier are dropped.
 */
package app.stats;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;

import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.error.SurveyException;
import app.kpi3.AppStatsDao;
import app.kpi3.ApplicationFilter;
import app.kpi3.BaseManager;
import app.kpi3.BatteryStatsCollector;
import app.kpi3.Collector;
import app.kpi3.CubeDatabase2;
import app.kpi3.CubeInsertionModel;
import app.kpi3.CubeProvider;
import app.kpi3.DatabaseRegistry;
import app.kpi3.ExtendedCallback;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiWrapper;
import app.kpi3.LoggingExecutor;
import app.kpi3.RequestBuilder;
import app.kpi3.ScheduleConfig3;
import app.kpi3.SimPartResolver;
import app.kpi3.StatisticsListener;
import app.kpi3.StatsAggregator;
import app.kpi3.BaseProvider;
import stats.metrics.ApplicationStatisticsCube;
import util.log.Log2;

public class ApplicationStatisticsService extends BaseManager
	implements StatisticsListener, CubeProvider.CubeProviderListener, ExtendedCallback {
	private static final String TAG = "ACME-APP-STATS";

	private final CubeDatabase2 cubeRegistry;
	private final StatsScheduler collector;
	private final KpiProviderHost2 kpiHost;
	private final BatteryStatsCollector cubeDatabase;
	/**
	 * Null until onProviderReady fetches it, and onNewData checks it before any use.
	 */
	private ApplicationStatisticsCube cube;
	private RequestBuilder mapper;
	
	public ApplicationStatisticsService(Context context,
	                                    ScheduleConfig3 config,
	                                    KpiProviderHost2 forge,
	                                    BaseProvider subscriptionResolver,
	                                    LoggingExecutor executor) {
		super(context, config);
		
		kpiHost = forge;
		collector = new StatsScheduler(appContext, executor, config, kpiHost, this);
		mapper = new RequestBuilder();
		
		cubeRegistry = DatabaseRegistry.getInstance().getMainDb();
		// Registers this service with the main database, whose readiness callback onProviderReady
		// then fetches the cube.
		cubeRegistry.addListener(this);
		
		AppStatsDao dao = new AppStatsDao(
			getAppContext(), "SDKCubeDatabase.db",
			410, "ApplicationStatisticsCube",
			subscriptionResolver
		);
		
		// The filter receives the max-retries setting multiplied by 1000, so 3 becomes 3000, and
		// the configured interval goes both to the aggregator and to the collector.
		cubeDatabase = new BatteryStatsCollector(
			dao,
			new ApplicationFilter(
				config.getDelay(),
				config.getLimit(),
				config.getMaxCount(),
				config.getMaxRetries() * 1000,
				config.getEntries()),
			new SimPartResolver(kpiHost, subscriptionResolver),
			new StatsAggregator(((ScheduleConfig3) getConfig()).getInterval()),
			((ScheduleConfig3) getConfig()).getInterval());
	}
	
	@Override
	protected void onStart() {
		Log2.verbose(TAG, "service start");
		collector.execute(StatsScheduler.Action.START, null);
	}
	
	@Override
	protected void onStop(EQKpiEvents reason) {
		Log2.verbose(TAG, "service stop");
		// STOP still gathers the remaining buckets and delivers them to onNewData before the
		// scheduler resets its checkpoint and providers.
		collector.execute(StatsScheduler.Action.STOP, null);
	}
	
	@Override
	public void onNewData(ArrayList<Collector.TimeRange> data) {
		Log2.verbose(TAG, "On receive new data collected (Buckets number: " + data.size() + ")");
		// Without a cube the batch is only logged and lost, because the scheduler has already
		// moved its checkpoint past it.
		if (cube != null) {
			for (Collector.TimeRange bucket : data) {
				CubeInsertionModel model = mapper.buildRequest(bucket);
				if (model != null) {
					Log2.debug(TAG, "Insert a new model (" + model + ")");
					cube.processNow(model, "DATE", null);
				} else {
					// Buckets that RequestBuilder maps to null are skipped, and the rest of the
					// batch is still processed.
					Log2.info(TAG, "Try to insert an unknown bucket (" + bucket.getClass().getName() + ")");
				}
			}
			
			EQBatteryKpiPart header = (EQBatteryKpiPart) kpiHost.fillKpi(new EQBatteryKpiPart());
			
			ArrayList<EQApplicationStatisticsKpi> kpis = cubeDatabase.collect(
				header,
				((ScheduleConfig3) getConfig()).getVersion()
			);
			
			for (EQApplicationStatisticsKpi kpi : kpis) {
				KpiWrapper wrapper = new KpiWrapper(kpi);
				
				KpiEnvelopeDispatcher.postEnvelope(wrapper, kpiHost.getSettings());
			}
			
			// The table is emptied only after collect and posting have run, so rows inserted for
			// this batch are not carried into the next one.
			cube.clearTable();
		} else {
			Log2.warning(TAG, "ApplicationStatisticsCube is null !");
		}
	}
	
	@Override
	public String getName() {
		return "com.v3d.equalcore.internal.services.application.statistics.ApplicationStatisticsService";
	}
	
	@Override
	public void onDatabaseReady(SQLiteDatabase database) {
	}
	
	@Override
	public void onProviderReady() {
		Log2.verbose(TAG, "Cube is ready");
		
		try {
			cube = cubeRegistry.getCube(ApplicationStatisticsCube.class);
		} catch (SurveyException e) {
			// On failure the cube stays null, and each later onNewData call drops its data with a
			// warning.
			Log2.error(TAG, "Failed to init cube data (NotInitializedException)");
		}
	}
}
