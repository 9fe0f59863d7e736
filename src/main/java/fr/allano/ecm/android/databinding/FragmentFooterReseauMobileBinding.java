package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Links to the network weather and the coverage map.
 */
public abstract class FragmentFooterReseauMobileBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameCouverture;
    @NonNull
    public final FrameLayout frameReseauMobile;
    @NonNull
    public final TextView txtCouverture;
    @NonNull
    public final TextView txtMeteoReseau;

    protected FragmentFooterReseauMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frameCouverture,
        FrameLayout frameReseauMobile,
        TextView txtCouverture,
        TextView txtMeteoReseau) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameCouverture = frameCouverture;
        this.frameReseauMobile = frameReseauMobile;
        this.txtCouverture = txtCouverture;
        this.txtMeteoReseau = txtMeteoReseau;
    }
}
