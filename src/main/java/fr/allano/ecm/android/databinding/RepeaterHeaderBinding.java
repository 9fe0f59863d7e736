/*
 * Declares the typed handles of a header layout (a close icon, a progress image, a title text and
 * the constraint container around them) plus the view model slot that a subclass renders into
 * these views.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

public abstract class RepeaterHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView title;

  /**
   * Only setViewModel should write this field, because that setter also flags the change and
   * queues a rebind.
   */
  @Bindable
  protected RepeaterViewModel mViewModel;

  protected RepeaterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ConstraintLayout header, ImageView progress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.header = header;
    this.progress = progress;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable RepeaterViewModel viewModel);
}
