/*
 * Base class for monitors that take a stored session KPI and pass it to subclass hooks on the
 * shared executor. An alarm loads any stored data, age-checks it with isWithinTimeWindow, and then
 * calls onKpiReady followed by onSnapshotDone. startMonitoring reports an empty snapshot when
 * nothing is stored, and stopMonitoring reports a final snapshot and then deletes the stored data.
 * The constructor builds a GpsCollector that reports back to this object. runAndWait starts a
 * collection and blocks on the latch field until onResultsReceived has run processResults, or
 * until the search time runs out.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class AbstractKpiMonitor implements KpiResultListener
{
	protected final KpiCallback listener;
	protected final KpiProviderHost2 settings;

	protected SubscriptionInfo2 server;

	protected final AbstractScheduleConfig monitorConfig;

	protected final KpiManager snapshotFactory;

	protected final TbmDataPersister kpiSource;

	protected final GpsCollector kpiWriter;

	protected CountDownLatch latch;

	protected final LoggingExecutor executor;

	protected AbstractKpiMonitor(SubscriptionInfo2 server, TbmDataPersister kpiSource,
                                 AbstractScheduleConfig scheduleConfig, KpiProviderHost2 settings,
                                 LoggingExecutor executor, KpiCallback listener)
	{
		this.server = server;
		this.monitorConfig = scheduleConfig;
		this.kpiSource = kpiSource;
		this.settings = settings;
		// createCriteria() and getTypeName() run here inside the base constructor, before any
		// subclass constructor body, so overrides must not rely on subclass fields. The
		// collector's name is the type name, an underscore and the server id. Passing this sends
		// collected results to onResultsReceived.
		this.kpiWriter = new GpsCollector(createCriteria(), String.valueOf(getTypeName() + "_" + this.server.getId()), settings, this);
		this.executor = executor;
		this.listener = listener;
		this.snapshotFactory = KpiManager.getInstance();
	}

	/**
	 * Static entry point that only forwards to the private checkElapsedAndRun. onAlarm calls it
	 * from its executor task.
	 */
	static void checkAndRun(final AbstractKpiMonitor kpiMonitor, final long currentTime, final EQSnapshotKpi evt, final EQKpiEvents eventType, final EQTbmKpi kpi)
	{
		kpiMonitor.checkElapsedAndRun(currentTime, evt, eventType, kpi);
	}

	protected abstract GpsConfiguration createCriteria();

	private void checkElapsedAndRun(long currentTime, EQSnapshotKpi evt, EQKpiEvents eventType, EQTbmKpi kpi)
	{
		// Only a session started less than one day ago is reported
		if (isWithinTimeWindow(currentTime, 86400000L, kpi))
		{
			// createCriteria() is called again here, and its isActivityEnabled() value is passed
			// as the mobilityContext flag.
			onKpiReady(currentTime, evt, kpi, createCriteria().isActivityEnabled(), eventType);
		}
	}

	/**
	 * Splits the session into one entry per day when it spans several days
	 */
	protected ArrayList splitSession(EQTbmKpi kpi)
	{
		ArrayList result = new ArrayList<EQTbmKpi>();

		// The session id is used as the start time in milliseconds, and the end is that start plus
		// the duration's int value. Each returned period is a start/end pair.
		long[][] periods = DateUtils.splitByDay(kpi.getSessionId(), kpi.getSessionId() + kpi.getTbmKpiPart().getDuration().intValue());

		if (periods.length == 1)
		{
			// For a single period the original object is returned, not a copy.
			result.add(kpi);
		}
		else
		{
			for (long[] period : periods)
			{
				EQTbmKpi newElement = kpi.clone();
				// Each clone gets its period's start as session id and end minus start as
				// duration, so the pieces cover the same span as the original.
				newElement.setSessionId(period[0]);
				newElement.getTbmKpiPart().setDuration(period[1] - period[0]);
				result.add(newElement);
			}
		}
		return result;
	}

	protected abstract void processResults(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results);

	protected abstract void onKpiReady(long currentTime, EQSnapshotKpi snapshot, EQTbmKpi kpi, boolean mobilityContext, EQKpiEvents eventType);
	protected abstract void onSnapshotDone(long currentTime, EQSnapshotKpi snapshot, HashMap<Integer, String> extra);

	public Future onAlarm(final EQSnapshotKpi snapshot)
	{
		Log2.i("V3D-EQ-TBM", "[" + server.getId() + "], alarm received at : " + snapshot.getTimeStamp());

		return executor.submit(new Runnable()
		{
			@Override
			public void run()
			{
				// kpi may be null here. checkAndRun is still called, and onSnapshotDone then gets
				// a null extra map.
				EQTbmKpi kpi = kpiSource.loadAnyData();

				// onKpiReady, reached through checkAndRun, always runs before onSnapshotDone
				// within the same task. The returned Future lets callers wait for both.
				checkAndRun(AbstractKpiMonitor.this, snapshot.getTimeStamp(), snapshot, EQKpiEvents.RESERVED_ALARM_TBM, kpi);

				if (kpi != null)
				{
					onSnapshotDone(snapshot.getTimeStamp(), snapshot, kpi.getTbmKpiPart().getValues());
				}
				else
				{
					onSnapshotDone(snapshot.getTimeStamp(), snapshot, null);
				}

			}
		});
	}

	protected abstract String getTypeName();

	public void startMonitoring()
	{

		Log2.i("V3D-EQ-TBM", "[" + server.getId() + "], " + getTypeName() + " monitoring starting");

		executor.submit(new Runnable()
		{
			@Override
			public void run()
			{
				EQTbmKpi kpi = kpiSource.loadUnbounded();

				// A snapshot is reported only when nothing is stored. Existing data is left for
				// the alarm path.
				if (kpi == null)
				{
					onSnapshotDone(System.currentTimeMillis(), snapshotFactory.fillSnapshotAt(new EQSnapshotKpi(), server.getId(), settings), null);
				}
			}
		});
	}

	public void stopMonitoring(final EQKpiEvents eventType)
	{
		Log2.i("V3D-EQ-TBM", "[" + getClass().getSimpleName() + "], " + server.getId() + " monitoring stopped ");

		executor.submit(new Runnable()
		{
			@Override
			public void run()
			{
				EQSnapshotKpi kpi = snapshotFactory.fillSnapshotAt(new EQSnapshotKpi(), server.getId(), settings);
				EQSimStatus simState = kpi.getSimInfo().getProtoStatus();
				// The closing snapshot is reported with a null session KPI only when the SIM is
				// ready or the config is a KeyedRuleSet. In every case the stored data is deleted
				// afterwards.
				if(simState == EQSimStatus.READY || monitorConfig instanceof KeyedRuleSet)
					onKpiReady(System.currentTimeMillis(), kpi, null, false, eventType);

				kpiSource.deleteCurrentData();
			}
		});
	}

	public boolean isProtectionReason(EQKpiEvents eventType)
	{
		// Six event types count as protection reasons; any other value, including null, gives
		// false.
		return (eventType == EQKpiEvents.RESERVED_ALARM_TBM) ||
			   (eventType == EQKpiEvents.BATTERY_PROTECTION_MODE_ACTIVATED) ||
			   (eventType == EQKpiEvents.DQA_CONFIGURATION_HAS_CHANGED) ||
			   (eventType == EQKpiEvents.DQA_STOPPED_OR_KILLED) ||
			   (eventType == EQKpiEvents.SCHEDULING_PROTECTION_MODE) ||
			   (eventType == EQKpiEvents.ROAMING_PROTECTION_MODE);
	}

	public SubscriptionInfo2 getServer()
	{
		return server;
	}

	protected void sendKpi(EQKpiBase kpi, Bundle extra)
	{
		KpiWrapper kpiWrapper = new KpiWrapper(kpi, extra);
		KpiEnvelopeDispatcher.postEnvelope(kpiWrapper, settings.getSettings());
	}

	public boolean isWithinTimeWindow(long currentTime, long interval, EQTbmKpi sessionKpi)
	{
		// With no session KPI the raw currentTime is used as the elapsed value, so a real epoch
		// time in milliseconds is far above one day and does not pass.
		long elapsedAbsolute = currentTime;
		if (sessionKpi != null)
		{
			elapsedAbsolute = currentTime - sessionKpi.getSessionId();
		}

		Log2.i("V3D-EQ-TBM", "absolute elapsed time : " + Math.abs(elapsedAbsolute) + " , max allowed : " + interval);

		// Math.abs lets a session that starts in the future pass too. For example, currentTime
		// 1000 and session id 6000 give elapsed -5000, and 5000 < 86400000 gives true.
		return (Math.abs(elapsedAbsolute) < interval);
	}

	/**
	 * Forwards the kpi to the listener, if any
	 */

	protected void reportKpi(EQKpiBase kpi, DataCube.ResultCallback resultCallback)
	{
		// reportKpi goes to the listener's onStart, while notifyListener below goes to onStop.
		if (listener != null)
			listener.onStart(kpi, resultCallback);
	}

	/**
	 * Forwards the kpi to the listener, if any
	 */

	protected void notifyListener(EQKpiBase kpi, DataCube.ResultCallback resultCallback)
	{
		if (listener != null)
			listener.onStop(kpi, resultCallback);
	}

	@Override
	public void onResultsReceived(List results)
	{
		// Results are processed before the latch is released, so runAndWait returns only after
		// processResults has finished. latch is null if runAndWait has never run.
		processResults(results);
		if (latch != null)
			latch.countDown();
	}

	protected void runAndWait(GpsConfiguration criteria, ArrayList kpis, EQKpiEvents eventType)
	{
		// The latch is set before collecting starts, so a result delivered during collectGps
		// still counts it down.
		latch = new CountDownLatch(1);

		// kpis is passed to the collector as is, and eventType goes with it.
		kpiWriter.collectGps(criteria, kpis, eventType);
		try
		{
			// The timeout is in seconds. On timeout or interrupt the method returns without
			// results, and the interrupt is logged and the flag set again.
			latch.await(criteria.getSearchTime(), TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			Log2.warning("V3D-EQ-TBM", e.getLocalizedMessage());
			Thread.currentThread().interrupt();
		}
	}
}
