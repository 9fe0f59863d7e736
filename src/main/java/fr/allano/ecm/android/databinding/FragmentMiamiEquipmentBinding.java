/*
 * Abstract data-binding class for the Miami equipment layout. It holds typed references to a box
 * image, four device images, four connecting line views and four included ethernet card bindings,
 * plus the bindable equipment list. The constructor only stores what a subclass passes in, and it
 * registers each card as a contained binding so this binding can manage it. Subclasses implement
 * setEquipments to fill mEquipments and drive the cards.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

import java.util.List;

public abstract class FragmentMiamiEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView box;

  @NonNull
  public final ImageView device1;

  @NonNull
  public final ImageView device2;

  @NonNull
  public final ImageView device3;

  @NonNull
  public final ImageView device4;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final EthernetCardBinding view1;

  @NonNull
  public final EthernetCardBinding view2;

  @NonNull
  public final EthernetCardBinding view3;

  @NonNull
  public final EthernetCardBinding view4;

  /**
   * Holds the list last passed to setEquipments. The implementation reads it in executeBindings
   * and sends its first four items to the cards.
   */
  @Bindable
  protected List<Equipment> mEquipments;

  protected FragmentMiamiEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView box, ImageView device1, ImageView device2, ImageView device3, ImageView device4,
      View line1, View line2, View line3, View line4, EthernetCardBinding view1,
      EthernetCardBinding view2, EthernetCardBinding view3, EthernetCardBinding view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.box = box;
    this.device1 = device1;
    this.device2 = device2;
    this.device3 = device3;
    this.device4 = device4;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.view1 = view1;
    // Registers each included card as a child of this binding right after it is stored, so the
    // parent ViewDataBinding manages it together with its own views.
    setContainedBinding(this.view1);
    this.view2 = view2;
    setContainedBinding(this.view2);
    this.view3 = view3;
    setContainedBinding(this.view3);
    this.view4 = view4;
    setContainedBinding(this.view4);
  }

  public abstract void setEquipments(@Nullable List<Equipment> equipments);
}
