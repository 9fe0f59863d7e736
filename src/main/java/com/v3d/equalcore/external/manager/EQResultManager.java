package com.v3d.equalcore.external.manager;

/**
 * <b>Description :</b><br>
 * EQResultManager Interface
<br> 
 * <b>How to use it ? </b><br>
 * There is no public method for Result Maanger
 *
 */
public interface EQResultManager extends EQManagerInterface
{
	
	
}
