package app.kpi3;

/**
 * The termination code that a failed or timed-out KPI carries for a blocking reason.
 */
public class ReasonFormatter {

    public ReasonFormatter() {
    }

    public String describeReason(Outcome outcome, KpiSnapshot snapshot) {
        return outcome.getValue().name();
    }
}
