/*
 * Answers allow or deny questions for classes, names, components and types from one mode fixed at
 * construction. Mode -1 allows everything, mode 1003 checks a short fixed allow list per question,
 * and any other mode denies all of them. isStrictMode alone tests for 1001, a mode the allow
 * methods treat as deny-all.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.RadioInformationProvider;
import app.provider.SimInformationProvider;
import app.connection.PdpKpiProvider;
import app.activity.ActivityRecognitionProvider;
import location.LocationInformationProvider;
import com.v3d.android.library.ticket.TicketManager;

/**
 * Access filter depending on a filter mode.
 * <p>
 * Mode -1 allows everything, mode 1003 allows a white list only.
 */
public class AccessFilter implements AccessPolicy {
    /**
     * Filter mode
     */
  private final int filterMode;

  /**
   * Constructor
   *
   * @param mode Filter mode
   */
  public AccessFilter(int mode) {
    filterMode = mode;
  }

  /**
   * @return true if mode is 1001
   */
  public boolean isStrictMode() {
    return filterMode == 1001;
  }

  public boolean isClassAllowed(Class clazz) {
    if (filterMode == -1) {
      return true;
    }
    else if (filterMode == 1003) {
      // Compared by identity, so only these exact Class objects pass.
      return (clazz == RadioInformationProvider.class
              || clazz == SimInformationProvider.class
              || clazz == LocationInformationProvider.class);
    }
    return false;
  }

  public boolean isNameAllowed(String name) {
    if (filterMode == -1) {
      return true;
    }
    else if (filterMode == 1003) {
      // Names must match exactly; calling equals on the literal makes a null name simply fail.
      return "debug_manager".equals(name)
              || "spooler_manager".equals(name)
              || "comlink_manager".equals(name)
              || "update_configuration_manager".equals(name);
    }
    return false;
  }

  /**
   * True for exactly the two modes that can allow anything, and false otherwise, including 1001.
   */
  public boolean isFilteringEnabled() {
    if (filterMode == -1) {
      return true;
    }
    else if(filterMode == 1003){
      return true;
    }
    return false;
  }

  public boolean isComponentAllowed(Class clazz) {
    if (filterMode == -1) {
      return true;
    }
    else if (filterMode == 1003) {
      return (clazz == TicketManager.class);
    }
    return false;
  }

  public boolean isPassThrough() {
    // Unlike isFilteringEnabled, mode 1003 gives false here.
    return (filterMode == -1);
  }

  @Override
  public boolean isTypeAllowed(Class clazz) {
    if (filterMode == -1) {
      return true;
    }
    else if(filterMode == 1003){
      // Matched by fully qualified name rather than by identity, so a same-named class from
      // another loader also passes.
      String className = clazz.getName();
      return WifiKpiProvider.class.getName().equals(className)
              || NetworkKpiProvider.class.getName().equals(className)
              || BatteryKpiProvider.class.getName().equals(className)
              || DeviceKpiProvider.class.getName().equals(className)
              || ScreenKpiProvider.class.getName().equals(className)
              || PdpKpiProvider.class.getName().equals(className)
              || ActivityRecognitionProvider.class.getName().equals(className);
    }
    return false;
  }
}
