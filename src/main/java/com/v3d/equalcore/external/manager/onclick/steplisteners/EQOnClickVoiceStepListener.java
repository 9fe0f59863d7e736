package com.v3d.equalcore.external.manager.onclick.steplisteners;

/**
 * 
 *<b>Description :</b><br>
 * EQOnClickVoiceSteplistener 
<br> 
 *
 */
public interface EQOnClickVoiceStepListener 
{
	/**
     * 
     * Called when a Voice Call is starting to dial
     * @param phoneNumber the number you are dialling
     * @param timeStamp the time when the call starts
     */
	public void onVoiceCallStart(final String phoneNumber, final long timeStamp);
	
	/**
	 * 
     * Called when the call progresses
     */
	public void onVoiceCallProgress(final long timeStamp);
	
	/**
	 * 
     * Called when the call state changes
     */
	public void onStateChange(int state);
	
	/**
	 * 
     * Called when the call is stopped
     */
	public void onVoiceCallStop();

}
