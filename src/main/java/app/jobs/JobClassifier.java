/*
 * Turns a single JobRequest into the Job that implementations pick for it.
 */
package app.jobs;

public interface JobClassifier {
    Job classify(JobRequest jobRequest);
}
