package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class FragmentWirelessControlBindingImpl extends FragmentWirelessControlBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action, 1);
        sViewsWithIds.put(R.id.add_rule, 2);
        sViewsWithIds.put(R.id.card1, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.horaires, 5);
        sViewsWithIds.put(R.id.title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener addRuleListener;

    public FragmentWirelessControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentWirelessControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the view model's Wi-Fi schedule rules.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        addRuleListener = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule>> viewModelWirelessRules = viewModel != null ? viewModel.getWirelessRules() : null;
            updateLiveDataRegistration(0, viewModelWirelessRules);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setRules(this.horaires, viewModelWirelessRules != null ? viewModelWirelessRules.getValue() : null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.action.setOnClickListener(addRuleListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.addWirelessRule(getRoot().getContext());
        }
    }

    // dirty flag bits: 0x1 viewModel, 0x2 all, 0x4 viewModel.wirelessRules
    private long mDirtyFlags = 0xffffffffffffffffL;
}
