/*
 * Gives typed access to the description text, the toggle container and the Switch of one consent
 * list row, and creates the binding by inflating R.layout.recycler_view_list_item_consentement.
 * The three-argument inflate uses the default binding component and forwards to the four-argument
 * form, which passes the layout id to inflateInternal. No variables are declared, so callers set
 * the row's content directly on these views.
 */
package fr.allano.ecm.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public abstract class RecyclerViewListItemConsentementBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionConsent;

  @NonNull
  public final RelativeLayout layoutToggle;

  @NonNull
  public final Switch status;

  protected RecyclerViewListItemConsentementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionConsent, RelativeLayout layoutToggle, Switch status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionConsent = descriptionConsent;
    this.layoutToggle = layoutToggle;
    this.status = status;
  }

  @NonNull
  public static RecyclerViewListItemConsentementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewListItemConsentementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this binding type without a cast at
    // the call site.
    return ViewDataBinding.<RecyclerViewListItemConsentementBinding>inflateInternal(inflater, R.layout.recycler_view_list_item_consentement, root, attachToRoot, component);
  }
}
