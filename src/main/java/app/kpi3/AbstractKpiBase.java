/*
 * Empty abstract base class with no fields or methods to inherit.
 */
package app.kpi3;

public abstract class AbstractKpiBase
{

}
