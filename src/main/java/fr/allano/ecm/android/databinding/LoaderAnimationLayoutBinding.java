package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The loading animation of a screen: the turning picture that ECMAnimationUtils starts and stops.
 */
public abstract class LoaderAnimationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView basedLoaderAnimation;

    protected LoaderAnimationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView basedLoaderAnimation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.basedLoaderAnimation = basedLoaderAnimation;
    }
}
