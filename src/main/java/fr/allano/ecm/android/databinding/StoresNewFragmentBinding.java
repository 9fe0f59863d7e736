/*
 * Exposes the recycler view of a layout that has no bound variables, so its only member is this
 * handle, filled in from the constructor.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StoresNewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyRecycler;

  protected StoresNewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView historyRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyRecycler = historyRecycler;
  }
}
