/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.kpi3;

public abstract class BaseModel {
}
