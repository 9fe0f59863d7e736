package config.step;

/**
 * A step of a scenario as the step codecs and the scenario configuration see it (ScanConfig).
 */
public interface StepRecord {

    boolean isMultiSim();
}
