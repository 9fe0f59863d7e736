/*
 * Abstract binding whose only member is the TouchImageView field mTouchImage, set once in the
 * constructor. It declares no variables.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTouchImageBinding extends ViewDataBinding {

    @NonNull
    public final fr.allano.ecm.android.ecm.modules.utils.image.touchimageview.TouchImageView mTouchImage;

    protected FragmentTouchImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        fr.allano.ecm.android.ecm.modules.utils.image.touchimageview.TouchImageView mTouchImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTouchImage = mTouchImage;
    }
}
