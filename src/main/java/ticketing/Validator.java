/*
 * Entity subtype whose body is empty, so only inherited members apply.
 */
package ticketing;

@SuppressWarnings("unused")
public interface Validator extends Entity {

}
