/*
 * Empty abstract base class with no members; it only gives subclasses a common type.
 */
package app.kpi3;

public abstract class ProbeBase {
}
