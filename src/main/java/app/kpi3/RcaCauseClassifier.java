/*
 * Recomputes root-cause codes in a ParameterMap from a list of DeviceSample measurements.
 * refineRcaCause is the entry point: only when RCA_CAUSE_1 equals "1900", ignoring case, does it
 * call correctRcaCause, which gets a code pair from computeRcaPair and writes it into a copy of
 * the parameters. computeRcaPair gathers per-sample values into lists and reduces them to deltas,
 * maxima and minima. It then tests the match predicates in a fixed order and returns the first
 * code that applies. Thresholds and traffic direction come from the TaskConfig2 given at
 * construction.
 */
package app.kpi3;

import util.log.Log2;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RcaCauseClassifier {
  /**
   * Source of the per-band RSSI and phy-rate thresholds and of the traffic direction; it is read
   * on every computation.
   */
  private final TaskConfig2 taskConfig2;
  
  public RcaCauseClassifier(TaskConfig2 taskConfig2) {
    this.taskConfig2 = taskConfig2;
  }
  
  /**
   * Frequencies of 5180 and above take the get5Ghz threshold and lower ones the get24Ghz
   * threshold, e.g. 2437 picks get24GhzRssiThreshold. A null frequency would fail on unboxing, so
   * computeRcaPair checks it first.
   */
  private long selectRssiThreshold(Integer frequency) {
    return (frequency.intValue() >= 5180) ? this.taskConfig2.get5GhzRssiThreshold() : this.taskConfig2.get24GhzRssiThreshold();
  }
  
  /**
   * Uses the same 5180 cut as the RSSI selection, so both thresholds in one comparison always come
   * from the same band.
   */
  private long selectPhyRateThreshold(Integer frequency) {
    return (frequency.intValue() >= 5180) ? this.taskConfig2.get5GhzPhyRateThreshold() : this.taskConfig2.get24GhzPhyRateThreshold();
  }
  
  /**
   * For FTTH and FTTLA the fixed value replaces the measured one, even when the measured value is
   * null. Any other type, including a null type, returns the measured value unchanged, which may
   * be null.
   */
  private Long selectByTechnology(NetworkStateEnums.DslType technology, Long measured, long fixedValue) {
    if (technology != null)
      switch (technology) {
        case FTTH:
        case FTTLA:
          return fixedValue;
        default:
          break;
      } 
    return measured;
  }
  
  /**
   * Works on a copy of the values, so the caller's map is untouched. A null first code removes
   * RCA_CAUSE_1. RCA_CAUSE_2 is written only when it is absent or "0", so a secondary cause that
   * is already set is kept. The result keeps the original decoder.
   */
  private ParameterMap correctRcaCause(ParameterMap parameters, List samples) {
    Map map = new HashMap(parameters.getValues());
    Pair pair = computeRcaPair(parameters, samples);
    String secondaryCause = parameters.getString("RCA_CAUSE_2");
    if (pair.first != null) {
      map.put("RCA_CAUSE_1", (String)pair.first);
    } else {
      map.remove("RCA_CAUSE_1");
    } 
    if (pair.second != null && (secondaryCause == null || secondaryCause.equals("0")))
      map.put("RCA_CAUSE_2", (String)pair.second); 
    return new ParameterMap(map, parameters.getDecoder());
  }
  
  private long toMillis(long value) {
    // Multiplies by 1000, so 3 becomes 3000; this scales a signal minimum before it is compared
    // with twice theta.
    return 1000L * value;
  }
  
  /**
   * Strictly greater, so a value equal to the limit fails; null is false. isAboveThreshold applies
   * the same rule.
   */
  boolean isAboveLimit(Double value, double limit) {
    return (value != null && value.doubleValue() > limit);
  }
  
  boolean isAboveThreshold(Double value, double threshold) {
    return (value != null && value.doubleValue() > threshold);
  }
  
  /**
   * Inclusive, so 50.0 against a minimum of 50.0 passes; null is false.
   */
  boolean isAtLeast(Double value, double minimum) {
    return (value != null && value.doubleValue() >= minimum);
  }
  
  /**
   * Null and zero both count as no change.
   */
  boolean isPositive(Long value) {
    return (value != null && value.longValue() > 0L);
  }
  
  /**
   * Both halves must hold. Quality half: rsrqMin or snrMin at or below phyRateThreshold. Strength
   * half: rssiMin or rsrpMin at or below rssiThreshold, or, for incoming traffic,
   * toMillis(rssiMin) at or below twice theta (rsrpMin when outgoing); e.g. rssiMin 3 and theta
   * 2000 give 3000 <= 4000. A null value makes only its own clause false.
   */
  boolean matchesLowThroughputA(Long rssiMin, Long rsrpMin, long rssiThreshold, Long rsrqMin, Long snrMin, long phyRateThreshold, boolean incoming, Double theta) {
    return (((rsrqMin != null && rsrqMin.longValue() <= phyRateThreshold) || (snrMin != null && snrMin.longValue() <= phyRateThreshold)) && ((rssiMin != null && rssiMin.longValue() <= rssiThreshold) || (rsrpMin != null && rsrpMin.longValue() <= rssiThreshold) || (incoming && rssiMin != null && theta != null && 
      toMillis(rssiMin.longValue()) <= theta.doubleValue() * 2.0D) || (!incoming && rsrpMin != null && theta != null && 
      toMillis(rsrpMin.longValue()) <= theta.doubleValue() * 2.0D)));
  }
  
  /**
   * Same strength half as A, but the quality half needs rsrqMin or snrMin strictly above
   * phyRateThreshold. computeRcaPair tries A first, so B only decides cases that A rejected.
   */
  boolean matchesLowThroughputB(Long rssiMin, Long rsrpMin, long rssiThreshold, Long rsrqMin, Long snrMin, long phyRateThreshold, boolean incoming, Double theta) {
    return (((rsrqMin != null && rsrqMin.longValue() > phyRateThreshold) || (snrMin != null && snrMin.longValue() > phyRateThreshold)) && ((rssiMin != null && rssiMin.longValue() <= rssiThreshold) || (rsrpMin != null && rsrpMin.longValue() <= rssiThreshold) || (incoming && rssiMin != null && theta != null && 
      toMillis(rssiMin.longValue()) <= theta.doubleValue() * 2.0D) || (!incoming && rsrpMin != null && theta != null && 
      toMillis(rsrpMin.longValue()) <= theta.doubleValue() * 2.0D)));
  }
  
  boolean matchesDegradation(Long tputStartMax, Long tputEndMax, Long referenceRwinStart, Long referenceRwinEnd, Long stallStartDelta, Long stallEndDelta, Long cwndStartDelta, Long cwndEndDelta, Long rtoStartDelta, Long rtoEndDelta, Long retransStartDelta, Long retransEndDelta) {
    // Any single condition is enough. Throughput counts when it reaches 85% of the reference
    // window, e.g. a reference of 500,000,000 needs 425,000,000; each counter delta counts when
    // positive.
    return ((tputStartMax != null && referenceRwinStart != null && tputStartMax.longValue() >= referenceRwinStart.longValue() * 0.85D) || (tputEndMax != null && referenceRwinEnd != null && tputEndMax.longValue() >= referenceRwinEnd.longValue() * 0.85D) || isPositive(stallStartDelta) || isPositive(stallEndDelta) || isPositive(cwndStartDelta) || isPositive(cwndEndDelta) || isPositive(rtoStartDelta) || isPositive(rtoEndDelta) || isPositive(retransStartDelta) || isPositive(retransEndDelta));
  }
  
  Pair<String, String> computeRcaPair(ParameterMap parameters, List<DeviceSample> samples) {
    boolean hasParameters;
    boolean hasStallDeltas;
    boolean hasCwndDeltas;
    boolean hasRtoDeltas;
    Long retransStartDelta;
    Long rtoEndDelta;
    Long rtoStartDelta;
    Long cwndEndDelta;
    Long cwndStartDelta;
    Long stallEndDelta;
    Long stallStartDelta;
    Long retransEndDelta;
    boolean hasRetransDeltas;
    boolean hasTputMax;
    boolean hasReferenceRwin;
    boolean hasRssiRsrp;
    boolean hasRsrqSnr;
    // Throughput and receive-window values enter in start/end pairs, so their start and end lists
    // stay the same length; the other lists take each non-null value on its own.
    ArrayList<Long> tputStarts = new ArrayList<Long>();
    ArrayList<Long> tputEnds = new ArrayList<Long>();
    ArrayList<Long> rwinStarts = new ArrayList<Long>();
    ArrayList<Long> rwinEnds = new ArrayList<Long>();
    ArrayList<Long> stallStarts = new ArrayList<Long>();
    ArrayList<Long> stallEnds = new ArrayList<Long>();
    ArrayList<Long> cwndStarts = new ArrayList<Long>();
    ArrayList<Long> cwndEnds = new ArrayList<Long>();
    ArrayList<Long> rtoStarts = new ArrayList<Long>();
    ArrayList<Long> rtoEnds = new ArrayList<Long>();
    ArrayList<Long> retransStarts = new ArrayList<Long>();
    ArrayList<Long> retransEnds = new ArrayList<Long>();
    ArrayList<Long> rssis = new ArrayList<Long>();
    ArrayList<Long> rsrps = new ArrayList<Long>();
    ArrayList<Long> rsrqs = new ArrayList<Long>();
    ArrayList<Long> snrs = new ArrayList<Long>();
    // The first non-null frequency is kept. The technology keeps being replaced while it is null
    // or UNKNOWN, so it settles on the first sample that gives a known type.
    Integer frequency = null;
    NetworkStateEnums.DslType technology = null;
    boolean anyFlagged = false;
    for (DeviceSample sample : samples) {
      if (frequency == null)
        frequency = sample.getFrequency(); 
      if (technology == null || technology == NetworkStateEnums.DslType.UNKNOWN)
        technology = sample.getDslType(); 
      // The flag is ORed over all samples, so one flagged sample is enough.
      anyFlagged |= sample.isFlagged();
      Long tputStart = sample.getTputStart();
      Long tputEnd = sample.getTputEnd();
      Long rwinStart = sample.getRwinStart();
      Long rwinEnd = sample.getRwinEnd();
      if (tputStart != null && tputEnd != null) {
        tputStarts.add(tputStart);
        tputEnds.add(tputEnd);
      } 
      if (rwinStart != null && rwinEnd != null) {
        rwinStarts.add(rwinStart);
        rwinEnds.add(rwinEnd);
      } 
      Long stallStart = sample.getStallStart();
      if (stallStart != null)
        stallStarts.add(stallStart); 
      Long stallEnd = sample.getStallEnd();
      if (stallEnd != null)
        stallEnds.add(stallEnd); 
      Long cwndStart = sample.getCwndStart();
      if (cwndStart != null)
        cwndStarts.add(cwndStart); 
      Long cwndEnd = sample.getCwndEnd();
      if (cwndEnd != null)
        cwndEnds.add(cwndEnd); 
      Long rtoStart = sample.getRtoStart();
      if (rtoStart != null)
        rtoStarts.add(rtoStart); 
      Long rtoEnd = sample.getRtoEnd();
      if (rtoEnd != null)
        rtoEnds.add(rtoEnd); 
      Long retransStart = sample.getRetransStart();
      if (retransStart != null)
        retransStarts.add(retransStart); 
      Long retransEnd = sample.getRetransEnd();
      if (retransEnd != null)
        retransEnds.add(retransEnd); 
      Integer rsrq = sample.getRsrq();
      if (rsrq != null)
        rsrqs.add(Long.valueOf(rsrq.longValue())); 
      Integer snr = sample.getSnr();
      if (snr != null)
        snrs.add(Long.valueOf(snr.longValue())); 
      // Only samples with a duration of at least 2000 add RSRP and RSSI; shorter samples still add
      // quality, throughput and TCP counter values.
      if (sample.getDuration() >= 2000L) {
        Integer rsrp = sample.getRsrp();
        if (rsrp != null)
          rsrps.add(Long.valueOf(rsrp.longValue())); 
        Integer rssi = sample.getRssi();
        if (rssi != null)
          rssis.add(Long.valueOf(rssi.longValue())); 
      } 
    } 
    // Each delta is the last minus the first element as returned by ListStats; an empty list
    // yields null, which makes the matching availability flag false below.
    Long stallStartMin = (Long)ListStats.first(stallStarts);
    Long stallStartMax = (Long)ListStats.last(stallStarts);
    if (stallStartMax != null && stallStartMin != null) {
      stallStartDelta = Long.valueOf(stallStartMax.longValue() - stallStartMin.longValue());
    } else {
      stallStartDelta = null;
    } 
    Long stallEndMin = (Long)ListStats.first(stallEnds);
    Long stallEndMax = (Long)ListStats.last(stallEnds);
    if (stallEndMax != null && stallEndMin != null) {
      stallEndDelta = Long.valueOf(stallEndMax.longValue() - stallEndMin.longValue());
    } else {
      stallEndDelta = null;
    } 
    Long cwndStartMin = (Long)ListStats.first(cwndStarts);
    Long cwndStartMax = (Long)ListStats.last(cwndStarts);
    if (cwndStartMax != null && cwndStartMin != null) {
      cwndStartDelta = Long.valueOf(cwndStartMax.longValue() - cwndStartMin.longValue());
    } else {
      cwndStartDelta = null;
    } 
    Long cwndEndMin = (Long)ListStats.first(cwndEnds);
    Long cwndEndMax = (Long)ListStats.last(cwndEnds);
    if (cwndEndMax != null && cwndEndMin != null) {
      cwndEndDelta = Long.valueOf(cwndEndMax.longValue() - cwndEndMin.longValue());
    } else {
      cwndEndDelta = null;
    } 
    Long rtoStartMin = (Long)ListStats.first(rtoStarts);
    Long rtoStartMax = (Long)ListStats.last(rtoStarts);
    if (rtoStartMax != null && rtoStartMin != null) {
      rtoStartDelta = Long.valueOf(rtoStartMax.longValue() - rtoStartMin.longValue());
    } else {
      rtoStartDelta = null;
    } 
    Long rtoEndMin = (Long)ListStats.first(rtoEnds);
    Long rtoEndMax = (Long)ListStats.last(rtoEnds);
    if (rtoEndMax != null && rtoEndMin != null) {
      rtoEndDelta = Long.valueOf(rtoEndMax.longValue() - rtoEndMin.longValue());
    } else {
      rtoEndDelta = null;
    } 
    Long retransStartMin = (Long)ListStats.first(retransStarts);
    Long retransStartMax = (Long)ListStats.last(retransStarts);
    if (retransStartMax != null && retransStartMin != null) {
      retransStartDelta = Long.valueOf(retransStartMax.longValue() - retransStartMin.longValue());
    } else {
      retransStartDelta = null;
    } 
    Long retransEndMin = (Long)ListStats.first(retransEnds);
    Long retransEndMax = (Long)ListStats.last(retransEnds);
    if (retransEndMax != null && retransEndMin != null) {
      retransEndDelta = Long.valueOf(retransEndMax.longValue() - retransEndMin.longValue());
    } else {
      retransEndDelta = null;
    } 
    // Throughput and window use maxima, while the signal values use minima, which are the worst
    // readings.
    Long tputStartMax = (Long)ListStats.max(tputStarts);
    Long tputEndMax = (Long)ListStats.max(tputEnds);
    Long rwinStartMax = (Long)ListStats.max(rwinStarts);
    Long rwinEndMax = (Long)ListStats.max(rwinEnds);
    Long rssiMin = (Long)ListStats.min(rssis);
    Long rsrpMin = (Long)ListStats.min(rsrps);
    Long rsrqMin = (Long)ListStats.min(rsrqs);
    Long snrMin = (Long)ListStats.min(snrs);
    // The four thresholds come from the parameters; any null one disables the classification
    // through hasParameters.
    Double theta = parameters.getDouble("PERCENTILE90_THROUGHPUT_KBPS");
    Double beta = parameters.getDouble("RCA_STALL_PERCENT");
    Double lowRwinPercent = parameters.getDouble("RCA_RWIN_PERCENT");
    Double minCapacityPercent = parameters.getDouble("RCA_CWND_PERCENT");
    // Decides whether the theta comparison in the low-throughput predicates uses the RSSI minimum
    // or the RSRP minimum.
    boolean incoming = this.taskConfig2.isDirectionIncoming();
    // For FTTH or FTTLA the references are 500,000,000 and 250,000,000 whatever was measured;
    // otherwise they are the measured receive-window maxima.
    Long referenceRwinStart = selectByTechnology(technology, rwinStartMax, 500000000L);
    Long referenceRwinEnd = selectByTechnology(technology, rwinEndMax, 250000000L);
    if (beta != null && lowRwinPercent != null && minCapacityPercent != null && theta != null) {
      hasParameters = true;
    } else {
      hasParameters = false;
    } 
    if (stallStartDelta != null && stallEndDelta != null) {
      hasStallDeltas = true;
    } else {
      hasStallDeltas = false;
    } 
    if (cwndStartDelta != null && cwndEndDelta != null) {
      hasCwndDeltas = true;
    } else {
      hasCwndDeltas = false;
    } 
    if (rtoStartDelta != null && rtoEndDelta != null) {
      hasRtoDeltas = true;
    } else {
      hasRtoDeltas = false;
    } 
    if (retransStartDelta != null && retransEndDelta != null) {
      hasRetransDeltas = true;
    } else {
      hasRetransDeltas = false;
    } 
    if (tputStartMax != null && tputEndMax != null) {
      hasTputMax = true;
    } else {
      hasTputMax = false;
    } 
    if (referenceRwinStart != null && referenceRwinEnd != null) {
      hasReferenceRwin = true;
    } else {
      hasReferenceRwin = false;
    } 
    if (rssiMin != null && rsrpMin != null) {
      hasRssiRsrp = true;
    } else {
      hasRssiRsrp = false;
    } 
    if (rsrqMin != null && snrMin != null) {
      hasRsrqSnr = true;
    } else {
      hasRsrqSnr = false;
    } 
    // Computed before the availability check, so "606" is returned as the second code even when
    // the first code is null.
    String flagCode = anyFlagged ? "606" : null;
    // All nine inputs must be present. The checks then run in order and the first match wins:
    // lowRwinPercent 60 gives "100" without evaluating the rest. A null frequency skips "602" and
    // "603". Then beta 12 gives "604", minCapacityPercent 85 gives "500", and "605" is the
    // fallback.
    if (hasParameters && hasStallDeltas && hasCwndDeltas && hasRtoDeltas && hasRetransDeltas && hasTputMax && hasReferenceRwin && hasRssiRsrp && hasRsrqSnr) {
      if (isAtLeast(lowRwinPercent, 50.0D))
        return new Pair<String, String>("100", flagCode); 
      if (matchesDegradation(tputStartMax, tputEndMax, referenceRwinStart, referenceRwinEnd, stallStartDelta, stallEndDelta, cwndStartDelta, cwndEndDelta, rtoStartDelta, rtoEndDelta, retransStartDelta, retransEndDelta))
        return new Pair<String, String>("601", flagCode); 
      if (frequency != null && matchesLowThroughputA(rssiMin, rsrpMin, selectRssiThreshold(frequency), rsrqMin, snrMin, selectPhyRateThreshold(frequency), incoming, theta))
        return new Pair<String, String>("602", flagCode); 
      if (frequency != null && matchesLowThroughputB(rssiMin, rsrpMin, selectRssiThreshold(frequency), rsrqMin, snrMin, selectPhyRateThreshold(frequency), incoming, theta))
        return new Pair<String, String>("603", flagCode); 
      if (isAboveThreshold(beta, 10.0D))
        return new Pair<String, String>("604", flagCode); 
      if (isAboveLimit(minCapacityPercent, 80.0D))
        return new Pair<String, String>("500", flagCode); 
      return new Pair<String, String>("605", flagCode);
    } 
    // Logs the nine flags in the same order as the condition above. The null first code makes
    // correctRcaCause remove RCA_CAUSE_1.
    Log2.info("MScoreRCAComputation", "Won't compute RCA because it's missing a data (" + hasParameters + ", " + hasStallDeltas + ", " + hasCwndDeltas + ", " + hasRtoDeltas + ", " + hasRetransDeltas + ", " + hasTputMax + ", " + hasReferenceRwin + ", " + hasRssiRsrp + ", " + hasRsrqSnr + ")");
    return new Pair<String, String>(null, flagCode);
  }
  
  /**
   * Null parameters come back as null, and null or empty samples leave the parameters unchanged.
   * Only a primary cause of "1900" triggers a correction; every other case returns the same
   * instance it was given.
   */
  public ParameterMap refineRcaCause(ParameterMap parameters, List<DeviceSample> samples) {
    ParameterMap parameterMap = parameters;
    if (parameters != null)
      if (samples != null) {
        if (samples.size() <= 0)
          return parameters; 
        String primaryCause = parameters.getString("RCA_CAUSE_1");
        if (primaryCause != null && primaryCause.equalsIgnoreCase("1900"))
          parameterMap = correctRcaCause(parameters, samples); 
      } else {
        return parameters;
      }  
    return parameterMap;
  }
}
