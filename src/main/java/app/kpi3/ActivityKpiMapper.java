package app.kpi3;

import activity.ActivityInformation;

import com.v3d.equalcore.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;

public class ActivityKpiMapper {
    /**
     * Unlisted values map to UNKNOWN. A null status throws NullPointerException at the switch.
     */
    private EQActivityConnectionStatus toConnectionStatus(ActivityInformation.ConnectionStatus information) {
        switch (information) {
            case SUCCESS:
                return EQActivityConnectionStatus.SUCCESS;
            case OS_DISABLED:
                return EQActivityConnectionStatus.OS_DISABLED;
            case SCENARIO_DISABLED:
                return EQActivityConnectionStatus.SCENARIO_DISABLED;
            case NOT_AVAILABLE:
                return EQActivityConnectionStatus.NOT_AVAILABLE;
            default:
                return EQActivityConnectionStatus.UNKNOWN;
        }
    }

    private EQActivityType toActivityType(ActivityInformation.ActivityType information) {
        switch (information) {
            case IN_VEHICLE:
                return EQActivityType.IN_VEHICLE;
            case ON_BICYCLE:
                // ON_BICYCLE maps to IN_BICYCLE.
                return EQActivityType.IN_BICYCLE;
            case ON_FOOT:
                return EQActivityType.ON_FOOT;
            case STILL:
                return EQActivityType.STILL;
            case TILTING:
                return EQActivityType.TILTING;
            case WALKING:
                return EQActivityType.WALKING;
            case RUNNING:
                return EQActivityType.RUNNING;
            default:
                return EQActivityType.UNKNOWN;
        }
    }

    public EQActivityKpiPart fillActivityPart(EQActivityKpiPart part, ActivityInformation information) {
        // A null information leaves part unchanged, and the same part is returned either way.
        if (information != null) {
            part.setActivityConnectionStatus(toConnectionStatus(information.getConnectionStatus()));
            part.setActivityType(toActivityType(information.getActivityType()));
            part.setConfidence(information.getConfidence());
            part.setTimestamp(information.getTime());
        }
        return part;
    }
}
