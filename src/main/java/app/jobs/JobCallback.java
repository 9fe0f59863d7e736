package app.jobs;

import Mg.a_2;

/**
 * Receives the completion and returns the handler's result.
 */
public interface JobCallback {
    Object handle(a_2 completion);
}
