/*
 * Declares the binding for the pairing card. It holds seven non-null view references, set once by
 * a subclass constructor, plus a bindable MyWifiViewModel slot. The subclass must supply the
 * setter, so that installing a new view model schedules a rebind.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel;

public abstract class FragmentBboxPairingBinding extends ViewDataBinding {
  @NonNull
  public final Button action;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detection;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView remaining;

  @NonNull
  public final TextView title;

  /**
   * Null until setViewModel runs. The subclass reads it on each rebind and on each click of the
   * action button.
   */
  @Bindable
  protected MyWifiViewModel mViewModel;

  protected FragmentBboxPairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button action, TextView description, TextView detection, ImageView image,
      ProgressBar progress, TextView remaining, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.description = description;
    this.detection = detection;
    this.image = image;
    this.progress = progress;
    this.remaining = remaining;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable MyWifiViewModel viewModel);
}
