/*
 * Keeps the splash TextViews in step with an EcmSplashViewModel by copying its params name and
 * visible flag and its appVersion into them. Changes come through setViewModel, through a new
 * params object, or through one of its properties reported by onFieldChange. Each route ORs a bit
 * into mDirtyFlags and a rebind follows. executeBindings takes and clears the flags under the
 * lock, then reads and writes only the values whose masks meet the taken bits. updateRegistration
 * keeps slot 0 watching whatever params object the view model currently returns.
 */
package fr.allano.ecm.android.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fr.allano.ecm.android.ecm.modules.newlogin.models.SplashParams;
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmSplashViewModel;
import fr.allano.ecm.android.ecm.utils.BindingAdapterUtils;

public class ActivityNewSplashBindingImpl extends ActivityNewSplashBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362909, 4);
        sViewsWithIds.put(2131362645, 5);
    }
    // views
    private final RelativeLayout mboundView0;

    public ActivityNewSplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, three views found by their binding tags at 1 to 3, and the two
        // listed ids at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNewSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 holds the params object that executeBindings registers.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These TextViews carry binding expressions. Their mapping tags are cleared once they have
        // been found.
        this.tvHello.setTag(null);
        this.tvName.setTag(null);
        this.tvVersionSplash.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask that executeBindings checks, so the first pass writes all
                // three views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (viewModel 27); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((EcmSplashViewModel) variable);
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
    public void setViewModel(EcmSplashViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in every mask, because params, its name, its visible flag and appVersion are
            // all read through the view model.
            mDirtyFlags |= 0x2L;
        }
        // 27 is the id that setVariable maps to the view model, so listeners on this binding learn
        // that the variable changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParams((SplashParams) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelParams(SplashParams ViewModelParams, int fieldId) {
        // fieldId 0 means the whole params object changed. 0x1 is in the name mask and the visible
        // mask, so both are read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelAppVersion = null;
        String viewModelParamsName = null;
        boolean viewModelParamsVisible = false;
        EcmSplashViewModel viewModel = mViewModel;
        SplashParams viewModelParams = null;

        // Example: a name change alone leaves dirtyFlags at 0x8. It matches 0x1f and 0x1b but not
        // 0x17 or 0x12, so only tvName's text is rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {
                if (viewModel != null) {
                    // read viewModel.params
                    viewModelParams = viewModel.getParams();
                }
                // Registration runs even when params is null, so an earlier params object stops
                // being watched.
                updateRegistration(0, viewModelParams);

            if ((dirtyFlags & 0x1bL) != 0) {
                // read viewModel.params.name
                viewModelParamsName = viewModelParams != null ? viewModelParams.getName() : null;
            }
            // With no view model or no params, visible falls back to false and name to null.
            if ((dirtyFlags & 0x17L) != 0) {
                // read viewModel.params.visible
                viewModelParamsVisible = viewModelParams != null ? viewModelParams.getVisible() : false;
            }
            // appVersion does not go through params, so its mask 0x12 holds only the viewModel bit
            // and the all bit.
            if ((dirtyFlags & 0x12L) != 0) {
                // read viewModel.appVersion
                viewModelAppVersion = viewModel != null ? viewModel.getAppVersion() : null;
            }
        }
        // Both views get the same flag taken from params.visible.
        if ((dirtyFlags & 0x17L) != 0) {
            BindingAdapterUtils.setHidden(this.tvHello, viewModelParamsVisible);

            BindingAdapterUtils.setHidden(this.tvName, viewModelParamsVisible);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, viewModelParamsName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.tvVersionSplash, viewModelAppVersion);
        }
    }
    // dirty flag bits: 0x1 params, 0x2 viewModel, 0x4 params.visible, 0x8 params.name, 0x10 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
