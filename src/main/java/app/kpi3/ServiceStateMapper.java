package app.kpi3;

import app.cellinfo.ServiceState2;
public abstract class ServiceStateMapper {

    /**
     * Maps each value to the constant of the same name. Values without a case fall through to
     * UNKNOWN. A null argument makes the switch throw NullPointerException.
     */
    public static ServiceState2 toServiceState(ServiceState2 serviceState) {
        switch (serviceState) {
            case NO_SERVICE:
                return ServiceState2.NO_SERVICE;
            case EMERGENCY_ONLY:
                return ServiceState2.EMERGENCY_ONLY;
            case SEARCHING:
                return ServiceState2.SEARCHING;
            case BUSY:
                return ServiceState2.BUSY;
            case HOME_NETWORK:
                return ServiceState2.HOME_NETWORK;
            case DENIED:
                return ServiceState2.DENIED;
            case ROAMING:
                return ServiceState2.ROAMING;
            case ROAMING_INTERNATIONAL:
                return ServiceState2.ROAMING_INTERNATIONAL;
            case AIRPLANE:
                return ServiceState2.AIRPLANE;
            case ROAMING_NATIONAL:
                return ServiceState2.ROAMING_NATIONAL;
        }
        return ServiceState2.UNKNOWN;
    }
}
