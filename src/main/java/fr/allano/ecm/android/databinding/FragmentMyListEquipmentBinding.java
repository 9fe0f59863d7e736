/*
 * Abstract binding for the equipment list layout. It holds an ethernet and a wifi RecyclerView,
 * each with a LinearLayout title view, plus the bindable view model. The constructor only stores
 * the view references a subclass passes in. Subclasses implement setViewModel and bind whatever
 * the layout's expressions read from the view model.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel;

public abstract class FragmentMyListEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ethernetItems;

  @NonNull
  public final LinearLayout ethernetTitle;

  @NonNull
  public final RecyclerView wifiItems;

  @NonNull
  public final LinearLayout wifiTitle;

  /**
   * Set through the subclass's setViewModel and may be null. The subclass's bindings read it.
   */
  @Bindable
  protected MyEquipmentViewModel mViewModel;

  protected FragmentMyListEquipmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView ethernetItems, LinearLayout ethernetTitle,
      RecyclerView wifiItems, LinearLayout wifiTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ethernetItems = ethernetItems;
    this.ethernetTitle = ethernetTitle;
    this.wifiItems = wifiItems;
    this.wifiTitle = wifiTitle;
  }

  public abstract void setViewModel(@Nullable MyEquipmentViewModel viewModel);
}
