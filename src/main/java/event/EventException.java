/*
 * IOException subtype that carries only a message.
 */
package event;

import java.io.IOException;

public class EventException extends IOException {
    public EventException(String message) {
        super(message);
    }
}
