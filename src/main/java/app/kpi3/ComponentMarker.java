/*
 * Empty marker interface; implementers gain only this type, no methods.
 */
package app.kpi3;

public interface ComponentMarker {
}
