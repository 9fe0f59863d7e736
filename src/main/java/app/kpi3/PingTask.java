/*
 * Ping scenario with a single DATA step. runStep creates a fresh ping KPI, starts network
 * collection and launches a PingTestThread whose messages reach the TaskMessageHandler on the
 * given looper. refresh then closes and reports that KPI. checkLocation aborts a running thread,
 * and the failed and timeout builders make a finished KPI at once with end types 5 and 4. Each of
 * runStep, createFailedKpi and createTimeoutKpi replaces the shared pingKpi field.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import scenario.KpiTerminationChecker;
import scenario.AbstractScenario;
import app.config.PingScenarioConfig;
import app.step.StepType;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;

import java.util.ArrayList;
import java.util.List;

public class PingTask extends AbstractScenario implements Refreshable2
{
	private PingTestThread pingThread;
	private final TaskMessageHandler pingHandler;
	private EQPingKpi pingKpi;

	public PingTask (Context context, PingScenarioConfig config, AlarmScheduler configProvider, KpiTerminationChecker terminationChecker,
	                 ManagerRegistry registry, KpiProviderHost2 kpiCollectionService, List filters, Looper looper)
	{
		super(context, config, terminationChecker, registry, kpiCollectionService, configProvider, filters, looper);

		pingHandler = new TaskMessageHandler(this, looper);

	}

	@Override
	public boolean checkLocation (String termination)
	{
		// A thread that exists but has not reached TERMINATED is aborted, even one that has not
		// started. The return value tells whether an abort was requested.
		if (pingThread != null && pingThread.getState() != Thread.State.TERMINATED)
		{
			if(pingKpi != null)
			{
				// GPS and activity collection are stopped only under the same GPS setting that
				// runStep checks.
				if(((PingScenarioConfig) scanConfig).getSettings().isGpsEnabled())
				{
					eventBus.stopCollecting(pingKpi.getGpsInfos());
					eventBus.stopCollecting(pingKpi.getActivity());
				}
				eventBus.stopCollecting(pingKpi.getNetworkInfos());
			}

			// Abort code 2 is sent together with the termination text.
			pingThread.abort(2, termination);
			return true;
		}
		else
			return false;
	}

	@Override
	public EQKpiBase createFailedKpi (EQServiceMode step, long loopId, int macroId, String termination)
	{
		return createPingKpi((PingScenarioConfig)scanConfig, step, loopId, macroId, termination, 5);
	}

	@Override
	public EQKpiBase createTimeoutKpi (EQServiceMode step, long loopId, int macroId, String termination)
	{
		return createPingKpi((PingScenarioConfig)scanConfig, step, loopId, macroId, termination, 4);
	}

	private EQKpiBase createPingKpi(PingScenarioConfig config, EQServiceMode step, long loopId, int macroId, String termination, int endType)
	{
		pingKpi = new EQPingKpi(step);

		// Start and end are filled back to back, so these KPIs describe a test that never ran. The
		// KPI is also left in pingKpi for a later refresh.
		KpiManager.getInstance().fillFullStart(pingKpi, System.currentTimeMillis(), loopId, macroId, eventBus);
		KpiManager.getInstance().fillEnd(pingKpi, eventBus);

		pingKpi.getPingKpiPart().setTimeout(config.getCount());
		pingKpi.getPingKpiPart().setUrl(config.getTarget());
		pingKpi.getPingKpiPart().setEndId(endType);
		pingKpi.getPingKpiPart().setTerminaisonCode(termination);

		return pingKpi;
	}

	@Override
	public void runStep (EQServiceMode step, long loopId, int macroId)
	{
		pingKpi = new EQPingKpi(step);

		// The KPI is registered before any collection starts. The network collection started below
		// is stopped in refresh or checkLocation.
		this.scanRunner.register(pingKpi);

		if(((PingScenarioConfig) scanConfig).getSettings().isGpsEnabled())
			requestKpi(pingKpi);

		eventBus.startCollecting(pingKpi.getNetworkInfos());

		KpiManager.getInstance().fillFullStart(pingKpi, System.currentTimeMillis(), loopId, macroId, eventBus);

		pingThread = new PingTestThread(pingHandler, pingKpi, (PingScenarioConfig) scanConfig);
		// The thread starts last, so its messages refer to a KPI that is already fully set up.
		pingThread.start();
	}

	@Override
	public void refresh ()
	{
		// refresh needs pingKpi to be set by runStep or a create method; with null it throws.
		eventBus.fillKpi(pingKpi.getIpAddressKpiPart());

		eventBus.stopCollecting(pingKpi.getNetworkInfos());

		KpiManager.getInstance().fillEnd(pingKpi, eventBus);

		// The report time is taken at the moment refresh runs.
		reportKpiAt(pingKpi, ((PingScenarioConfig) scanConfig).getSettings().isGpsEnabled(), System.currentTimeMillis());
	}

	@Override
	protected ArrayList getSteps ()
	{
		ArrayList steps = new ArrayList();
		steps.add(StepType.DATA);
		return steps;
	}
}
