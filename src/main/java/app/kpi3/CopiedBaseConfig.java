/*
 * Builds a BundledObject that takes over another one's object and params.
 */
package app.kpi3;

public class CopiedBaseConfig extends BundledObject {
    public CopiedBaseConfig(BundledObject paramBaseConfig) {
        super(paramBaseConfig.getObject(), paramBaseConfig.getParams());
    }
}
