/*
 * Entity subtype with no members of its own, only inherited ones.
 */
package ticketing;

@SuppressWarnings("unused")
public interface Observable2 extends Entity {

}
