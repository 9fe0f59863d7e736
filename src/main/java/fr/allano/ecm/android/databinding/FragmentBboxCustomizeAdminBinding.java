package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The Bbox administration password card.
 */
public abstract class FragmentBboxCustomizeAdminBinding extends ViewDataBinding {

    protected FragmentBboxCustomizeAdminBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
