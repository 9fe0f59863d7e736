/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package app.kpi3;

public abstract class BaseModule
{
}
