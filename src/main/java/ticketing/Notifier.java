/*
 * Entity subtype declaring no members beyond those inherited from Entity.
 */
package ticketing;

public interface Notifier extends Entity {

}
