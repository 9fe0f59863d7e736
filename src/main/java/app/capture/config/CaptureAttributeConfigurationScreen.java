/*
 * Describes one navigation target as a fixed singleton, supplying the screen name, a string
 * resource id, the fragment class to show and its arguments through the NavigationDirection
 * getters. All four values are static constants set at class loading, so every call returns the
 * same result and there is no state to change.
 */
package app.capture.config;

import app.ids.StringIds;

import android.os.Bundle;

import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.ui.CaptureAttributeConfigurationScopeFragment;

import navigation.NavigationDirection;

public final class CaptureAttributeConfigurationScreen extends NavigationDirection {
    public static final CaptureAttributeConfigurationScreen INSTANCE = new CaptureAttributeConfigurationScreen();

    private static final String screenName = "CaptureAttributeConfiguration";
    private static final int screenId = StringIds.captureAttributeConfiguration;
    private static final Class<CaptureAttributeConfigurationScopeFragment> fragmentClass = CaptureAttributeConfigurationScopeFragment.class;
    /**
     * Held as null, so getArguments never supplies a Bundle for this screen.
     */
    private static final Bundle arguments = null;

    private CaptureAttributeConfigurationScreen() {}

    @Override
    public Bundle getArguments() {
        return arguments;
    }

    @Override
    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public Integer getScreenId() {
        return screenId;
    }

}
