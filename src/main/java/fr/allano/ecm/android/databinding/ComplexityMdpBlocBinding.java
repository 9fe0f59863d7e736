/*
 * Declares the binding for the password complexity block. It exposes two grids, an info button,
 * five check boxes and a progress bar as public final fields, and holds the view model that drives
 * them. The model is typed by the IPasswordViewModel interface, so the password screen's binding
 * can pass in its own view model.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.IPasswordViewModel;

public abstract class ComplexityMdpBlocBinding extends ViewDataBinding {
    @NonNull
    public final GridLayout gridComplexiteFirst;
    @NonNull
    public final GridLayout gridComplexiteSecond;
    @NonNull
    public final ImageButton ibInfo;
    @NonNull
    public final MaterialCheckBox ivCheckCapsLimit;
    @NonNull
    public final MaterialCheckBox ivCheckCharRange;
    @NonNull
    public final MaterialCheckBox ivCheckLowercaseLimit;
    @NonNull
    public final MaterialCheckBox ivCheckNumericalLimit;
    @NonNull
    public final MaterialCheckBox ivCheckSpecialChar;
    @NonNull
    public final ProgressBar progressPassword;

    @Bindable
    protected IPasswordViewModel mViewModel;

    /**
     * Only stores the views passed in; the local field count goes to the base class, which sizes
     * its observer table from it.
     */
    protected ComplexityMdpBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
        GridLayout gridComplexiteFirst, GridLayout gridComplexiteSecond, ImageButton ibInfo,
        MaterialCheckBox ivCheckCapsLimit, MaterialCheckBox ivCheckCharRange,
        MaterialCheckBox ivCheckLowercaseLimit, MaterialCheckBox ivCheckNumericalLimit,
        MaterialCheckBox ivCheckSpecialChar, ProgressBar progressPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridComplexiteFirst = gridComplexiteFirst;
        this.gridComplexiteSecond = gridComplexiteSecond;
        this.ibInfo = ibInfo;
        this.ivCheckCapsLimit = ivCheckCapsLimit;
        this.ivCheckCharRange = ivCheckCharRange;
        this.ivCheckLowercaseLimit = ivCheckLowercaseLimit;
        this.ivCheckNumericalLimit = ivCheckNumericalLimit;
        this.ivCheckSpecialChar = ivCheckSpecialChar;
        this.progressPassword = progressPassword;
    }

    /**
     * The password screen's binding calls this from executeBindings with its own view model
     * whenever flag 0x4 or 0x8 is pending.
     */
    public abstract void setViewModel(@Nullable IPasswordViewModel viewModel);
}
