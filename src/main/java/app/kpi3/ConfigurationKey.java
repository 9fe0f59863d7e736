/*
 * Schedule configuration that adds a GPS configuration, a report mode, a string parameter map and
 * a level to the enabled flag and priority passed to AbstractScheduleConfig. matches compares two
 * instances field by field.
 */
package app.kpi3;

import app.report.ReportMode;
import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.HashMap;

public class ConfigurationKey
  extends AbstractScheduleConfig
{
  private final GpsConfiguration config;
  private final int level;
  private final HashMap<String, String> params;
  private final ReportMode rat;
  
  public ConfigurationKey()
  {
    // Defaults are disabled, a fresh GpsConfiguration, priority 0, RAW mode, an empty map and
    // level -1.
    this(false, new GpsConfiguration(), 0, ReportMode.RAW, new HashMap(), -1);
  }
  
  public ConfigurationKey(boolean enabled, GpsConfiguration config, int priority, ReportMode rat, HashMap<String, String> paramMap, int paramInt)
  {
    super(enabled, priority);
    this.rat = rat;
    this.config = config;
    this.params = paramMap;
    this.level = paramInt;
  }
  
  @Override
  public boolean matches(Matchable2 other) {
    boolean bool = other instanceof ConfigurationKey;
    if (!bool)
      return false; 
    ConfigurationKey configurationKey = (ConfigurationKey) other;
    // Compares readiness, config (null-safe), priority, mode and parameters; level is ignored, so
    // keys that differ only in level still match.
    return ((isReady() == configurationKey.isReady() && (this.config == null ? configurationKey.getConfig() == null : this.config.equals(configurationKey.getConfig())) && this.priority == configurationKey.priority && this.rat == configurationKey.rat && this.params.equals(configurationKey.params)));
  }
  
  public int getLevel()
  {
    return this.level;
  }
  
  public ReportMode getRat()
  {
    return this.rat;
  }
  
  public HashMap<String, String> getParams()
  {
    return this.params;
  }
  
  public GpsConfiguration getConfig() {
    return this.config;
  }
}
