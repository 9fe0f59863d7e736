package trigger;

import app.fieldmap.AppInstallStateMapper;

public class TriggerEntity {

    /**
     * Type of the trigger
     */
    public int triggerType;

    /**
     * Goal of the trigger
     */
    public double goal;

    /**
     * Predicate of the trigger
     */
    public AppInstallStateMapper jsonPredicate;

    /**
     * {@code true} if the trigger is a cancellation, {@code false} otherwise
     */
    public boolean cancellation;

    /**
     * Progress of the trigger towards its goal
     */
    public double progress;

    /**
     * ID of the parent schedule
     */
    public String parentScheduleId;
    /**
     * Package-private, unlike the other fields, so only classes in package trigger can set it.
     * toString still prints it first.
     */
    int id;

    @Override
    public String toString() {
        // The cancellation flag prints under the label isCancellation, and a null parentScheduleId
        // prints as 'null' inside quotes.
        return "TriggerEntity{" +
                "id=" + id +
                ", triggerType=" + triggerType +
                ", goal=" + goal +
                ", jsonPredicate=" + jsonPredicate +
                ", isCancellation=" + cancellation +
                ", progress=" + progress +
                ", parentScheduleId='" + parentScheduleId + '\'' +
                '}';
    }
}
