package com.v3d.equalcore.external.manager.debug;

import com.v3d.equalcore.external.exception.EQError;

/**
 * Listener to receive notification when a log operation fails
 *
 */
public interface EQLogListener
{
    		
	/**
	 * Listener callback when the operation fails
	 * 
	 * @param error the reported error
	 */
    public void onFailed(EQError error);
}
