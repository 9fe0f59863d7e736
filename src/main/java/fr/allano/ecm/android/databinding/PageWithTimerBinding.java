package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

/**
 * Holds the views of the WPS pairing page with its title and the time left, shown while the repeater view model's page is one.
 */
public abstract class PageWithTimerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView remaining;

  @NonNull
  public final android.widget.ProgressBar timer;

  @Bindable
  protected RepeaterViewModel mViewModel;

  protected PageWithTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title, android.widget.TextView remaining, android.widget.ProgressBar timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.remaining = remaining;
    this.timer = timer;
  }

  public abstract void setViewModel(@Nullable RepeaterViewModel viewModel);
}
