package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

/**
 * Holds the views of a step of the set-up with its title and progress bar, shown while the repeater view model's page is one.
 */
public abstract class PageWithProgressBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView progress;

  @Bindable
  protected RepeaterViewModel mViewModel;

  protected PageWithProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title, android.widget.ImageView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.progress = progress;
  }

  public abstract void setViewModel(@Nullable RepeaterViewModel viewModel);
}
