/*
 * Event of type MESSAGE_CENTER_UPDATED whose payload holds two counts. The first constructor
 * argument goes under "messageUnreadCount" and the second under "messageCount". Both getters
 * return the same stored objects each time.
 */
package app.messages;

import app.fieldmap.JsonMap;
import app.fieldmap.MapFactory;
import app.util.core.PairsKt;
import db.Event;
import db.EventType;

/**
 * Event to indicate that the message center has been updated
 *
 */
public final class MessageCenterUpdatedEvent implements Event
{
    private final EventType payload = EventType.MESSAGE_CENTER_UPDATED;
    private final JsonMap payload2;


    public MessageCenterUpdatedEvent(int messageUnreadCount, int messageCount)
    {
        payload2 = MapFactory.of(PairsKt.to("messageUnreadCount", messageUnreadCount),
                                 PairsKt.to("messageCount", messageCount));
    }


    @Override
    public EventType getType()
    {
        return payload;
    }


    @Override
    public JsonMap getPayload()
    {
        return payload2;
    }
}
