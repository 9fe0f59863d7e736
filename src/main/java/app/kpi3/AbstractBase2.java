/*
 * Empty abstract base type with no fields, methods or constructors declared.
 */
package app.kpi3;

public abstract class AbstractBase2 {

}
