/*
 * Abstract binding for the equipment dialog layout, holding the action button, card, image and
 * title views; it declares no bindable variables, and the constructor only stores the references a
 * subclass passes in.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMyEquipmentDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button action;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The view arguments come from the subclass's mapped slot array, already cast to these types.
   */
  protected FragmentMyEquipmentDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button action, CardView card, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.card = card;
    this.image = image;
    this.title = title;
  }
}
