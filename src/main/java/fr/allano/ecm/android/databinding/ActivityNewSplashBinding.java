/*
 * Abstract holder for the splash screen views: the constructor stores two ImageViews and three
 * TextViews passed in by a subclass in public final fields. setViewModel is left abstract, so the
 * subclass decides how a newly stored model leads to a rebind.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmSplashViewModel;

public abstract class ActivityNewSplashBinding extends ViewDataBinding {
    public final ImageView imgLoading;
    public final ImageView logoBouygues;
    public final TextView tvHello;
    public final TextView tvName;
    public final TextView tvVersionSplash;
    /**
     * Stays null until a view model is set. The subclass reads it with null checks.
     */
    protected EcmSplashViewModel mViewModel;

    protected ActivityNewSplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgLoading
        , ImageView logoBouygues
        , TextView tvHello
        , TextView tvName
        , TextView tvVersionSplash
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLoading = imgLoading;
        this.logoBouygues = logoBouygues;
        this.tvHello = tvHello;
        this.tvName = tvName;
        this.tvVersionSplash = tvVersionSplash;
    }

    public abstract void setViewModel(EcmSplashViewModel viewModel);
}
