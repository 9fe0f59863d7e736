/*
 * Gives job code a runner type with no members beyond WorkRunner.
 */
package app.jobs;

public interface JobRunner extends WorkRunner {
}
