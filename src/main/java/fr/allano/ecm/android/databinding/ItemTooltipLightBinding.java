package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A light tooltip: icon, title and text.
 */
public abstract class ItemTooltipLightBinding extends ViewDataBinding {

    protected ItemTooltipLightBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
