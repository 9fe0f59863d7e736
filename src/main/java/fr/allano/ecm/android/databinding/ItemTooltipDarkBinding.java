package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A dark tooltip: icon, title and text.
 */
public abstract class ItemTooltipDarkBinding extends ViewDataBinding {

    protected ItemTooltipDarkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
