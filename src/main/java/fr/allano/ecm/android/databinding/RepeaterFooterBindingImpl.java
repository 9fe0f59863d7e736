/*
 * Binds the repeater footer to a RepeaterViewModel. From the page LiveData's value it reads the
 * animation flag and the first two Button entries, then sets each button's title, style and
 * visibility flag and the two animation images. Two OnClickListener callbacks made in the
 * constructor route clicks to _internalCallbackOnClick, which forwards the button index to the
 * model. In mDirtyFlags, 0x1 marks a page change, 0x2 a new model and 0x4 invalidateAll;
 * executeBindings takes and clears these bits, refreshes all views for any of them, and attaches
 * the listeners only for 0x4.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RepeaterFooterBindingImpl extends RepeaterFooterBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4, the only
     * bit that attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private final android.view.View.OnClickListener mCallback76;
    private final android.view.View.OnClickListener mCallback77;

    public RepeaterFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root RelativeLayout, 1 the first button, 2 and 3 the
        // background and foreground images, and 4 the second button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RepeaterFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[4]
            );
        this.animationBackground.setTag(null);
        this.animationForeground.setTag(null);
        this.firstButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback76 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 tell _internalCallbackOnClick which button fired; both listeners
        // exist before invalidateAll schedules the pass that attaches them.
        mCallback77 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 mask and the 0x4 check, so a full invalidation refreshes
                // the views and also reattaches the listeners.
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
        // Only id 27 is accepted; other ids return false and leave the binding untouched.
        boolean variableSet = true;
        // 27: viewModel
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
            // Setting 0x2 refreshes the views on the next pass but does not reattach the
            // listeners, which need no update because the callbacks read mViewModel at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPage((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPage(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page> ViewModelPage, int fieldId) {
        // 0: any field changed
        if (fieldId == 0) {
            // Bit 0x1 marks the page value as changed, and returning true tells the caller to
            // rebind.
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
        // Copying and zeroing the flags in one locked step keeps a change made during this pass
        // for another pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page viewModelPageValue = null;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page> viewModelPage = null;
        int viewModelPageButton1Type = 0;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel = mViewModel;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Button viewModelPageButton1 = null;
        java.lang.String viewModelPageButton1Title = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Button viewModelPageButton0 = null;
        boolean viewModelPageButton0Display = false;
        boolean viewModelPageIsAnimated = false;
        boolean viewModelPageButton1Display = false;
        java.lang.String viewModelPageButton0Title = null;
        int viewModelPageButton0Type = 0;

        // Example: a LiveData change alone gives flags 0x1, and 0x1 & 0x7 = 1, so the page is read
        // again; with flags 0, all reads and writes are skipped.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.page
                    viewModelPage = viewModel.getPage();
                }
                // Registering again on each pass moves observer slot 0 to the current model's
                // LiveData, or releases it when there is none.
                updateLiveDataRegistration(0, viewModelPage);


                if (viewModelPage != null) {
                    // read viewModel.page.getValue()
                    viewModelPageValue = viewModelPage.getValue();
                }


                // When the page value is null, both display flags and the animation flag stay
                // false and both Button references stay null, so the titles below are null and the
                // types are 0.
                if (viewModelPageValue != null) {
                    // read viewModel.page.getValue().hasButton(0)
                    viewModelPageButton0Display = viewModelPageValue.hasButton(0);
                    // read viewModel.page.getValue().getIsAnimated()
                    viewModelPageIsAnimated = viewModelPageValue.getIsAnimated();
                    // read viewModel.page.getValue().getButton(1)
                    viewModelPageButton1 = viewModelPageValue.getButton(1);
                    // read viewModel.page.getValue().hasButton(1)
                    viewModelPageButton1Display = viewModelPageValue.hasButton(1);
                    // read viewModel.page.getValue().getButton(0)
                    viewModelPageButton0 = viewModelPageValue.getButton(0);
                }


                if (viewModelPageButton1 != null) {
                    // read viewModel.page.getValue().getButton(1).getType()
                    viewModelPageButton1Type = viewModelPageButton1.getType();
                    // read viewModel.page.getValue().getButton(1).getTitle()
                    viewModelPageButton1Title = viewModelPageButton1.getTitle();
                }


                if (viewModelPageButton0 != null) {
                    // read viewModel.page.getValue().getButton(0).getType()
                    viewModelPageButton0Type = viewModelPageButton0.getType();
                    // read viewModel.page.getValue().getButton(0).getTitle()
                    viewModelPageButton0Title = viewModelPageButton0.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The same animation flag drives both images, through setHidden on the background and
            // setImageViewAnimation on the foreground.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.animationBackground, viewModelPageIsAnimated);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setImageViewAnimation(this.animationForeground, viewModelPageIsAnimated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstButton, viewModelPageButton0Title);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setButtonStyle(this.firstButton, viewModelPageButton0Type);
            // Each button gets its title, then its style from its type, then setHidden with the
            // hasButton result for its index.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.firstButton, viewModelPageButton0Display);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondButton, viewModelPageButton1Title);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setButtonStyle(this.secondButton, viewModelPageButton1Type);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.secondButton, viewModelPageButton1Display);
        }
        // Example: after construction the flags are 0x4, so the listeners are attached here once;
        // a later setViewModel gives 0x2, and 0x2 & 0x4 = 0, so the listeners are left in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.firstButton.setOnClickListener(mCallback76);
            this.secondButton.setOnClickListener(mCallback77);
        }
    }

    // sourceId 1 is the first button, sourceId 2 the second one
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 passes index 0 to onButtonClick and source id 2 passes index 1, each with
        // the root view's Context.
        switch (sourceId) {
            case 1: {
                // The model is read into a local at click time, so a model set after binding is
                // the one used, and a null model makes the click do nothing.
                fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onButtonClick(getRoot().getContext(), 0);
                }
                break;
            }
            case 2: {
                fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onButtonClick(getRoot().getContext(), 1);
                }
                break;
            }
        }
    }
}
