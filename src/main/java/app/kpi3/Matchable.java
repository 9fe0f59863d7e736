package app.kpi3;

import metadata.Metadata;
/**
 * ComparableMapMatcher implements this and adds a map comparison helper.
 */
public interface Matchable
{
    public boolean matches(Matchable matchable);
    
    public boolean isActive();
    
    Metadata getKey();
}
