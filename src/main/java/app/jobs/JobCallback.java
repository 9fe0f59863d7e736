/*
 * Lets job code use a callback type that adds nothing to WorkCallback.
 */
package app.jobs;

public interface JobCallback extends WorkCallback {
}
