/*
 * Classifies KPIs by termination code for six KPI types: code 2 counts as success and code 5 as
 * timeout, and any other type counts as neither. The enabled flag decides whether KPIs with code 5
 * are withheld from sending.
 */
package scenario;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;
import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.base.EQVideoKpi;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;

public final class KpiTerminationChecker {

    private final boolean enabled;

    /**
     * Defaults to disabled, so shouldSend accepts every non-null KPI.
     */
    public KpiTerminationChecker() {
        this(false);
    }

    public KpiTerminationChecker(boolean enabled){
        this.enabled = enabled;
    }

    public static boolean isSuccessCode(EQKpiInterface kpi) {
        if(kpi instanceof EQWebKpi){
            return ((EQWebKpi) kpi).getTerminationCode() == 2;
        } else if(kpi instanceof EQHttpKpi){
            return ((EQHttpKpi) kpi).getTerminationCode() == 2;
        } else if(kpi instanceof EQFtpKpi){
            return ((EQFtpKpi) kpi).getTerminationCode() == 2;
        } else if(kpi instanceof EQVideoKpi){
            return ((EQVideoKpi) kpi).getTerminationCode() == 2;
        } else if(kpi instanceof ShooterKpi){
            return ((ShooterKpi) kpi).getTerminationCode() == 2;
        } else if(kpi instanceof ScoringKpi){
            return ((ScoringKpi) kpi).getTerminationCode() == 2;
        }
        return false;
    }

    /**
     * With the checker enabled, a KPI with code 5 is withheld and a KPI with code 2 is sent; with
     * it disabled, both are sent. Null is never sent.
     */
    boolean shouldSend(EQKpiInterface kpi) {
        return kpi != null && (!isTimeoutCode(kpi) ||
                !getEnabled());
    }

    /**
     * True for code 2 or code 5 while i is below 3, so i values 0, 1 and 2 qualify and 3 does not.
     */
    static boolean shouldRetry(EQKpiInterface kpi, int i) {
        return kpi != null && ((isSuccessCode(kpi) || isTimeoutCode(kpi)) && i < 3);
    }

    public static boolean isTimeoutCode(EQKpiInterface kpi) {
        if(kpi instanceof EQWebKpi){
            return ((EQWebKpi) kpi).getTerminationCode() == 5;
        } else if(kpi instanceof EQHttpKpi){
            return ((EQHttpKpi) kpi).getTerminationCode() == 5;
        } else if(kpi instanceof EQFtpKpi){
            return ((EQFtpKpi) kpi).getTerminationCode() == 5;
        } else if(kpi instanceof EQVideoKpi){
            return ((EQVideoKpi) kpi).getTerminationCode() == 5;
        } else if(kpi instanceof ShooterKpi){
            return ((ShooterKpi) kpi).getTerminationCode() == 5;
        } else if(kpi instanceof ScoringKpi){
            return ((ScoringKpi) kpi).getTerminationCode() == 5;
        }
        return false;
    }

    public final boolean getEnabled() {
        return enabled;
    }
}
