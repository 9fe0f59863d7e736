/*
 * Builds a TransferConfig from a ScheduledTask3's enabled flag, window, retries, mode and
 * parameters.
 */
package app.kpi3;

public abstract class ConnectionMapper {
    public TransferConfig toConnection(ScheduledTask3 task) {
        return new TransferConfig(task.isEnabled(), task.getWindow(), task.getRetryCount(), task.getMode(), task.getParameters(), task.getMaxRetries());

    }
}
