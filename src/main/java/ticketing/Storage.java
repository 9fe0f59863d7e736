/*
 * Entity subtype with an empty body, carrying only the inherited contract.
 */
package ticketing;

@SuppressWarnings("unused")
public interface Storage extends Entity {

}
