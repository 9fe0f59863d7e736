/*
 * Singleton navigation target that opens LoginScopeFragment with the title "Login" and no
 * arguments. All values are static and fixed, so every caller receives the same description.
 */
package app.login;

import android.os.Bundle;

import com.zalbetia.mxo.internal.designtime.login.ui.LoginScopeFragment;

import navigation.NavigationDirection;

public final class LoginScope extends NavigationDirection {
    private static final Bundle arguments = null;
    public static final LoginScope INSTANCE = new LoginScope();
    private static final String title = "Login";
    private static final Class<?> fragmentClass;
    private static final int defaultId;

    @Override
    public Bundle getArguments() {
        // Always null, so the fragment is opened without a Bundle.
        return arguments;
    }

    @Override
    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Integer getDefaultId() {
        // Autoboxes the stored int into an Integer on each call.
        return defaultId;
    }

    private LoginScope() {
    }

    static {
        fragmentClass = LoginScopeFragment.class;
        // Equal to Integer.MIN_VALUE.
        defaultId = -2147483648;
    }
}
