package scenario;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import java.util.ArrayList;

public interface ScenarioWithExecutor2 {

    ArrayList getSteps();

    EQKpiBase createFailedKpi(EQServiceMode managementMode, long startTime, int scanID, String reason);

    EQKpiBase createTimeoutKpi(EQServiceMode managementMode, long startTime, int scanID, String reason);

    boolean checkLocation(String reason);

    void runStep(EQServiceMode managementMode, long startTime, int scanID);

    void reportKpiAt(EQKpiInterface kpi, boolean allowRetry, long now);

}
