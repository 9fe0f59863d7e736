/*
 * Binds the two-image page layout to a RepeaterViewModel. It takes the first two Media entries
 * from the model's page LiveData, writes their titles, bodies, types and images into the six
 * views, and passes the page's two-images flag to the root layout. State is kept as bits in
 * mDirtyFlags: setViewModel sets 0x2, a change of the observed page LiveData sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. executeBindings takes and clears these bits under the
 * lock, and refreshes every view when any of the three is set.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PageWithTwoImageBindingImpl extends PageWithTwoImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts as -1L, with every bit set; the constructor's invalidateAll replaces it with 0x4, so
     * the first pass refreshes all views.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PageWithTwoImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped: slot 0 is the root ConstraintLayout, and slots 1 to 6 hold the
        // image, subtitle and body of the first entry and then of the second, in the order the
        // private constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PageWithTwoImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0, which executeBindings uses for the
        // page LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.firstBody.setTag(null);
        this.firstImage.setTag(null);
        this.firstSubTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondBody.setTag(null);
        this.secondImage.setTag(null);
        this.secondSubTitle.setTag(null);
        setRootTag(root);
        // Queues the first full refresh, so the views show the model state, or null defaults,
        // without any explicit call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, but 0x4 falls inside the 0x7 mask, so
                // the next pass refreshes everything either way.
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
        // Returns true only for id 27; any other id is ignored and reported as false, so the
        // caller knows this layout has no such variable.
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
            // Bit 0x2 marks a new model; the field is written before the flag, so the pass that
            // consumes the bit reads the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the page LiveData registered in executeBindings, is observed; other
        // ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPage((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPage(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page> ViewModelPage, int fieldId) {
        // 0: any field changed
        if (fieldId == 0) {
            // Bit 0x1 records that the page value changed, and returning true tells the caller a
            // rebind is needed.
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
        // Flags are copied and zeroed in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPageMediaTitle = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel = mViewModel;
        int viewModelPageMedia0Type = 0;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Media viewModelPageMedia0 = null;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page> viewModelPage = null;
        java.lang.String viewModelPageMedia1Title = null;
        int viewModelPageMedia1Type = 0;
        java.lang.String viewModelPageMedia0Body = null;
        java.lang.String viewModelPageMedia1Body = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Media viewModelPageMedia1 = null;
        java.lang.String viewModelPageMedia0Title = null;
        boolean viewModelPageIsTwoImages = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page viewModelPageValue = null;

        // Example: after setViewModel alone the flags are 0x2, and 0x2 & 0x7 = 2, so the reads
        // below run; with flags 0, nothing is read or written.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.page
                    viewModelPage = viewModel.getPage();
                }
                // Registration runs on every pass, even when viewModelPage is null, so switching
                // or clearing the model moves observer slot 0 to the new LiveData.
                updateLiveDataRegistration(0, viewModelPage);


                if (viewModelPage != null) {
                    // read viewModel.page.getValue()
                    viewModelPageValue = viewModelPage.getValue();
                }


                // Each null check stops the chain: a null model, LiveData, page value or Media
                // leaves what depends on it at null, false or 0 instead of throwing.
                if (viewModelPageValue != null) {
                    // read viewModel.page.getValue().getIsTwoImages()
                    viewModelPageIsTwoImages = viewModelPageValue.getIsTwoImages();
                    // read viewModel.page.getValue().getMedia(0)
                    viewModelPageMedia0 = viewModelPageValue.getMedia(0);
                    // read viewModel.page.getValue().getMedia(1)
                    viewModelPageMedia1 = viewModelPageValue.getMedia(1);
                }


                if (viewModelPageMedia0 != null) {
                    // read viewModel.page.getValue().getMedia(0).getBody()
                    viewModelPageMedia0Body = viewModelPageMedia0.getBody();
                    // read viewModel.page.getValue().getMedia(0).getType()
                    viewModelPageMedia0Type = viewModelPageMedia0.getType();
                    // read viewModel.page.getValue().getMedia(0).getTitle()
                    viewModelPageMedia0Title = viewModelPageMedia0.getTitle();
                }


                if (viewModelPageMedia1 != null) {
                    // read viewModel.page.getValue().getMedia(1).getTitle()
                    viewModelPageMedia1Title = viewModelPageMedia1.getTitle();
                    // read viewModel.page.getValue().getMedia(1).getType()
                    viewModelPageMedia1Type = viewModelPageMedia1.getType();
                    // read viewModel.page.getValue().getMedia(1).getBody()
                    viewModelPageMedia1Body = viewModelPageMedia1.getBody();
                }
        }
        // Uses the same mask as above, so every view is rewritten whenever anything changed, with
        // the null defaults when no page is available.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstBody, viewModelPageMedia0Body);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setTitleStyle(this.firstBody, viewModelPageMedia0Type);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setImageUrl(this.firstImage, viewModelPageMedia0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstSubTitle, viewModelPageMedia0Title);
            // The root layout receives the page's two-images flag, which is false when no page
            // value is loaded.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView0, viewModelPageIsTwoImages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondBody, viewModelPageMedia1Body);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setTitleStyle(this.secondBody, viewModelPageMedia1Type);
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setImageUrl(this.secondImage, viewModelPageMedia1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondSubTitle, viewModelPageMedia1Title);
        }
    }
}
