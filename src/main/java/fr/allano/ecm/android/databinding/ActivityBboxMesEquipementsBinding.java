/*
 * Holds final, typed references to seven views of one layout, plus a @Bindable slot for a
 * BboxViewModel. A concrete subclass locates the views, passes them through the protected
 * constructor, and implements setViewModel to store the model and schedule a rebind.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxViewModel;

public abstract class ActivityBboxMesEquipementsBinding extends ViewDataBinding {
  @NonNull
  public final TextView channel;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoBack;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setViewModel and read when bindings run; it is protected, so only
   * the binding hierarchy touches it.
   */
  @Bindable
  protected BboxViewModel mViewModel;

  protected ActivityBboxMesEquipementsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView channel, ImageView logo, ImageView logoBack, TextView name,
      TextView status, TextView statusTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channel = channel;
    this.logo = logo;
    this.logoBack = logoBack;
    this.name = name;
    this.status = status;
    this.statusTitle = statusTitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable BboxViewModel viewModel);
}
