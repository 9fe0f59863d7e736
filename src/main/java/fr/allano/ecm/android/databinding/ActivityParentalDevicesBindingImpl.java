/*
 * Shows the AccessControlViewModel's parentalKnownDevices text in one TextView and a fixed wording
 * in another. The devices RecyclerView is only located here and is not filled. setViewModel and
 * LiveData changes reported through onFieldChange each set a dirty bit and request a rebind.
 * executeBindings reads the LiveData again and observes it through updateLiveDataRegistration, so
 * later values come back through onFieldChange while a lifecycle owner is set.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel;
import fr.allano.ecm.android.ecm.utils.BindingAdapterUtils;

public class ActivityParentalDevicesBindingImpl extends ActivityParentalDevicesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362358, 3);
    }
    // views
    private final NestedScrollView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    public ActivityParentalDevicesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the NestedScrollView root at 0, two tagged TextViews at 1 and 2, and the
        // devices RecyclerView at 3 through its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityParentalDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that brings in the wording call, so only a full invalidation
                // like this one rewrites the description.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 27 is accepted. Any other id returns false, which tells the caller that the
        // variable is not on this layout.
        if (27 == variableId) {
            setViewModel((AccessControlViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AccessControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only watched field: the parentalKnownDevices LiveData registered
                // in executeBindings.
                return onChangeViewModelParentalKnownDevices((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelParentalKnownDevices(LiveData<String> ViewModelParentalKnownDevices, int fieldId) {
        // fieldId 0 covers any new value. Any other id returns false and marks nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> viewModelParentalKnownDevices = null;
        String viewModelParentalKnownDevicesGetValue = null;
        AccessControlViewModel viewModel = mViewModel;

        // 0x7 is all three bits, so a new view model, a new LiveData value or a full invalidation
        // each read the text again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.parentalKnownDevices
                    viewModelParentalKnownDevices = viewModel.getParentalKnownDevices();
                }
                // A null LiveData drops the earlier observer. getValue is then skipped and the
                // text becomes null.
                updateLiveDataRegistration(0, viewModelParentalKnownDevices);

                if (viewModelParentalKnownDevices != null) {
                    // read viewModel.parentalKnownDevices.getValue()
                    viewModelParentalKnownDevicesGetValue = viewModelParentalKnownDevices.getValue();
                }
        }
        // The description key is a constant, so it is applied only on full invalidation and not
        // when the view model or its data change.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapterUtils.setWording(this.mboundView1, "parental_devices_description");
        }
        // Example: after setViewModel alone, dirtyFlags is 0x2. It matches 0x7, so the text is
        // set, but not 0x4, so the wording call is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelParentalKnownDevicesGetValue);
        }
    }
    // dirty flag bits: 0x1 viewModel.parentalKnownDevices, 0x2 viewModel, 0x4 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
