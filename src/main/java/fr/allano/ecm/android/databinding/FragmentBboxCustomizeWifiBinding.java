package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The Wi-Fi name and password card.
 */
public abstract class FragmentBboxCustomizeWifiBinding extends ViewDataBinding {

    protected FragmentBboxCustomizeWifiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
