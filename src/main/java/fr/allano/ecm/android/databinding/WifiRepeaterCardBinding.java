/*
 * Holds the view handles and the equipment slot for the repeater card binding. The concrete
 * subclass fills them from its inflated layout and implements setEquipment.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public abstract class WifiRepeaterCardBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView address;
    public final androidx.cardview.widget.CardView card;
    public final android.widget.TextView debit;
    public final android.widget.ImageView holder;
    public final android.widget.TextView name;
    public final android.widget.ImageView plus;
    public final androidx.recyclerview.widget.RecyclerView repeaterItems;
    public final android.widget.ImageView strength;
    /**
     * setEquipment in the subclass writes this. Each executeBindings pass and each card click
     * reads it back.
     */
    protected Equipment mEquipment;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve. Each view is
     * stored once here, and the final fields never change afterwards.
     */
    protected WifiRepeaterCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView address
        , androidx.cardview.widget.CardView card
        , android.widget.TextView debit
        , android.widget.ImageView holder
        , android.widget.TextView name
        , android.widget.ImageView plus
        , androidx.recyclerview.widget.RecyclerView repeaterItems
        , android.widget.ImageView strength
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.card = card;
        this.debit = debit;
        this.holder = holder;
        this.name = name;
        this.plus = plus;
        this.repeaterItems = repeaterItems;
        this.strength = strength;
    }
    /**
     * The implementation stores the equipment, marks it dirty, notifies id 6 and requests a
     * rebind.
     */
    public abstract void setEquipment(Equipment equipment);
}
