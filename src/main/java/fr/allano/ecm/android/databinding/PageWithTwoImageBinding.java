/*
 * Holds typed references to the six views of a two-image page, a first and a second image each
 * with a subtitle and a body text, plus the RepeaterViewModel the layout reads from. Subclasses
 * receive the views already located through the constructor and implement setViewModel to store
 * the model and schedule a rebind.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

public abstract class PageWithTwoImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstBody;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstSubTitle;

  @NonNull
  public final TextView secondBody;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondSubTitle;

  /**
   * Stays null until setViewModel is called, and subclasses read it on every rebind.
   */
  @Bindable
  protected RepeaterViewModel mViewModel;

  protected PageWithTwoImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstBody, ImageView firstImage, TextView firstSubTitle, TextView secondBody,
      ImageView secondImage, TextView secondSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstBody = firstBody;
    this.firstImage = firstImage;
    this.firstSubTitle = firstSubTitle;
    this.secondBody = secondBody;
    this.secondImage = secondImage;
    this.secondSubTitle = secondSubTitle;
  }

  public abstract void setViewModel(@Nullable RepeaterViewModel viewModel);
}
