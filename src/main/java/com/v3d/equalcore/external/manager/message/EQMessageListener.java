package com.v3d.equalcore.external.manager.message;

import com.v3d.equalcore.external.exception.EQError;

/**
 * Listener to receive notification when a message operation fails
 *
 */
public interface EQMessageListener
{
    		
	/**
	 * Listener callback when the operation fails
	 * 
	 * @param error the reported error
	 */
    public void onFailed(EQError error);
}
