/*
 * Binds the assistance layout to a NewAssistanceViewModel. When the constant flag 0x2 is set, four
 * text views get fixed wording keys and two start containers get click listeners. Each listener
 * carries a source id, 1 or 2, and calls back into _internalCallbackOnClick. That method reads the
 * current mViewModel and forwards the click to onClickMobile or onClickBbox with the root's
 * context. setViewModel raises flag 0x1 and schedules a rebind, but executeBindings acts only on
 * 0x2. Changing the model therefore changes which object receives clicks, not what the views show.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNewAssistanceBindingImpl extends ActivityNewAssistanceBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because all seven bound views are found through their layout tags, none by id
        // alone.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;

    public ActivityNewAssistanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and six tagged views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityNewAssistanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must follow the superclass parameter order; for example, slot 6 becomes
        // assistanceAllTvLibelleBbox and slot 1 becomes assistanceStartMobile.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.assistanceAllTvLibelleBbox.setTag(null);
        this.assistanceAllTvLibelleMobile.setTag(null);
        this.assistanceStartBbox.setTag(null);
        this.assistanceStartMobile.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titreAssistanceBbox.setTag(null);
        this.titreAssistanceMobile.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        // Both callbacks exist before invalidateAll, so the first bind attaches objects that are
        // not null; id 1 is used for the mobile container and id 2 for the bbox container.
        mCallback13 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also drops a pending 0x1; no binding reads 0x1, so nothing is
                // lost.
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
        // Only id 27 is accepted; any other id returns false, telling the caller this layout lacks
        // that variable.
        boolean variableSet = true;
        // 27 is the id of the viewModel variable
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 27 changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match the ones given to the callbacks in the constructor.
        if (sourceId == 1) {
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // The model is read once into a local, so a concurrent setViewModel cannot change it
            // between the null check and the call; with a null model the click does nothing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onClickMobile(getRoot().getContext());
            }
        }
        else if (sourceId == 2) {
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Same single-read and null rule for the bbox click.
            if (viewModelJavaLangObjectNull) {




                viewModel.onClickBbox(getRoot().getContext());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the constant flag gates this block, so these views are set on the first bind and
        // after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.assistanceAllTvLibelleBbox, "assistance_tv_label_home_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.assistanceAllTvLibelleMobile, "assistance_tv_label_home_mobile");
            // mCallback13 carries id 2, so a tap on the bbox container reaches onClickBbox;
            // mCallback12 carries id 1, so a tap on the mobile container reaches onClickMobile.
            this.assistanceStartBbox.setOnClickListener(mCallback13);
            this.assistanceStartMobile.setOnClickListener(mCallback12);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.titreAssistanceBbox, "assistance_tv_label_big_title_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.titreAssistanceMobile, "assistance_tv_label_big_title_mobile");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null (constant bindings)
    flag mapping end*/
}
