/*
 * Declares the attach-to-Activity and destroy calls that design-time UI types implement.
 */
package com.zalbetia.mxo.internal.designtime.ui;

import android.app.Activity;

public interface DesignTimeUiLifecycle {
    void attach(Activity activity);

    void destroy();
}
