package com.v3d.equalcore.external.manager;

/**
 * EQAgentSettingsManager to notify when an installed application wants setting of overload agent
 */
public interface EQAgentSettingsManager extends EQManagerInterface
{

	/**
	 * Method to perform async overload from SDK
	 * 
	 * @param kpiOveloaded : Name of kpi to overload
	 * @param listener : will be notified when overloading kpi enable / disable fail or success
	 * @param autoRespawn : activation state of overload
	 * @return true if overload is take in account false if error occurs
	 */
	public boolean overloadKpi(String kpiOveloaded,EQKpiOverloadInterface listener, boolean autoRespawn);

	/**
	 * 
	 * @param kpiOveloaded : Name of kpi to overload
	 * @return true if kpi overload else false
	 */
	public boolean isOverloadedKpi(String kpiOveloaded);
	


}
