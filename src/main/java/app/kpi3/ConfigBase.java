/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package app.kpi3;

public abstract class ConfigBase {
}
