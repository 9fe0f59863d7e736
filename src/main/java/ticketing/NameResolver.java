/*
 * Not an entity: declares one method that maps the thrown and lookupName strings to a name.
 */
package ticketing;

@SuppressWarnings("unused")
public interface NameResolver {


    String resolveName(final String thrown, final String lookupName);

}
