/*
 * Declares the view handles of the decoder Wi-Fi card (its card container; name, address and debit
 * texts; channel, holder and tv images) plus the equipment variable a subclass renders into them.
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

public abstract class WifiDecoderCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView channel;

  @NonNull
  public final TextView debit;

  @NonNull
  public final ImageView holder;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView tv;

  /**
   * Only setEquipment should write this field, because it also flags the change for the next
   * rebind.
   */
  @Bindable
  protected Equipment mEquipment;

  protected WifiDecoderCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, CardView card, ImageView channel, TextView debit, ImageView holder,
      TextView name, ImageView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.card = card;
    this.channel = channel;
    this.debit = debit;
    this.holder = holder;
    this.name = name;
    this.tv = tv;
  }

  public abstract void setEquipment(@Nullable Equipment equipment);
}
