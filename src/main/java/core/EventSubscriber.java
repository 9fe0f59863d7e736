package core;

import app.kpi3.Event2;
import broadcast.events.EventBus2;

public interface EventSubscriber {

    void handle(EventBus2.Event2 event, String subscriberCode);

}
