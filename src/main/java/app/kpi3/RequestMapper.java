package app.kpi3;

/**
 * An interface for mapping a {@link KpiSnapshot} to an {@link Outcome}
 */
public interface RequestMapper {

    /**
     *  Maps the given snapshot
     *
     * @param names the snapshot to map
     * @return the mapped {@link Outcome}
     */
    Outcome mapRequest(KpiSnapshot names);

}
