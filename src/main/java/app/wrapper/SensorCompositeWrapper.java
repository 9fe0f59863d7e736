/*
 * Assembles six package-private wrappers (repository, tracker, validator, storage, observable and
 * notifier) from separate modules of the module manager. All six are tied to one data client taken
 * from the time module. The composite keeps each child in a final field and always reports itself
 * available.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.ModuleManager;
import app.kpi3.UserInterfaceDataClient;
import ticketing.Entity;
import ticketing.Notifier;
import ticketing.Observable2;
import ticketing.Repository;
import ticketing.Storage;
import ticketing.Tracker;
import ticketing.Validator;

public class SensorCompositeWrapper implements Entity, Availability {
    private final UserInterfaceDataClient owner;
    private final Repository timerWrapper;
    private final Tracker networkWrapper;
    private final Validator linkWrapper;
    private final Storage profileWrapper;
    private final Observable2 socketWrapper;
    private final Notifier queueWrapper;
    
    public SensorCompositeWrapper(ModuleManager manager) {
        // Must run first: every constructor below receives this owner, and reordering would pass
        // them null.
        this.owner = manager.getTimeModule();
        this.timerWrapper = new TimerWrapper(manager.getDataModule(), owner);
        this.networkWrapper = new NetworkWrapper(manager.getStatusModule(), owner);
        this.linkWrapper = new LinkWrapper(manager.getRuleModule(), owner);
        this.profileWrapper = new ProfileWrapper(manager.getLocationModule(), owner);
        this.socketWrapper = new SocketWrapper(manager.getFrameModule(), owner);
        this.queueWrapper = new QueueWrapper(manager.getTaskModule(), owner);
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
