package app.kpi3;

import telephony.ServiceState2;

public abstract class ServiceStateMapper {

    /**
     * Maps each value to the constant of the same name. Values without a case fall through to
     * UNKNOWN. A null argument makes the switch throw NullPointerException.
     */
    public static NetworkStateEnums.ServiceState2 toServiceState(ServiceState2 serviceState) {
        switch (serviceState) {
            case NO_SERVICE:
                return NetworkStateEnums.ServiceState2.NO_SERVICE;
            case EMERGENCY_ONLY:
                return NetworkStateEnums.ServiceState2.EMERGENCY_ONLY;
            case SEARCHING:
                return NetworkStateEnums.ServiceState2.SEARCHING;
            case BUSY:
                return NetworkStateEnums.ServiceState2.BUSY;
            case HOME_NETWORK:
                return NetworkStateEnums.ServiceState2.HOME_NETWORK;
            case DENIED:
                return NetworkStateEnums.ServiceState2.DENIED;
            case ROAMING:
                return NetworkStateEnums.ServiceState2.ROAMING;
            case ROAMING_INTERNATIONAL:
                return NetworkStateEnums.ServiceState2.ROAMING_INTERNATIONAL;
            case AIRPLANE:
                return NetworkStateEnums.ServiceState2.AIRPLANE;
            case ROAMING_NATIONAL:
                return NetworkStateEnums.ServiceState2.ROAMING_NATIONAL;
        }
        return NetworkStateEnums.ServiceState2.UNKNOWN;
    }
}
