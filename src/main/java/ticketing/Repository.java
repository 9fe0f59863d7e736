/*
 * Entity subtype that adds nothing to the members inherited from Entity.
 */
package ticketing;

@SuppressWarnings("unused")
public interface Repository extends Entity {

}
