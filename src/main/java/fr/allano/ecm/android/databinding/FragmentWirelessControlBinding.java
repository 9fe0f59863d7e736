/*
 * Abstract binding that exposes two cards, a RecyclerView named horaires and three text views of
 * its layout, and holds an AccessControlViewModel. setViewModel is abstract, so the concrete class
 * decides which dirty bit a new view model sets and how it is bound. The constructor only stores
 * the views it is given.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWirelessControlBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView action;
    @NonNull
    public final TextView addRule;
    @NonNull
    public final androidx.cardview.widget.CardView card1;
    @NonNull
    public final TextView desc;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView horaires;
    @NonNull
    public final TextView title;
    /**
     * Protected so the subclass's setViewModel can store it; it stays null until that method is
     * called.
     */
    protected fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel mViewModel;

    protected FragmentWirelessControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.cardview.widget.CardView action, TextView addRule,
        androidx.cardview.widget.CardView card1, TextView desc,
        androidx.recyclerview.widget.RecyclerView horaires, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.addRule = addRule;
        this.card1 = card1;
        this.desc = desc;
        this.horaires = horaires;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel viewModel);
}
