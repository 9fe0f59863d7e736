/*
 * Event that creates its own empty EQActivityKpiPart, which callers fill through getActivityPart;
 * the id is fixed at 0 and the label is null.
 */
package app.event;

import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class ActivityEvent implements EQKpiEventInterface {

    private EQActivityKpiPart activityPart;
    private long timestamp;

    public ActivityEvent() {
        activityPart = new EQActivityKpiPart();
    }

    @Override
    public int getEventId() {
        return 0;
    }

    @Override
    public String getEventLabel() {
        return null;
    }

    /**
     * The part is set once in the constructor and has no setter, so each call returns the same
     * instance and a caller's changes are seen by every later reader.
     */
    public EQActivityKpiPart getActivityPart() {
        return activityPart;
    }

    @Override
    public long getDate() {
        return timestamp;
    }
}
