package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The loading animation over a screen, on a layer that takes the touches while it shows.
 */
public abstract class LoaderAnimationBlockerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView basedLoaderAnimation;

    protected LoaderAnimationBlockerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView basedLoaderAnimation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.basedLoaderAnimation = basedLoaderAnimation;
    }
}
