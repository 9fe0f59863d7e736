/*
 * Contract for objects that give a text description of themselves.
 */
package app.kpi3;

public interface Describable2 {
  String getDescription();
}
