/*
 * Abstract type with no members; subclasses inherit nothing from it.
 */
package app.kpi3;

public abstract class AbstractBase {
}
