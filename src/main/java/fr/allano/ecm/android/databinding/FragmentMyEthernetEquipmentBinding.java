/*
 * Abstract binding for the Ethernet equipment layout; its only state is the bindable view model,
 * which subclasses set through setViewModel and read when binding.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel;

public abstract class FragmentMyEthernetEquipmentBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setViewModel. It may be null, and the implementation treats null as
   * having no ethernet list.
   */
  @Bindable
  protected MyEquipmentViewModel mViewModel;

  protected FragmentMyEthernetEquipmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MyEquipmentViewModel viewModel);
}
