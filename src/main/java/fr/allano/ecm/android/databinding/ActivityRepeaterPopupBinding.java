package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The repeater pop-up.
 */
public abstract class ActivityRepeaterPopupBinding extends ViewDataBinding {

    protected ActivityRepeaterPopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
