/*
 * Copies a TaskConfig's enabled flag, settings, count, mode, parameters and interval into a new
 * ConfigurationKey.
 */
package app.kpi3;

public abstract class SnapshotConverter {
   public ConfigurationKey convert(TaskConfig config) {
      return new ConfigurationKey(config.isEnabled(), config.getSettings(), config.getCount(), config.getMode(), config.getParameters(), config.getInterval());
   }
}
