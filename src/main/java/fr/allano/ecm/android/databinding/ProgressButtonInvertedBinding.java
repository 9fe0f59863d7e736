/*
 * Gives typed access to the progress bar and the button of the progress_button_inverted layout,
 * and creates the binding by inflating that layout. The three-argument inflate fills in the
 * default binding component and forwards to the deprecated four-argument form, which passes the
 * layout id to inflateInternal.
 */
package fr.allano.ecm.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public abstract class ProgressButtonInvertedBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button progressBtn;

  protected ProgressButtonInvertedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, Button progressBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressBtn = progressBtn;
  }

  @NonNull
  public static ProgressButtonInvertedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressButtonInvertedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes inflateInternal return a ProgressButtonInvertedBinding for
    // R.layout.progress_button_inverted, so callers get the typed views directly.
    return ViewDataBinding.<ProgressButtonInvertedBinding>inflateInternal(inflater, R.layout.progress_button_inverted, root, attachToRoot, component);
  }
}
