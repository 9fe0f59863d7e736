/*
 * Declares the view handles of the device Wi-Fi card (its card container; name, address and debit
 * texts; holder and strength images) plus the equipment variable a subclass binds into them.
 * Compared with the decoder card, it has a strength image where that card has channel and tv
 * images.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public abstract class WifiDeviceCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView debit;

  @NonNull
  public final ImageView holder;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView strength;

  /**
   * Only setEquipment should write this field, because it also flags the change for the next
   * rebind.
   */
  @Bindable
  protected Equipment mEquipment;

  protected WifiDeviceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, CardView card, TextView debit, ImageView holder, TextView name,
      ImageView strength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.card = card;
    this.debit = debit;
    this.holder = holder;
    this.name = name;
    this.strength = strength;
  }

  public abstract void setEquipment(@Nullable Equipment equipment);
}
