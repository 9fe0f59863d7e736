/*
 * Declares the settings screen binding: it keeps final references to seven views (three
 * CustomECMParamsButton, two SwitchCompat, a RelativeLayout and a TextView) plus a protected
 * NewParametreViewModel slot. Setting the view model is left to a subclass.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel;
import fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton;

/**
 * The implementing subclass locates the views, passes them to the constructor and implements
 * setViewModel.
 */
public abstract class ActivityNewParametreBinding extends ViewDataBinding {

    @NonNull
    public final CustomECMParamsButton containerV3d;

    @NonNull
    public final CustomECMParamsButton layoutCgu;

    @NonNull
    public final CustomECMParamsButton layoutFavoris;

    @NonNull
    public final RelativeLayout relativePopup;

    @NonNull
    public final SwitchCompat switchSenseId;

    @NonNull
    public final SwitchCompat switchV3d;

    @NonNull
    public final TextView tvAppVersion;

    /**
     * Protected so that the implementing subclass can store and read the current view model.
     */
    protected NewParametreViewModel mViewModel;

    /**
     * The views arrive already resolved and are stored as given; _localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected ActivityNewParametreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomECMParamsButton containerV3d
        , CustomECMParamsButton layoutCgu
        , CustomECMParamsButton layoutFavoris
        , RelativeLayout relativePopup
        , SwitchCompat switchSenseId
        , SwitchCompat switchV3d
        , TextView tvAppVersion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerV3d = containerV3d;
        this.layoutCgu = layoutCgu;
        this.layoutFavoris = layoutFavoris;
        this.relativePopup = relativePopup;
        this.switchSenseId = switchSenseId;
        this.switchV3d = switchV3d;
        this.tvAppVersion = tvAppVersion;
    }

    /**
     * Accepts null, so an implementation has to handle a cleared view model.
     */
    public abstract void setViewModel(@Nullable NewParametreViewModel viewModel);
}
