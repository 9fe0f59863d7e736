package app.kpi.session;

import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;
import java.io.Serializable;

/**
 * Handle on a KPI scenario session that can be stopped and observed.
 */

public interface KpiSession extends Serializable, EQOnClickScenario {

    void stop();

    /**
     * In KpiSessionImpl this call also starts the scenario.
     */
    void start(EQOnClickStepListener listener);
}
