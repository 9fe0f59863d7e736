package app.messagecenter;

import java.util.List;

/**
 * Interface to define what the message center should notify
 *
 */
public interface MessageCenterCallback
{
    /**
     * @return List of the messages
     */
    List getMessages();

    /**
     * Called when an update in the message center occurs
     * @param item The updated item
     */
    void onMessageCenterUpdated(MessageCenterItem item);

    /**
     * Get List of the messages
     * @param messages List of message entries
     */
    void onMessagesLoaded(List messages);
}
