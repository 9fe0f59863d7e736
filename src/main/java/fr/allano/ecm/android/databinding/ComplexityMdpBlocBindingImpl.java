/*
 * Binds a password-complexity panel to a password view model: the password text goes through
 * several PasswordUtils checks, each result checks one checkbox, and a ComplexityCase supplies the
 * progress bar's percentage and color. State lives in mDirtyFlags, a bit mask that the setters and
 * the LiveData observer set under the instance lock, and that executeBindings reads and clears.
 * Bit 0x1 marks a new passwordValue, 0x2 a new view model, and 0x4 a full refresh that also
 * applies the fixed wordings and the info-button popup. Each check is recomputed in full on every
 * pass, so none is cached between passes.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.IPasswordViewModel;
import fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo;
import fr.allano.ecm.android.ecm.modules.utils.security.ComplexityCase;
import fr.allano.ecm.android.ecm.modules.utils.security.PasswordBinding;
import fr.allano.ecm.android.ecm.modules.utils.security.PasswordUtils;
import fr.allano.ecm.android.ecm.utils.BindingAdapterUtils;

/**
 * Holds one observable, the passwordValue LiveData at local field id 0, which is why the super
 * call passes a local field count of 1.
 */
public class ComplexityMdpBlocBindingImpl extends ComplexityMdpBlocBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two grid columns are looked up by resource id (binding slots 8 and 9); the
        // other eight slots, 0 to 7, are views that mapBindings finds through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.column1, 8);
        sViewsWithIds.put(R.id.column2, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ComplexityMdpBlocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the total slot count: the root layout, seven bound views and the two id-only
        // columns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ComplexityMdpBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order, so for example the
        // caps-limit checkbox is slot 4 while the char-range checkbox is slot 2.
        super(bindingComponent, root, 1
            , (GridLayout) bindings[8]
            , (GridLayout) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            );
        // Each tagged view has its binding tag cleared once its slot has been read, so the view
        // carries no binding tag afterward.
        this.ibInfo.setTag(null);
        this.ivCheckCapsLimit.setTag(null);
        this.ivCheckCharRange.setTag(null);
        this.ivCheckLowercaseLimit.setTag(null);
        this.ivCheckNumericalLimit.setTag(null);
        this.ivCheckSpecialChar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressPassword.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and requests the first pass, so the static wordings are
        // applied at least once even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: the full-refresh bit alone is enough because every
                // recompute block tests the mask 0x7, which includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (viewModel 27); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((IPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable IPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks only the view model bit, so the next pass recomputes the checks and the
            // progress bar but skips the static wordings guarded by 0x4.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that variable 27 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the passwordValue LiveData registered in executeBindings; any
                // other id is ignored and reports no change.
                return onChangeViewModelPasswordValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // A new password value sets bit 0x1, and returning true makes the framework
                // schedule a rebind that reruns all checks.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsComplexityLengthValidStrPassword = false;
        boolean viewModelIsSpecialCharComplexityValidStrPassword = false;
        boolean viewModelIsLowerCaseComplexityValidStrPassword = false;
        int viewModelGetComplexityStateStrPasswordProgressColorRes = 0;
        int viewModelGetComplexityStateStrPasswordProgressPercentage = 0;
        boolean viewModelIsDigitComplexityValidStrPassword = false;
        boolean viewModelIsUpperCaseComplexityValidStrPassword = false;
        IPasswordViewModel viewModel = mViewModel;
        java.lang.String strPassword = null;
        ComplexityCase viewModelGetComplexityStateStrPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordValue = null;

        // Any of the three bits triggers a full recompute. For example, typing sets 0x1, the mask
        // test 0x1 & 0x7 is nonzero, and so all five checks and the progress state are recomputed
        // from the current text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.passwordValue
                    viewModelPasswordValue = viewModel.getPasswordValue();
                }
                // Registration runs even when the LiveData is null, so swapping or clearing the
                // view model moves the observer to the current LiveData at slot 0.
                updateLiveDataRegistration(0, viewModelPasswordValue);


                // With no view model or no LiveData, strPassword stays null and is still passed to
                // every PasswordUtils check.
                if (viewModelPasswordValue != null) {
                    // read viewModel.passwordValue.getValue()
                    strPassword = viewModelPasswordValue.getValue();
                }


                // read PasswordUtils.isComplexityLengthValid(strPassword)
                viewModelIsComplexityLengthValidStrPassword = PasswordUtils.isComplexityLengthValid(strPassword);
                // read PasswordUtils.isSpecialCharComplexityValid(strPassword)
                viewModelIsSpecialCharComplexityValidStrPassword = PasswordUtils.isSpecialCharComplexityValid(strPassword);
                // read PasswordUtils.isLowerCaseComplexityValid(strPassword)
                viewModelIsLowerCaseComplexityValidStrPassword = PasswordUtils.isLowerCaseComplexityValid(strPassword);
                // read PasswordUtils.getComplexityState(strPassword)
                viewModelGetComplexityStateStrPassword = PasswordUtils.getComplexityState(strPassword);
                // read PasswordUtils.isDigitComplexityValid(strPassword)
                viewModelIsDigitComplexityValidStrPassword = PasswordUtils.isDigitComplexityValid(strPassword);
                // read PasswordUtils.isUpperCaseComplexityValid(strPassword)
                viewModelIsUpperCaseComplexityValidStrPassword = PasswordUtils.isUpperCaseComplexityValid(strPassword);
                // When no complexity state is returned, the percentage and color resource both
                // stay 0 and are passed to the progress bar as such.
                if (viewModelGetComplexityStateStrPassword != null) {
                    // read PasswordUtils.getComplexityState(strPassword).progressColorRes
                    viewModelGetComplexityStateStrPasswordProgressColorRes = viewModelGetComplexityStateStrPassword.getProgressColorRes();
                    // read PasswordUtils.getComplexityState(strPassword).progressPercentage
                    viewModelGetComplexityStateStrPasswordProgressPercentage = viewModelGetComplexityStateStrPassword.getProgressPercentage();
                }
        }
        // Set only by the first pass or by invalidateAll, so the wording keys and the popup click
        // handler are not re-applied on each keystroke.
        if ((dirtyFlags & 0x4L) != 0) {

            PasswordBinding.showECMPopupOnClick(this.ibInfo, ECMInfo.MDP_DIFF_CAR);
            BindingAdapterUtils.setWording(this.ivCheckCapsLimit, "complexite_mdp_1_majuscule");
            BindingAdapterUtils.setWording(this.ivCheckCharRange, "complexite_mdp_8_char");
            BindingAdapterUtils.setWording(this.ivCheckLowercaseLimit, "complexite_mdp_1_minuscule");
            BindingAdapterUtils.setWording(this.ivCheckNumericalLimit, "complexite_mdp_1_chiffre_au_moins");
            BindingAdapterUtils.setWording(this.ivCheckSpecialChar, "complexite_mdp_special_char");
        }
        // Runs under the same mask as the compute block, so the checkboxes and the progress bar
        // always receive the values computed in this same pass.
        if ((dirtyFlags & 0x7L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.ivCheckCapsLimit, viewModelIsUpperCaseComplexityValidStrPassword);
            CompoundButtonBindingAdapter.setChecked(this.ivCheckCharRange, viewModelIsComplexityLengthValidStrPassword);
            CompoundButtonBindingAdapter.setChecked(this.ivCheckLowercaseLimit, viewModelIsLowerCaseComplexityValidStrPassword);
            CompoundButtonBindingAdapter.setChecked(this.ivCheckNumericalLimit, viewModelIsDigitComplexityValidStrPassword);
            CompoundButtonBindingAdapter.setChecked(this.ivCheckSpecialChar, viewModelIsSpecialCharComplexityValidStrPassword);
            BindingAdapterUtils.setProgressAnimate(this.progressPassword, viewModelGetComplexityStateStrPasswordProgressPercentage, viewModelGetComplexityStateStrPasswordProgressColorRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordValue
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
