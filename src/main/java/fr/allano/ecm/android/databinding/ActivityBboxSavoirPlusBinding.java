package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * More about the Bbox administration password.
 */
public abstract class ActivityBboxSavoirPlusBinding extends ViewDataBinding {

    protected ActivityBboxSavoirPlusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
