/*
 * Binds this layout's views to a ViewModelEcheancierMoratoire: five LiveData values fill four text
 * views and set the hidden state of layoutEcheancesImpayee, and clicks on that layout are
 * forwarded to the view model. Each change is recorded as a bit in mDirtyFlags. setViewModel,
 * invalidateAll and the LiveData observers set bits and request a rebind, and executeBindings then
 * takes and clears the bits and refreshes only the views whose masks match. Each LiveData is
 * observed in a fixed slot from 0 to 4, and that slot number ties updateLiveDataRegistration to
 * onFieldChange and to the flag bit of the same position.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.BR;
import fr.allano.ecm.android.R;

public class ActivityNewFactureMoratoireBindingImpl extends ActivityNewFactureMoratoireBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so there is nothing to map here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slot in the bindings array.
     * Slots 0 to 5 hold the root and the bound views, which mapBindings finds by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.arrow_swipe_left, 6);
        sViewsWithIds.put(R.id.arrow_swipe_right, 7);
        sViewsWithIds.put(R.id.btn_echeancier, 8);
        sViewsWithIds.put(R.id.btn_historique_paiements, 9);
        sViewsWithIds.put(R.id.btn_payer_impayee_moratoire, 10);
        sViewsWithIds.put(R.id.btn_payer_mensualite, 11);
        sViewsWithIds.put(R.id.containerBtnReglerEcheance, 12);
        sViewsWithIds.put(R.id.innerTabLayout, 13);
        sViewsWithIds.put(R.id.layout_echeances_totale, 14);
        sViewsWithIds.put(R.id.par_mois, 15);
        sViewsWithIds.put(R.id.swipe_info_moratorie_for_one_month, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public ActivityNewFactureMoratoireBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array: the root at 0, five bound views at 1 to 5, and
        // eleven views known only by id at 6 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityNewFactureMoratoireBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching slots 0 to 4 in onFieldChange. The
        // array entries must be passed in the exact order of the parent constructor's parameters.
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[15]
                , (com.google.android.material.tabs.TabLayout) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[14]
        );
        // The bound views were found through their tags. The tags are cleared once the view
        // references are held.
        this.layoutEcheancesImpayee.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtDate.setTag(null);
        this.txtLibelleMensualiteSurTotale.setTag(null);
        this.txtNombre.setTag(null);
        this.txtPrixMensualite.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x80, so the first executeBindings reads every value and installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. That is enough because 0x80 is part of
                // every mask that executeBindings tests.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set between rebinds by a LiveData change, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the id of the viewModel variable, the same id that setViewModel notifies. Any
        // other id returns false, telling the caller this layout has no such variable.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every per-value mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so a new view
            // model makes all five LiveData be read again and registered again. The listener flag
            // 0x80 stays clear, so the click listener is not set a second time.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so each cast matches the
        // LiveData type registered in that slot. An unknown slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetTitre((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetMontantTotalAafficher((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
            case 2 :
                return onChangeViewModelGetTotalMensualite((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
            case 3 :
                return onChangeViewModelGetSousTitre((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGestionVisibilityBandeauEcheanceImpayee((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetTitre(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTitre, int fieldId) {
        // LiveData changes arrive with BR._all. Only those changes set this value's bit and return
        // true, which asks for a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetMontantTotalAafficher(androidx.lifecycle.LiveData<android.text.Spanned> ViewModelGetMontantTotalAafficher, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTotalMensualite(androidx.lifecycle.LiveData<android.text.Spanned> ViewModelGetTotalMensualite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSousTitre(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetSousTitre, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGestionVisibilityBandeauEcheanceImpayee(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGestionVisibilityBandeauEcheanceImpayee, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetTitre = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGestionVisibilityBandeauEcheanceImpayee = null;
        android.text.Spanned viewModelGetTotalMensualite = null;
        java.lang.String viewModelGetSousTitre = null;
        fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire viewModel = mViewModel;
        java.lang.Boolean viewModelGestionVisibilityBandeauEcheanceImpayeeGetValue = null;
        boolean safeUnboxViewModelGestionVisibilityBandeauEcheanceImpayeeGetValue = false;
        android.text.Spanned viewModelGetMontantTotalAafficher = null;
        androidx.lifecycle.LiveData<android.text.Spanned> viewModelGetMontantTotalAafficher1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTitre1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetSousTitre1 = null;
        androidx.lifecycle.LiveData<android.text.Spanned> viewModelGetTotalMensualite1 = null;

        // 0xdf is every used bit; 0x20 is never set or read. When no bit is set, this skips all
        // view model reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: when the titre LiveData emits, only bit 0x1 is set. Only the 0xc1 blocks
            // run, so only txtNombre is updated, while a new view model (0x40) or a full
            // invalidate (0x80) also passes this test.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.getTitre()
                    viewModelGetTitre1 = (viewModel != null) ? viewModel.getTitre() : null;
                    // The registration is redone on every pass, so when the view model changes,
                    // the previous LiveData in slot 0 stops being observed. Passing null, when the
                    // view model is null, just drops the observer and leaves the text null.
                    updateLiveDataRegistration(0, viewModelGetTitre1);


                    if (viewModelGetTitre1 != null) {
                        // read viewModel.getTitre().getValue()
                        viewModelGetTitre = viewModelGetTitre1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read viewModel.getMontantTotalAafficher()
                    viewModelGetMontantTotalAafficher1 = (viewModel != null) ? viewModel.getMontantTotalAafficher() : null;
                    updateLiveDataRegistration(1, viewModelGetMontantTotalAafficher1);


                    if (viewModelGetMontantTotalAafficher1 != null) {
                        // read viewModel.getMontantTotalAafficher().getValue()
                        viewModelGetMontantTotalAafficher = viewModelGetMontantTotalAafficher1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read viewModel.getTotalMensualite()
                    viewModelGetTotalMensualite1 = (viewModel != null) ? viewModel.getTotalMensualite() : null;
                    updateLiveDataRegistration(2, viewModelGetTotalMensualite1);


                    if (viewModelGetTotalMensualite1 != null) {
                        // read viewModel.getTotalMensualite().getValue()
                        viewModelGetTotalMensualite = viewModelGetTotalMensualite1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel.getSousTitre()
                    viewModelGetSousTitre1 = (viewModel != null) ? viewModel.getSousTitre() : null;
                    updateLiveDataRegistration(3, viewModelGetSousTitre1);


                    if (viewModelGetSousTitre1 != null) {
                        // read viewModel.getSousTitre().getValue()
                        viewModelGetSousTitre = viewModelGetSousTitre1.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false. A missing view model or an unset LiveData
            // value therefore reaches setHidden as false.
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.gestionVisibilityBandeauEcheanceImpayee()
                    viewModelGestionVisibilityBandeauEcheanceImpayee = (viewModel != null) ? viewModel.gestionVisibilityBandeauEcheanceImpayee() : null;
                    updateLiveDataRegistration(4, viewModelGestionVisibilityBandeauEcheanceImpayee);


                    if (viewModelGestionVisibilityBandeauEcheanceImpayee != null) {
                        // read viewModel.gestionVisibilityBandeauEcheanceImpayee().getValue()
                        viewModelGestionVisibilityBandeauEcheanceImpayeeGetValue = viewModelGestionVisibilityBandeauEcheanceImpayee.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.gestionVisibilityBandeauEcheanceImpayee().getValue())
                safeUnboxViewModelGestionVisibilityBandeauEcheanceImpayeeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGestionVisibilityBandeauEcheanceImpayeeGetValue);
            }
        }
        // The callback object is fixed for this binding's lifetime, so it is attached only on a
        // full invalidation and not on every value change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.layoutEcheancesImpayee.setOnClickListener(mCallback31);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Uses the same mask as the read block above, so the unboxed value is always computed
            // before it is used here.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.layoutEcheancesImpayee, safeUnboxViewModelGestionVisibilityBandeauEcheanceImpayeeGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // viewModelGetSousTitre stays null unless the 0xc8 block ran, which this same mask
            // guarantees. Each text update below follows the same pairing with its read block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, viewModelGetSousTitre);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLibelleMensualiteSurTotale, viewModelGetTotalMensualite);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNombre, viewModelGetTitre);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPrixMensualite, viewModelGetMontantTotalAafficher);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int __internalCallbackId, android.view.View callbackArg_0) {
        // viewModel
        fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read at click time, so the click reaches whichever view model is set now.
        // If none is set, the click does nothing. The callback id is not checked because this
        // class creates only callback 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickEdpImpayee(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titre
        flag 1 (0x2L): viewModel.montantTotalAafficher
        flag 2 (0x4L): viewModel.totalMensualite
        flag 3 (0x8L): viewModel.sousTitre
        flag 4 (0x10L): viewModel.gestionVisibilityBandeauEcheanceImpayee
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
