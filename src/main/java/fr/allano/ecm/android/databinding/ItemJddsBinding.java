/*
 * Declares the item layout's binding type, with the TextView field and the web item it shows; the
 * subclass maps the views and fills them.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;

public abstract class ItemJddsBinding extends ViewDataBinding {
    protected ItemJddsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , TextView idText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idText = idText;
    }
    
    @Nullable
    public final TextView idText;

    /**
     * Read by the subclass's update and text-change code; this class declares no setter for it.
     */
    @Nullable
    protected BancWeb.WEB mWeb;

}
