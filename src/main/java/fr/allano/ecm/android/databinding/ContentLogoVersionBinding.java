/*
 * Base binding that exposes the version TextView of a logo layout.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentLogoVersionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvVersion;

    protected ContentLogoVersionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvVersion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvVersion = tvVersion;
    }
}
