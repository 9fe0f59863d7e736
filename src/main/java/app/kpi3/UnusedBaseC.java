/*
 * Abstract class with an empty body and no declared members.
 */
package app.kpi3;

public abstract class UnusedBaseC {

}
