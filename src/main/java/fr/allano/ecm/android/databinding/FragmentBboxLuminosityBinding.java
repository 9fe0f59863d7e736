/*
 * Declares the binding for the lighting card. It holds six non-null view references, assigned once
 * through a subclass constructor, and a bindable MyBoxViewModel slot. setViewModel is left
 * abstract, so the subclass decides how a new view model leads to a rebind of these views.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel;

public abstract class FragmentBboxLuminosityBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final SeekBar luminosity;

  @NonNull
  public final ImageView max;

  @NonNull
  public final ImageView min;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  /**
   * Null until setViewModel is called. The subclass reads it on each rebind and each time a view
   * callback fires.
   */
  @Bindable
  protected MyBoxViewModel mViewModel;

  protected FragmentBboxLuminosityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, SeekBar luminosity, ImageView max, ImageView min, TextView name,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.luminosity = luminosity;
    this.max = max;
    this.min = min;
    this.name = name;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable MyBoxViewModel viewModel);
}
