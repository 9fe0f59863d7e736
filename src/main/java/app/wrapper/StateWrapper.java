/*
 * Presents the level source obtained from the module manager's getAlarmModule as a LevelStore.
 * Each level read, write, membership test, removal and size query is forwarded to it unchanged.
 */
package app.wrapper;

import levels.LevelSource;
import app.kpi3.Availability;
import app.kpi3.ModuleManager;
import ticketing.LevelStore;

public class StateWrapper implements LevelStore, Availability {
    private LevelSource delegate;
    
    public StateWrapper(ModuleManager manager) {
        // Fetched once at construction, so a different module returned by the manager later is not
        // seen here.
        this.delegate = manager.getAlarmModule();
    }
    
    @Override
    public int getLevel() {
        return delegate.getLevel();
    }
    
    @Override
    public void setLevel(int level) {
        delegate.setLevel(level);
    }
    
    @Override
    public boolean hasLevel(int level) {
        return delegate.hasLevel(level);
    }
    
    @Override
    public void removeLevel(int level) {
        delegate.removeLevel(level);
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    @Override
    public boolean containsLevel(int level) {
        return delegate.containsLevel(level);
    }
    
    @Override
    public int size() {
        return delegate.size();
    }
}
