package ticketing;

import app.kpi.session.KpiSession;
import com.v3d.equalcore.external.manager.EQOnClickManager;

/**
 * Provides entity instances on demand.
 */
public interface ProviderSource extends Entity, EQOnClickManager {


    /**
     * Fetches the entity corresponding to the provided identifier.
     * @param identifier The identifier of the provided entity
     * @return the entity
     */
    KpiSession getScenario(int identifier);


}
