package app.kpi.session;

import app.kpi3.KpiListener;
import java.io.Serializable;

/**
 * Handle on a KPI scenario session that can be stopped and observed.
 */

public interface KpiSession extends Serializable {

    void stop();

    /**
     * In KpiSessionImpl this call also starts the scenario.
     */
    void setListener(KpiListener listener);
}
