/*
 * Follows the radio state of one SIM slot and turns it into coverage KPIs. detectChange is fed
 * successive radio samples, keeps the last accepted one in lastRadio and moves the start radio of
 * the current kpi when coverage returns or a level has held long enough. start and reset replace
 * kpi with a fresh one stamped with the current time. buildKpi stamps the end, attaches lastRadio
 * as the end radio and returns a clone tagged with the scenario id.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.base.EQCoverageKpi;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

public class CoverageTracker {

    private final SubscriptionInfo2 subscriptionInfo;
    private EQCoverageKpi kpi;
    private EQRadioKpiPart lastRadio;

    private final KpiProviderHost2 host;
    private boolean started = false;

    CoverageTracker(SubscriptionInfo2 subscriptionInfo, KpiProviderHost2 host) {
	this.subscriptionInfo = subscriptionInfo;
	this.host = host;
	kpi = new EQCoverageKpi(EQServiceMode.SLM);
    }

    public EQCoverageKpi buildKpi(long scenarioId) {
	KpiManager.getInstance().fillEndWithIteration(kpi, subscriptionInfo.getSlotIndex(), host);
	if (lastRadio != null) {
	    kpi.setRadioInfoEnd(lastRadio);
	}

	// The session and scenario ids are set only on the clone, not on kpi itself.
	EQCoverageKpi clone = (EQCoverageKpi) kpi.clone();

	clone.setSessionId(scenarioId);
	clone.setScenarioId(scenarioId);

	Log2.debug("ACME-EQ-COVERAGE-SLM", clone.toString() + " " + this.hashCode());
	return clone;
    }

    /**
     * The first call only starts. Every later call resets, which also carries lastRadio over as
     * the new start radio.
     */
    public void toggle() {
	if (!started) {
	    started = true;
	    this.start();
	} else {
	    this.reset();
	}
    }

    public boolean detectChange(EQRadioKpiPart actualRadio, int maxRssi, int minRssi, int minOffset, int minDuration,
	    boolean validateOnLossNetworkDetected) {

	Log2.verbose("ACME-EQ-COVERAGE-SLM", "[" + subscriptionInfo.getSlotIndex() + "] Detect changes from " + lastRadio
		+ ", to " + actualRadio);

	// The first sample only seeds lastRadio and never reports a change. A null first sample leaves
	// lastRadio null, so the next call seeds again.
	if (lastRadio == null) {
	    Log2.info("ACME-EQ-COVERAGE-SLM", "[" + subscriptionInfo.getSlotIndex()
		    + "] Init the radio for the first time");
	    lastRadio = actualRadio;
	    if (lastRadio != null) {
		kpi.setRadioInfoStart(actualRadio);
	    }
	    return false;
	}

	if (actualRadio == null) {
	    return false;
	}

	// No network found, do nothing
	if (!actualRadio.isUnderCoverage() && !lastRadio.isUnderCoverage()) {
	    Log2.info("ACME-EQ-COVERAGE-SLM", "No network found");
	    return false;
	}

	// Network lost
	if (!actualRadio.isUnderCoverage() && lastRadio.isUnderCoverage()) {
	    Log2.info("ACME-EQ-COVERAGE-SLM", "Lost network connection");
	    lastRadio = actualRadio;
	    return validateOnLossNetworkDetected;
	}

	// Recover network coverage
	if (actualRadio.isUnderCoverage() && !lastRadio.isUnderCoverage()) {
	    Log2.info("ACME-EQ-COVERAGE-SLM", "Network connection come back");
	    lastRadio = actualRadio;
	    kpi.setRadioInfoStart(actualRadio);
	    return false;
	}

	// Avoid compare with -1
	if (actualRadio.getRssiDbm() == -1 || lastRadio.getRssiDbm() == -1) {
	    lastRadio = actualRadio;
	    return false;
	}

	// Verify the actual rssi lies between the min and max rssi
	if (actualRadio.getRssiDbm() > maxRssi || actualRadio.getRssiDbm() < minRssi) {
	    Log2.info("ACME-EQ-COVERAGE-SLM", minRssi + " > " + actualRadio.getRssiDbm() + " < " + maxRssi);
	    return false;
	}

	// Verify the offset
	int offset = Math.abs(actualRadio.getRssiDbm() - lastRadio.getRssiDbm());

	if (offset < minOffset) {
	    Log2.info("ACME-EQ-COVERAGE-SLM", "Offset: " + offset + " < " + minOffset);
	    return false;
	}

	// Verify the duration
	if (minDuration > 0) {
	    // With timestamps 12000 apart the duration is 12. Against a minDuration of 10, the new
	    // level becomes the start and no change is reported, while a shorter gap falls through and
	    // reports one. A minDuration of 0 or less skips this check.
	    long duration = (actualRadio.getTimestamp() - lastRadio.getTimestamp()) / 1000;

	    if (duration > minDuration) {
		lastRadio = actualRadio;
		kpi.setRadioInfoStart(actualRadio);

		Log2.info("ACME-EQ-COVERAGE-SLM", "Duration: " + duration + " > " + minDuration);
		return false;
	    }
	}

	// The radio actually changed
	Log2.info("ACME-EQ-COVERAGE-SLM", "[" + subscriptionInfo.getSlotIndex() + "]" + ", Changes detected!");
	lastRadio = actualRadio;
	return true;
    }

    public void reset() {
	Log2.info("ACME-EQ-COVERAGE-SLM", "[" + subscriptionInfo.getSlotIndex() + "] init");
	kpi = new EQCoverageKpi(EQServiceMode.SLM);
	KpiManager.getInstance().fillStartWithIteration(kpi, System.currentTimeMillis(), System.currentTimeMillis(), 0,
		subscriptionInfo.getSlotIndex(), host);

	if (lastRadio != null) {
	    kpi.setRadioInfoStart(lastRadio);
	}
    }

    public void start() {
	Log2.info("ACME-EQ-COVERAGE-SLM", "[" + subscriptionInfo.getSlotIndex() + "] start");
	kpi = new EQCoverageKpi(EQServiceMode.SLM);
	KpiManager.getInstance().fillStartWithIteration(kpi, System.currentTimeMillis(), System.currentTimeMillis(), 0,
		subscriptionInfo.getSlotIndex(), host);
    }
}
