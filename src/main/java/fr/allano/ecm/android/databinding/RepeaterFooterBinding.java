/*
 * Holds the two animation ImageViews, the two Buttons and the RepeaterViewModel of the repeater
 * footer layout. The implementing subclass passes in the located views and overrides setViewModel
 * to store the model and request a rebind; the button clicks it wires up also read mViewModel.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

public abstract class RepeaterFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView animationBackground;

  @NonNull
  public final ImageView animationForeground;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * This field is read at rebind time and again at click time, so while it is null the button
   * clicks do nothing.
   */
  @Bindable
  protected RepeaterViewModel mViewModel;

  protected RepeaterFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animationBackground, ImageView animationForeground, Button firstButton,
      Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationBackground = animationBackground;
    this.animationForeground = animationForeground;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public abstract void setViewModel(@Nullable RepeaterViewModel viewModel);
}
