/*
 * Declares the parental control screen's views (cards, texts, and the devices and horaires
 * RecyclerViews) as public fields, with a protected AccessControlViewModel field for subclasses.
 * The constructor only stores the views it is given, and the abstract setViewModel leaves binding
 * logic to subclasses.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentParentalControlBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.cardview.widget.CardView action;
    @NonNull
    public final android.widget.TextView addDevice;
    @NonNull
    public final android.widget.TextView addRule;
    @NonNull
    public final androidx.cardview.widget.CardView card;
    @NonNull
    public final androidx.cardview.widget.CardView card1;
    @NonNull
    public final android.widget.TextView desc;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView devices;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView horaires;
    @NonNull
    public final android.widget.TextView title;
    // variables
    protected fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel mViewModel;

    /**
     * Several arguments of the same type sit side by side (addDevice and addRule, card and card1,
     * devices and horaires). A subclass call that swaps them would still compile but would bind
     * the wrong views.
     */
    protected FragmentParentalControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.cardview.widget.CardView action,
        android.widget.TextView addDevice,
        android.widget.TextView addRule,
        androidx.cardview.widget.CardView card,
        androidx.cardview.widget.CardView card1,
        android.widget.TextView desc,
        androidx.recyclerview.widget.RecyclerView devices,
        androidx.recyclerview.widget.RecyclerView horaires,
        android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.addDevice = addDevice;
        this.addRule = addRule;
        this.card = card;
        this.card1 = card1;
        this.desc = desc;
        this.devices = devices;
        this.horaires = horaires;
        this.title = title;
    }

    /**
     * Implementations receive the AccessControlViewModel the layout reads; null is allowed.
     */
    public abstract void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel ViewModel);
}
