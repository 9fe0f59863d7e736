package app.jobs;

/**
 * A runnable unit of work with its own status, priority and payload; the members are those of
 * {@link WorkOperation}, which Kotlin declares, since the run suspends.
 */
public interface Job extends WorkOperation {
}
