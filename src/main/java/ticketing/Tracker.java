/*
 * Entity subtype declaring nothing beyond what Entity already inherits.
 */
package ticketing;

@SuppressWarnings("unused")
public interface Tracker extends Entity {

}
