package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;

/**
 * One test bench of the debug picker: its name.
 */
public abstract class ItemBancBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtBancType;
    @Bindable
    protected BancWeb.BANCS mBanc;

    protected ItemBancBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtBancType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtBancType = txtBancType;
    }

    public abstract void setBanc(@Nullable BancWeb.BANCS banc);

    @Nullable
    public BancWeb.BANCS getBanc() {
        return mBanc;
    }
}
