/*
 * Event of type DISPLAY_MESSAGE_CENTER whose payload holds one message id under the key
 * "messageId". The map is built once in the constructor and the same object is returned on every
 * call.
 */
package app.messages;

import app.fieldmap.JsonMap;
import app.fieldmap.MapFactory;
import app.util.core.PairsKt;
import db.Event;
import db.EventType;

/**
 * Event to display a specific message center message.
 * 
 */
public final class DisplayMessageCenterEvent implements Event
{
    private final EventType payload = EventType.DISPLAY_MESSAGE_CENTER;
    private final JsonMap payload2;


    public DisplayMessageCenterEvent(String messageId)
    {
        payload2 = MapFactory.of(PairsKt.to("messageId", messageId));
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
