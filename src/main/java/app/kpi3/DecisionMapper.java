package app.kpi3;

/**
 * Turns the boot task's scheduled form back into the Descriptor that BootTask runs with, the same
 * values that CriteriaConverter reads (active, interval, GPS settings, location required).
 */
public class DecisionMapper {

    public DecisionMapper() {
    }

    public Descriptor convert(ScheduleDecision decision) {
        return new Descriptor(decision.isActive3(), decision.getPriority(), decision.isLocationRequired(), decision.getGpsConfig());
    }
}
