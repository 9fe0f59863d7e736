/*
 * Entity with a boolean flag setter that itself returns a boolean, and an active-state query.
 */
package ticketing;

public interface Toggle extends Entity {

    boolean applyFlag(boolean value);

    boolean isActive();

}
