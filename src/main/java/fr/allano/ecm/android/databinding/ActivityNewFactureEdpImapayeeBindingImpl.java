/*
 * Binds the EDP unpaid-instalments layout to a ViewModelEcheancierEdp. Five LiveData getters each
 * feed one text view, and a click on rvBtnPayer goes to onClickVoirMesFacturesImpayees. Each
 * LiveData has a registration index (0 to 4) and a dirty bit (0x1 to 0x10); the view model owns
 * 0x40 and constant bindings own 0x80. When a LiveData changes, onFieldChange sets its bit.
 * executeBindings then reads and sets text only for the groups whose mask matches the pending
 * bits, and moves each observation to the LiveData the model currently returns.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNewFactureEdpImapayeeBindingImpl extends ActivityNewFactureEdpImapayeeBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine views (slots 7 to 15) have ids but no binding tags, so mapBindings finds them
        // through this table; they are exposed but never written by this binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362954, 7);
        sViewsWithIds.put(2131362955, 8);
        sViewsWithIds.put(2131362813, 9);
        sViewsWithIds.put(2131362638, 10);
        sViewsWithIds.put(2131362599, 11);
        sViewsWithIds.put(2131363672, 12);
        sViewsWithIds.put(2131363231, 13);
        sViewsWithIds.put(2131363101, 14);
        sViewsWithIds.put(2131362930, 15);
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;

    public ActivityNewFactureEdpImapayeeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0, the six tagged bound views at 1 to 6, and the id-only
        // views at 7 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityNewFactureEdpImapayeeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of tracked LiveData slots, matching indices 0 to 4 in
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Only the root and the six tagged views had binding tags to clear.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvBtnPayer.setTag(null);
        this.txtDate.setTag(null);
        this.txtEdpImpayees.setTag(null);
        this.txtLibelleMensualiteSurTotale.setTag(null);
        this.txtNombre.setTag(null);
        this.txtPrixMensualite.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        // This overwrites the all-ones start value with 0x80; the model is still null, so the
        // first bind attaches the listener and sets every text from empty locals.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 falls inside every group mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so
                // invalidateAll reads all five LiveData again as well as attaching the listener.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 27 is accepted; any other id returns false.
        boolean variableSet = true;
        // 27 is the id of the viewModel variable
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is also inside every group mask, so a new model re-reads all five getters and
            // re-registers each observation.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration; returning true lets the
        // base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetTotalImpayeARegulariser((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
            case 1 :
                return onChangeViewModelGetTitre((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGetTotalMensualite((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
            case 3 :
                return onChangeViewModelGetSousTitre((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetFormattedMontantEdpImpayes((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 drives txtEdpImpayees; only fieldId 0 counts, and any other id returns false without
     * marking anything dirty.
     */
    private boolean onChangeViewModelGetTotalImpayeARegulariser(androidx.lifecycle.LiveData<android.text.Spanned> ViewModelGetTotalImpayeARegulariser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives txtNombre.
     */
    private boolean onChangeViewModelGetTitre(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTitre, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives txtLibelleMensualiteSurTotale.
     */
    private boolean onChangeViewModelGetTotalMensualite(androidx.lifecycle.LiveData<android.text.Spanned> ViewModelGetTotalMensualite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives txtDate.
     */
    private boolean onChangeViewModelGetSousTitre(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetSousTitre, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives txtPrixMensualite.
     */
    private boolean onChangeViewModelGetFormattedMontantEdpImpayes(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetFormattedMontantEdpImpayes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * There is only one callback, so sourceId is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local; if it is null, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickVoirMesFacturesImpayees(getRoot().getContext());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a LiveData change during the bind sets its bit
            // again for the next pass.
            mDirtyFlags = 0;
        }
        android.text.Spanned viewModelGetTotalImpayeARegulariserGetValue = null;
        java.lang.String viewModelGetTitreGetValue = null;
        android.text.Spanned viewModelGetTotalMensualiteGetValue = null;
        // Read once, so every getter in this pass calls the same model even if setViewModel runs
        // at the same time.
        fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp viewModel = mViewModel;
        java.lang.String viewModelGetSousTitreGetValue = null;
        java.lang.String viewModelGetFormattedMontantEdpImpayesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetSousTitre = null;
        androidx.lifecycle.LiveData<android.text.Spanned> viewModelGetTotalImpayeARegulariser = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTitre = null;
        androidx.lifecycle.LiveData<android.text.Spanned> viewModelGetTotalMensualite = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetFormattedMontantEdpImpayes = null;

        // 0xdf covers bits 0x1 to 0x10 plus 0x40 and 0x80; bit 0x20 is never set by this class.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: if only the title LiveData changes, flags are 0x2, so only the 0xc2 block
            // runs; 0x2 & 0xc1 is 0, so the other blocks are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTotalImpayeARegulariser()
                        viewModelGetTotalImpayeARegulariser = viewModel.getTotalImpayeARegulariser();
                    }
                    // When the model is null, null is registered, which drops any earlier
                    // observation at slot 0.
                    updateLiveDataRegistration(0, viewModelGetTotalImpayeARegulariser);


                    // A missing LiveData or an unset value leaves the local null, and that null is
                    // what setText receives.
                    if (viewModelGetTotalImpayeARegulariser != null) {
                        // read viewModel.getTotalImpayeARegulariser().getValue()
                        viewModelGetTotalImpayeARegulariserGetValue = viewModelGetTotalImpayeARegulariser.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitre()
                        viewModelGetTitre = viewModel.getTitre();
                    }
                    updateLiveDataRegistration(1, viewModelGetTitre);


                    if (viewModelGetTitre != null) {
                        // read viewModel.getTitre().getValue()
                        viewModelGetTitreGetValue = viewModelGetTitre.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTotalMensualite()
                        viewModelGetTotalMensualite = viewModel.getTotalMensualite();
                    }
                    updateLiveDataRegistration(2, viewModelGetTotalMensualite);


                    if (viewModelGetTotalMensualite != null) {
                        // read viewModel.getTotalMensualite().getValue()
                        viewModelGetTotalMensualiteGetValue = viewModelGetTotalMensualite.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSousTitre()
                        viewModelGetSousTitre = viewModel.getSousTitre();
                    }
                    updateLiveDataRegistration(3, viewModelGetSousTitre);


                    if (viewModelGetSousTitre != null) {
                        // read viewModel.getSousTitre().getValue()
                        viewModelGetSousTitreGetValue = viewModelGetSousTitre.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFormattedMontantEdpImpayes()
                        viewModelGetFormattedMontantEdpImpayes = viewModel.getFormattedMontantEdpImpayes();
                    }
                    updateLiveDataRegistration(4, viewModelGetFormattedMontantEdpImpayes);


                    if (viewModelGetFormattedMontantEdpImpayes != null) {
                        // read viewModel.getFormattedMontantEdpImpayes().getValue()
                        viewModelGetFormattedMontantEdpImpayesGetValue = viewModelGetFormattedMontantEdpImpayes.getValue();
                    }
            }
        }
        // The listener is attached only on constant binds, since the same callback object serves
        // every model.
        if ((dirtyFlags & 0x80L) != 0) {

            this.rvBtnPayer.setOnClickListener(mCallback14);
        }
        // Each setter uses the same mask as its read block, so a view is written only in a pass
        // that just read its value; views of unchanged LiveData keep their text.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, viewModelGetSousTitreGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEdpImpayees, viewModelGetTotalImpayeARegulariserGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLibelleMensualiteSurTotale, viewModelGetTotalMensualiteGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNombre, viewModelGetTitreGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPrixMensualite, viewModelGetFormattedMontantEdpImpayesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getTotalImpayeARegulariser()
        flag 1 (0x2L): viewModel.getTitre()
        flag 2 (0x4L): viewModel.getTotalMensualite()
        flag 3 (0x8L): viewModel.getSousTitre()
        flag 4 (0x10L): viewModel.getFormattedMontantEdpImpayes()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null (constant bindings)
    flag mapping end*/
}
