/*
 * Keeps the header views in step with the view model's page. setViewModel, or a change in the
 * observed page LiveData, sets a bit in mDirtyFlags and queues a rebind. executeBindings later
 * takes and clears those bits, reads the page's title, close flag and progress, and pushes them
 * into the three views. A tap on the close icon comes back through _internalCallbackOnClick, which
 * forwards it to the view model with the root view's context. Every read and write of the flags
 * happens under the instance lock.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.generated.callback.OnClickListener;

public class RepeaterHeaderBindingImpl extends RepeaterHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    // 0x1: viewModel.page, 0x2: viewModel, 0x4: initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mViewModel is copied to a local once, so a concurrent setViewModel cannot swap it between
     * the null check and the call. sourceId and the clicked view are not used. With no view model
     * the tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCloseClick(getRoot().getContext());
        }
    }

    /**
     * Maps the four views under root into slots 0 to 3 (container, close, title, progress) before
     * passing them to the private constructor.
     */
    public RepeaterHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RepeaterHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only slot 0, the page LiveData, is watched.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.close.setTag(null);
        this.header.setTag(null);
        this.progress.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits collapse into the initial-binding
                // bit, which the 0x7 mask in executeBindings still counts as dirty.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted; any other id returns false and stores nothing.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the page from the new view model, even if no
            // LiveData fired.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the page LiveData registered in executeBindings; any other slot
                // returns false and requests no rebind.
                return onChangeViewModelPage((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPage(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page> ViewModelPage, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which asks for a rebind; other ids are
        // ignored.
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
            // The flags are taken and reset under the lock, so a change that lands during the pass
            // sets bits in the cleared field and gets its own pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPageTitle = null;
        boolean viewModelPageHasClose = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel = mViewModel;
        float viewModelPageProgress = 0f;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page> viewModelPage = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page viewModelPageGetValue = null;

        // The 0x7 mask covers the page, the view model and the initial pass, so any one of them
        // re-reads the whole chain. For example, a page update leaves 0x1, and 0x1 & 0x7 is not 0.
        // A null view model, LiveData or page leaves the defaults: null title, false close flag
        // and 0 progress.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.page
                    viewModelPage = viewModel.getPage();
                }
                // This runs even when viewModelPage is null, so a LiveData from an earlier view
                // model is dropped from slot 0 and stops reaching onFieldChange.
                updateLiveDataRegistration(0, viewModelPage);


                if (viewModelPage != null) {
                    // read viewModel.page.getValue()
                    viewModelPageGetValue = viewModelPage.getValue();
                }


                if (viewModelPageGetValue != null) {
                    // read viewModel.page.getValue().title
                    viewModelPageTitle = viewModelPageGetValue.getTitle();
                    // read viewModel.page.getValue().hasClose
                    viewModelPageHasClose = viewModelPageGetValue.getHasClose();
                    // read viewModel.page.getValue().progress
                    viewModelPageProgress = viewModelPageGetValue.getProgress();
                }
        }
        // The click listener never changes, so it is set only on the initial pass; the view model
        // is read at click time instead.
        if ((dirtyFlags & 0x4L) != 0) {

            this.close.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // All three views are written together on any dirty bit, using the values read above,
            // including the defaults.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setVisibility(this.close, viewModelPageHasClose);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setImageProgress(this.progress, viewModelPageProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelPageTitle);
        }
    }

}
