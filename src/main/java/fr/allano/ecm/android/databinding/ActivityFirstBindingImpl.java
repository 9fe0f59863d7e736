/*
 * Binds the first screen: eleven view slots are mapped, five buttons get click listeners that
 * forward to EcmFirstViewModel, and the model's debug flag and app version drive one button's
 * visibility and the version text. Bit 0x1 marks a new model and bit 0x2 a full invalidation; the
 * mask 0x3 refreshes the model-driven values on either one, while listeners are attached on 0x2
 * alone. Clicks enter _internalCallbackOnClick with a source id from 1 to 5 and reach the model
 * only when one is set.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.allano.ecm.android.generated.callback.OnClickListener;

public class ActivityFirstBindingImpl extends ActivityFirstBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 10 are found by id (header, pager, indicator, footer); slots 0 to 6 are the
        // root and the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362803, 7);
        sViewsWithIds.put(2131362230, 8);
        sViewsWithIds.put(2131363130, 9);
        sViewsWithIds.put(2131362802, 10);
    }
    /**
     * Source ids match fields as mCallback26 = 1, mCallback27 = 2, mCallback28 = 3, mCallback29 =
     * 4 and mCallback30 = 5; the switch in _internalCallbackOnClick depends on these numbers.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    public ActivityFirstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, indexes 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFirstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, held as mainContent; slots 1 to 6 are btnJdd, btnGestionBbox,
        // btnAssitance, btnConnect, btnFirstConnect and tvVersion, in that order.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.rd.PageIndicatorView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.btnAssitance.setTag(null);
        this.btnConnect.setTag(null);
        this.btnFirstConnect.setTag(null);
        this.btnGestionBbox.setTag(null);
        this.btnJdd.setTag(null);
        this.mainContent.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 2);
        mCallback28 = new OnClickListener(this, 3);
        mCallback26 = new OnClickListener(this, 1);
        mCallback29 = new OnClickListener(this, 4);
        mCallback30 = new OnClickListener(this, 5);
        // Runs after all five callbacks exist, so the first pass attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still satisfies both masks used in executeBindings, so a full
                // invalidation reapplies listeners and model values.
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
        // Any other variable id returns false and leaves the model unchanged.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel ViewModel) {
        // Written before the flag is set, so the pass this triggers reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A bit set while the pass runs survives for the next pass.
            mDirtyFlags = 0;
        }
        // These defaults are applied when the model is null: false for the debug flag and null for
        // the version.
        boolean viewModelIsDebug = false;
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel viewModel = mViewModel;
        java.lang.String viewModelAppVersion = null;

        // True for either bit: after setViewModel alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so
        // the values are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isDebug()
                    viewModelIsDebug = viewModel.isDebug();
                    // read viewModel.getAppVersion()
                    viewModelAppVersion = viewModel.getAppVersion();
                }
        }
        // Listeners are attached only on a full invalidation: with flags 0x1, 0x1 & 0x2 = 0 and
        // the existing listeners stay.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each button gets the callback whose source id the switch sends to its own model
            // method.
            this.btnAssitance.setOnClickListener(mCallback28);
            this.btnConnect.setOnClickListener(mCallback29);
            this.btnFirstConnect.setOnClickListener(mCallback30);
            this.btnGestionBbox.setOnClickListener(mCallback27);
            this.btnJdd.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model this passes false and null, so the button is set by
            // setHidden(false) and the version text is set to null.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.btnJdd, viewModelIsDebug);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelAppVersion);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Each case copies mViewModel into a local and checks it once, so a concurrent change
            // can't null it between the check and the call; every handler receives the root view's
            // Context.
            case 1: {
                fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                // Source 1 comes from btnJdd through mCallback26.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickJDD(getRoot().getContext());
                }
                break;
            }
            case 2: {
                fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                // Source 2 comes from btnGestionBbox through mCallback27.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGestionBbox(getRoot().getContext());
                }
                break;
            }
            case 3: {
                fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                // Source 3 comes from btnAssitance through mCallback28.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAssistance(getRoot().getContext());
                }
                break;
            }
            case 4: {
                fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                // Source 4 comes from btnConnect through mCallback29.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickConnect(getRoot().getContext());
                }
                break;
            }
            case 5: {
                fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                // Source 5 comes from btnFirstConnect through mCallback30; an id outside 1 to 5
                // matches no case and is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickFirstUse(getRoot().getContext());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
