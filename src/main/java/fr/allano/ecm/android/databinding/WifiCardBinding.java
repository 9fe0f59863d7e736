/*
 * Declares the binding for a Wi-Fi card that holds one equipment variable and no exposed views; a
 * subclass implements setEquipment to store the value and pass it on.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public abstract class WifiCardBinding extends ViewDataBinding {
  @Bindable
  protected Equipment mEquipment;

  protected WifiCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEquipment(@Nullable Equipment equipment);
}
