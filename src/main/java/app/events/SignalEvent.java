/*
 * Adds no members to Entity; it only tags the types that implement it.
 */
package app.events;

import ticketing.Entity;

public interface SignalEvent extends Entity {
}
