/*
 * Keeps a static set of activity classes and answers whether an activity's exact runtime class is
 * in it. Four classes are added when the class loads, and registerLegacyActivity can add more at
 * runtime.
 */
package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;

import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity;
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeRequestDrawOverPermissionsActivity;

import java.util.HashSet;
import java.util.Set;

/** 
 * Maintains list of legacy activity classes not easily handled in the general case
 */
public abstract class LegacyActivityRegistry {

	private static final Set legacyActivityClasses = new HashSet();
	
	static {
		legacyActivityClasses.add(WebViewActivity.class);
		legacyActivityClasses.add(FullScreenNotificationScreen.class);
		legacyActivityClasses.add(DesignTimeRequestDrawOverPermissionsActivity.class);
		legacyActivityClasses.add(DesignTimeActivity.class);
	}
	
	public static boolean isLegacyActivity(Activity activity){
		// Matches on the exact class from getClass, so a subclass of a registered activity is not
		// counted, and a null activity throws NullPointerException.
		return legacyActivityClasses.contains(activity.getClass());
	}
	public static void registerLegacyActivity(Class activityClass){
		legacyActivityClasses.add(activityClass);		
	}

}
