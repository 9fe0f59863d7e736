package ticketing;

import app.kpi.session.KpiSession;

/**
 * Provides entity instances on demand.
 */
public interface ProviderSource extends Entity {


    /**
     * Fetches the entity corresponding to the provided identifier.
     * @param identifier The identifier of the provided entity
     * @return the entity
     */
    KpiSession getProvider(int identifier);


}
