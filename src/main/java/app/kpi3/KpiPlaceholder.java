/*
 * A PassThroughFilter subclass that adds only a public no-argument constructor.
 */
package app.kpi3;

public class KpiPlaceholder extends PassThroughFilter {

    public KpiPlaceholder() {
    }
}
