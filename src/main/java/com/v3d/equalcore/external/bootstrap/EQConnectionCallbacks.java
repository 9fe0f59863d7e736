package com.v3d.equalcore.external.bootstrap;

/**
 * EQConnectionCallbacks provides methods that are called when 
 * an EQManager is disconected from remote service or connected to 
 * remote service.
 * 
 *
 *<b>Description :</b><br> 
 *	    EQConnectionCallback provide methods that ar called when an 
 *	    EQManager gets disconnected from remote service or reconnected to it.
 * 
 * <b>How to use it ?</b><br>
 *      •Implements EQConnectionCallbacks<br>
 *      •And give it to the EQBootsTrap
 * 
 *
 */
public interface EQConnectionCallbacks
{
	/**
	 * Called when a connection is established to the EQ SDK service
	 */
	void onConnected();
	
	/**
	 * Called when EQ SDK service is stopped
	 * @param cause is the reason why the service has been stopped
	 */
	void onDisconnected(int cause);
}
