/*
 * Supplies two names for an event: an event name and a display name.
 */
package fragments;

public interface EventDescriptor {
    String getEventName();

    String getDisplayName();
}
