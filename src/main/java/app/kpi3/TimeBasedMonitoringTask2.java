/*
 * Holds the settings of one time-based monitoring task: enabled flag, id, GPS configuration, retry
 * and count values, report mode and a string parameter map. All of them are set by the constructor
 * and only read afterwards.
 */
package app.kpi3;

import app.report.ReportMode;
import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.HashMap;

public class TimeBasedMonitoringTask2
  implements KpiMarker
{
  private final GpsConfiguration config;
  private int count;
  private final int id;
  private final HashMap<String, String> params;
  private final int retries;
  private final boolean enabled;
  private final ReportMode type;
  
  public TimeBasedMonitoringTask2()
  {
    // Defaults are disabled, id 1, a new GpsConfiguration, retries -1, count -1, RAW mode and an
    // empty map.
    this(false, 1, new GpsConfiguration(), -1, -1, ReportMode.RAW, new HashMap());
  }
  
  public TimeBasedMonitoringTask2(boolean active, int id, GpsConfiguration config, int retries, int count, ReportMode type, HashMap<String, String> params)
  {
    this.enabled = active;
    this.retries = retries;
    this.config = config;
    this.params = params;
    this.count = count;
    this.type = type;
    this.id = id;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public int getCount()
  {
    return this.count;
  }
  
  public ReportMode getType()
  {
    return this.type;
  }
  
  public HashMap<String, String> getParams()
  {
    return this.params;
  }
  
  public GpsConfiguration getConfig()
  {
    return this.config;
  }
  
  public int getRetries()
  {
    return this.retries;
  }
  
  public String getTaskName()
  {
    // Appends the id to a fixed prefix, e.g. id 3 gives "TIME_BASED_MONITORING_DAT_TASK3".
    return "TIME_BASED_MONITORING_DAT_TASK" + this.id;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
}
