/*
 * Keeps the action view's enabled state and the overlayer's hidden state in line with the
 * isConnectedAndHasInternet LiveData of a DashboardViewModel. Replacing the view model or a change
 * in that LiveData sets dirty bits and requests a rebind. executeBindings then reads the current
 * Boolean, unboxes it and applies it and its negation to the two views. Every other view of the
 * layout is only located and handed to the superclass.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentatix.lib.R;

public class FragmentBboxTestFlowBindingImpl extends FragmentBboxTestFlowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings uses these keys to fill slots 3 through 23 of the bindings array; the root
        // (slot 0) and the two expression-bound views (slots 1 and 2) are not listed here.
        sViewsWithIds.put(2131363765, 3);
        sViewsWithIds.put(2131362529, 4);
        sViewsWithIds.put(2131363374, 5);
        sViewsWithIds.put(2131362295, 6);
        sViewsWithIds.put(2131363392, 7);
        sViewsWithIds.put(2131363094, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.message, 10);
        sViewsWithIds.put(R.id.start, 11);
        sViewsWithIds.put(2131363178, 12);
        sViewsWithIds.put(R.id.end, 13);
        sViewsWithIds.put(2131362294, 14);
        sViewsWithIds.put(2131362581, 15);
        sViewsWithIds.put(2131363517, 16);
        sViewsWithIds.put(2131362254, 17);
        sViewsWithIds.put(2131363394, 18);
        sViewsWithIds.put(2131362475, 19);
        sViewsWithIds.put(2131362582, 20);
        sViewsWithIds.put(2131363518, 21);
        sViewsWithIds.put(2131362255, 22);
        sViewsWithIds.put(2131363395, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 means the LiveData value changed, 0x2 means the view model was replaced, 0x4 means
     * a full invalidation. The field stays at -1 until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentBboxTestFlowBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root at 0, action and overlayer at 1 and 2, the rest from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentBboxTestFlowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the isConnectedAndHasInternet LiveData. The
        // arguments follow the superclass constructor's parameter order, which differs from slot
        // order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (fr.allano.ecm.android.ecm.modules.gestionbbox.views.SpeedView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Only the two expression-bound views and the root get their tags cleared.
        this.action.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlayer.setTag(null);
        setRootTag(root);
        // The initial full invalidation makes the first pass set both views even before a view
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 27 is the only one accepted; anything else returns false without side
        // effects.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass call isConnectedAndHasInternet() again and re-register the
            // observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; other ids are
                // ignored.
                return onChangeViewModelIsConnectedAndHasInternet((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsConnectedAndHasInternet(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsConnectedAndHasInternet, int fieldId) {
        // fieldId 0 is the value-change signal; returning true schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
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
            // The bits are copied and cleared under the lock, so changes arriving mid-pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsConnectedAndHasInternetValueNot = false;
        boolean viewModelIsConnectedAndHasInternetBooleanValue = false;
        java.lang.Boolean viewModelIsConnectedAndHasInternetValue = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsConnectedAndHasInternet = null;

        // Any of the three bits recomputes both values from scratch.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isConnectedAndHasInternet()
                    viewModelIsConnectedAndHasInternet = viewModel.isConnectedAndHasInternet();
                }
                // Re-registered on every pass, even with null, so a new view model's LiveData
                // replaces the one observed before.
                updateLiveDataRegistration(0, viewModelIsConnectedAndHasInternet);


                if (viewModelIsConnectedAndHasInternet != null) {
                    // read viewModel.isConnectedAndHasInternet().getValue()
                    viewModelIsConnectedAndHasInternetValue = viewModelIsConnectedAndHasInternet.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConnectedAndHasInternet().getValue())
                viewModelIsConnectedAndHasInternetBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsConnectedAndHasInternetValue);


                // read androidx.databinding.ViewDataBinding.safeUnbox(!viewModel.isConnectedAndHasInternet().getValue())
                viewModelIsConnectedAndHasInternetValueNot = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelIsConnectedAndHasInternetBooleanValue);
        }
        // safeUnbox turns a null Boolean into false. With no view model, no LiveData or no value
        // yet, action is disabled and setHidden receives true for overlayer. A true value enables
        // action and passes false.
        if ((dirtyFlags & 0x7L) != 0) {

            this.action.setEnabled(viewModelIsConnectedAndHasInternetBooleanValue);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.overlayer, viewModelIsConnectedAndHasInternetValueNot);
        }
    }
}
