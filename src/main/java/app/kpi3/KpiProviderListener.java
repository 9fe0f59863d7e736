package app.kpi3;

/**
 * A listener of a cube database's readiness, under the name its callers give it.
 */
public interface KpiProviderListener extends CubeProvider.CubeProviderListener {
}
