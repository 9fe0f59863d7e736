/*
 * Abstract subclass of SerialBase that adds no members.
 */
package app.util.core;

public abstract class AbstractBase extends SerialBase {

}
