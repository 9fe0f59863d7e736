/*
 * Defines one navigation destination for the capture attribute preferences screen, giving the
 * fragment class to show, a fixed title string, a title string resource and no arguments.
 */
package app.capture5;

import app.ids.StringIds;

import android.os.Bundle;

import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui.CaptureAttributePreferencesScopeFragment;

import navigation.NavigationDirection;

public final class CaptureAttributePreferencesScreen extends NavigationDirection {

  /**
   * The only instance, because the constructor is private; callers share this object.
   */
  public static final CaptureAttributePreferencesScreen INSTANCE =
      new CaptureAttributePreferencesScreen();
  /**
   * Kept null, so getArguments never supplies a Bundle for this screen.
   */
  private static final Bundle defaultArguments = null;
  private static final Class fragmentClass = CaptureAttributePreferencesScopeFragment.class;
  private static final String title = "CaptureAttributePreferences";
  private static final int titleRes = StringIds.captureAttributePreferencesTitle;

  private CaptureAttributePreferencesScreen() {}

  @Override
  public Bundle getArguments() {
    return defaultArguments;
  }

  @Override
  public Class getFragmentClass() {
    return fragmentClass;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public Integer getTitleRes() {
    return titleRes;
  }

}
