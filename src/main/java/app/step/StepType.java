package app.step;

/**
 * Kind of a scenario step.
 */
public enum StepType {
    DATA
}
