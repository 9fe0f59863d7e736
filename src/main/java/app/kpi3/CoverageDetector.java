/*
 * Tracks WiFi coverage for an SLM coverage KPI and decides when a change is worth reporting.
 * detectChange compares each new WiFi sample with the last kept one, updates that reference and
 * the KPI's start WiFi info, and returns true only for a report-worthy change. startOrRestart
 * opens a fresh KPI with default start data. finishCoverage stamps the end WiFi info and returns a
 * copy tagged with the given session id.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.base.EQCoverageKpi;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

public class CoverageDetector
{

	private final KpiProviderHost2 kpiProvider;

	private EQCoverageKpi coverageKpi;

	private boolean started = false;

	private EQWiFiKpiPart lastWifiInfo;

	CoverageDetector(KpiProviderHost2 kpiProvider)
	{
		this.kpiProvider = kpiProvider;

		// This first KPI gets no start defaults. Those are filled only by startCoverage or
		// restartCoverage.
		coverageKpi = new EQCoverageKpi(EQServiceMode.SLM);
	}

	private void restartCoverage()
	{
		Log2.debug("V3D-EQ-COVERAGE-SLM", "init");

		coverageKpi = new EQCoverageKpi(EQServiceMode.SLM);

		KpiManager.getInstance().fillStartDefault(coverageKpi, System.currentTimeMillis(), System.currentTimeMillis(), kpiProvider);

		// On restart the latest known sample becomes the start WiFi info, so the new period
		// continues from the current state.
		if(lastWifiInfo != null)
		{
			coverageKpi.setWifiInfoStart(lastWifiInfo);
		}
	}

	public EQCoverageKpi finishCoverage(long sessionId)
	{
		if(lastWifiInfo != null)
		{
			// The end info is set on the live KPI before cloning, so it also stays on coverageKpi.
			coverageKpi.setWifiInfoEnd(lastWifiInfo);
		}

		// The caller gets a separate copy. The same sessionId is used as both session id and
		// scenario id.
		EQCoverageKpi toClose = (EQCoverageKpi)coverageKpi.clone();
		toClose.setSessionId(sessionId);
		toClose.setScenarioId(sessionId);

		Log2.verbose("V3D-EQ-COVERAGE-SLM", toClose.toString());

		return toClose;
	}

	void startOrRestart(){
		// The first call runs startCoverage, which sets no start WiFi info. Later calls run
		// restartCoverage, which does.
		if(!started)
		{
			started = true;
			startCoverage();
		}
		else restartCoverage();
	}

	public boolean detectChange(EQWiFiKpiPart wifiKpiPart, int maxRssi, int minRssi, int ssiOffset, int duration, boolean allowReportOnLostCoverage)
	{
       Log2.i("V3D-EQ-COVERAGE-SLM", "Detect changes from " + this.lastWifiInfo + " to " + wifiKpiPart);

		// The first sample is only stored and never reports. If it is null, the next call is again
		// treated as the first.
		if(lastWifiInfo == null)
		{
			Log2.debug("V3D-EQ-COVERAGE-SLM", "Init the radio for the first time");

			this.lastWifiInfo = wifiKpiPart;

			if (wifiKpiPart != null && coverageKpi != null)
				coverageKpi.setWifiInfoStart(wifiKpiPart);

			return false;
		}

		// A null sample after the first is ignored, and the previous reference is kept.
		if (wifiKpiPart == null)
		{
			return false;
		}

		if (wifiKpiPart.isUnderCoverage() == false && lastWifiInfo.isUnderCoverage() == false)
		{
			Log2.debug("V3D-EQ-COVERAGE-SLM", "No network found");

			return false;
		}
		else if (wifiKpiPart.isUnderCoverage() == false && lastWifiInfo.isUnderCoverage() == true)
		{
			Log2.debug("V3D-EQ-COVERAGE-SLM", "Lost network connection");

			this.lastWifiInfo = wifiKpiPart;

			// Losing coverage stores the new sample, and it reports only when
			// allowReportOnLostCoverage is set.
			return allowReportOnLostCoverage;
		}
		else if (wifiKpiPart.isUnderCoverage() == true && lastWifiInfo.isUnderCoverage() == false)
		{
			Log2.debug("V3D-EQ-COVERAGE-SLM", "Network connection come back");

			this.lastWifiInfo = wifiKpiPart;

			if(coverageKpi != null)
			   coverageKpi.setWifiInfoStart(wifiKpiPart);

			return false;
		}
		else if (wifiKpiPart.getRssi() != -1 && lastWifiInfo.getRssi() != -1)
		{
			if (wifiKpiPart.getRssi() != -1 && wifiKpiPart.getRssi() <= maxRssi && wifiKpiPart.getRssi() >= minRssi)
			{
				// The bounds are inclusive. For example, with max -40, min -90, new -70 and last
				// -78, the offset is 8: it passes with ssiOffset 5, but with ssiOffset 10 it
				// returns false without moving the reference, so slow drift is measured against
				// the same old sample.
				int offset = Math.abs(wifiKpiPart.getRssi() - lastWifiInfo.getRssi());

				if (offset < ssiOffset)
				{
					Log2.debug("V3D-EQ-COVERAGE-SLM", "Offset: " + offset + " < " + ssiOffset);

					return false;
				}

				if (duration > 0)
				{
					// Timestamps are divided by 1000, giving seconds. A gap longer than duration
					// makes the new sample the reference and start info without reporting, so a
					// stale sample is never compared. A duration of 0 or less turns this check
					// off.
					long timeDiff = (wifiKpiPart.getTimestamp() - lastWifiInfo.getTimestamp()) / 1000;

					if (timeDiff > duration)
					{
						this.lastWifiInfo = wifiKpiPart;

						Log2.debug("V3D-EQ-COVERAGE-SLM", "Duration: " + timeDiff + " > " + duration);

						if(lastWifiInfo != null && coverageKpi != null)
							coverageKpi.setWifiInfoStart(lastWifiInfo);

						return false;
					}
				}

				Log2.debug("V3D-EQ-COVERAGE-SLM", "Changes detected!");

				this.lastWifiInfo = wifiKpiPart;

				return true;
			}

			// Out of the allowed range, the reference is left unchanged.
			Log2.debug("V3D-EQ-COVERAGE-SLM", minRssi + " > " + wifiKpiPart.getRssi() + " < " + maxRssi);

			return false;
		}
		else
		{
			this.lastWifiInfo = wifiKpiPart;

			return false;
		}
	}

	public void startCoverage()
	{
		Log2.debug("V3D-EQ-COVERAGE-SLM", "start");

		// Setting started here too means a later startOrRestart restarts, even when startCoverage
		// was called directly.
		started = true;

		coverageKpi = new EQCoverageKpi(EQServiceMode.SLM);

		KpiManager.getInstance().fillStartDefault(coverageKpi, System.currentTimeMillis(), System.currentTimeMillis(), kpiProvider);
	}

}
