package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;

/**
 * One web URL set of the debug picker: its name.
 */
public abstract class ItemUrlWebBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtUrlWebType;
    @Bindable
    protected BancWeb.WEB mWeb;

    protected ItemUrlWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtUrlWebType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtUrlWebType = txtUrlWebType;
    }

    public abstract void setWeb(@Nullable BancWeb.WEB web);

    @Nullable
    public BancWeb.WEB getWeb() {
        return mWeb;
    }
}
