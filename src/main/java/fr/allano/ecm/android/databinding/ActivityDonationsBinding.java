/*
 * Abstract binding that exposes four views of one layout, a LinearLayout and three FrameLayouts,
 * as final, non-null fields and binds no variable. The subclass finds the views in its slot array
 * and hands them to the constructor, which only stores them.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActivityDonationsBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout body;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final FrameLayout header;

  /**
   * Parameters follow the field order; the subclass picks which slot feeds each one.
   */
  protected ActivityDonationsBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull FrameLayout body,
      @NonNull LinearLayout container, @NonNull FrameLayout footer,
      @NonNull FrameLayout header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.container = container;
    this.footer = footer;
    this.header = header;
  }
}
