package app.kpi3;

/**
 * Gives each of seven record classes a fixed code from 0 to 6 using instanceof checks in order.
 * Anything else, including null, gets -1.
 */
public abstract class TypeCodes {
    /**
     * Checks run top to bottom, so an object matching two of these classes gets the code of the
     * earlier check.
     */
    public static int toTypeCode(BaseParcelableModel bandwidthRecord) {
        if (bandwidthRecord instanceof MobileVolumeKpi) {
            return 0;
        }
        if (bandwidthRecord instanceof ApplicationsStatisticsKpi) {
            return 1;
        }
        if (bandwidthRecord instanceof VolumeRoamingAlert) {
            return 2;
        }
        if (bandwidthRecord instanceof ApplicationStatistics3) {
            return 3;
        }
        if (bandwidthRecord instanceof NetstatStep) {
            return 4;
        }
        if (bandwidthRecord instanceof VoiceAlertingKpi) {
            return 5;
        }
        return bandwidthRecord instanceof BatteryStep ? 6 : -1;
    }
}
