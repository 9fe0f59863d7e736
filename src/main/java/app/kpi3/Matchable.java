/*
 * Contract for objects that match one another, report whether active, and expose a key.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public interface Matchable
{
    public boolean matches(Matchable matchable);
    
    public boolean isActive();
    
    GpsConfiguration getKey();
}
