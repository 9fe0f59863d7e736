package app.jobs;

import Mg.a_2;

/**
 * Runs the given job, passing the completion through to it.
 */
public interface JobRunner {
    Object run(Job job, a_2 completion);
}
