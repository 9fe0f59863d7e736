/*
 * Abstract binding that holds three views of one layout (a button, a LinearLayout and a
 * RecyclerView) as final, non-null fields, together with the bound ConsentViewModel. A subclass
 * maps the views from the inflated tree, passes them to the constructor and implements
 * setViewModel; getViewModel only reads back the field that subclass writes.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.privacy.ConsentViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityConsentBinding extends ViewDataBinding {

  @NonNull
  public final Button btnValiderConsent;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final RecyclerView listConsent;

  @Bindable
  protected ConsentViewModel mViewModel;

  protected ActivityConsentBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull Button btnValiderConsent,
      @NonNull LinearLayout layoutList, @NonNull RecyclerView listConsent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnValiderConsent = btnValiderConsent;
    this.layoutList = layoutList;
    this.listConsent = listConsent;
  }

  /**
   * ActivityConsentBindingImpl stores the model here, sets a dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ConsentViewModel viewModel);

  /** The model set last, or null. */
  @Nullable
  public ConsentViewModel getViewModel() {
    return mViewModel;
  }
}
