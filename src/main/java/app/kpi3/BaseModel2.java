/*
 * An empty abstract base type with no members.
 */
package app.kpi3;

public abstract class BaseModel2
{
}
