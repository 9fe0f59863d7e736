/*
 * Gives job code a request type with no members beyond WorkRequest.
 */
package app.jobs;

public interface JobRequest extends WorkRequest {
}
