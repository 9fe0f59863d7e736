/*
 * Base for turning a fetched DataStore into a MappedResult.
 */
package app.keys.api;

import app.result.MappedResult;

public abstract class GatewayDataMapper {

    protected DataStore data = null;

    public abstract MappedResult map(DataStore dataStore);
}
