package config.step;

/**
 * A step of a scenario as the step codecs and the scenario configuration see it (ScanConfig); the
 * agent information manager hands the steps to clients as its history.
 */
public interface StepRecord extends java.io.Serializable {

    boolean isMultiSim();
}
