/*
 * Abstract base class whose only member is a public no-argument constructor.
 */
package app.kpi3;

public abstract class AbstractUsageBase
{
	
	///////////////////////////
	//     Constructor       //
	///////////////////////////
	
	public AbstractUsageBase(){}
	
}
