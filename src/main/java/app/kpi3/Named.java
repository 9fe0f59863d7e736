/*
 * Anything that reports a name through getName.
 */
package app.kpi3;

public interface Named
{
	String getName ();
}
