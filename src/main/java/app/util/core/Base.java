/*
 * Abstract class with no members, usable only as a supertype.
 */
package app.util.core;

public abstract class Base {
}
