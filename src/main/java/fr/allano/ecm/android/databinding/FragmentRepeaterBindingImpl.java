/*
 * Concrete binding for a layout made of four included pages. It hands one RepeaterViewModel to
 * each child binding and drives their updates. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all fan out to the four children. executeBindings passes the view model down
 * only when it changed or a full rebind was asked for, but it always runs each child's own pending
 * bindings. Bits 0 to 3 mark child changes, bit 4 a new view model and bit 5 a full rebind.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fr.allano.ecm.android.R;

public class FragmentRepeaterBindingImpl extends FragmentRepeaterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 5 binding slots. setIncludes(0, ...) places the includes under the view in
        // slot 0 and gives each layout name its slot and layout resource. two_image goes in slot 3
        // and timer in slot 4, matching the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"page_with_list", "page_with_progress", "page_with_two_image", "page_with_timer"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.page_with_list,
                R.layout.page_with_progress,
                R.layout.page_with_two_image,
                R.layout.page_with_timer});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentRepeaterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root ConstraintLayout in slot 0 and the four includes in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRepeaterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, the child bindings numbered as in onFieldChange. There, 0 is progress
        // and 2 is list, which is not the same order as their bindings array slots.
        super(bindingComponent, root, 4
            , (PageWithListBinding) bindings[1]
            , (PageWithProgressBinding) bindings[2]
            , (PageWithTimerBinding) bindings[4]
            , (PageWithTwoImageBinding) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, the full-rebind bit, which is part of the 0x30 mask in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        // Each child keeps its own dirty flags, so it has to be invalidated separately or its
        // views would keep stale values.
        pageWithList.invalidateAll();
        pageWithProgress.invalidateAll();
        pageWithTwoImage.invalidateAll();
        pageWithTimer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child can owe a rebind while this binding's own flags are clear, so each child is
        // checked in turn.
        if (pageWithList.hasPendingBindings()) {
            return true;
        }
        if (pageWithProgress.hasPendingBindings()) {
            return true;
        }
        if (pageWithTwoImage.hasPendingBindings()) {
            return true;
        }
        if (pageWithTimer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the id for the viewModel variable, as in notifyPropertyChanged below; any other id
        // returns false.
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
            // Flag 4 (0x10) falls inside the 0x30 mask, so the next executeBindings hands the new
            // view model to all four children.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each child so that LiveData they observe follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        pageWithList.setLifecycleOwner(lifecycleOwner);
        pageWithProgress.setLifecycleOwner(lifecycleOwner);
        pageWithTwoImage.setLifecycleOwner(lifecycleOwner);
        pageWithTimer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // None of bits 0x1 to 0x8 set by these handlers is in the 0x30 mask. They only make
        // hasPendingBindings true until the next executeBindings clears them.
        switch (localFieldId) {
            case 0 :
                return onChangePageWithProgress((PageWithProgressBinding) object, fieldId);
            case 1 :
                return onChangePageWithTimer((PageWithTimerBinding) object, fieldId);
            case 2 :
                return onChangePageWithList((PageWithListBinding) object, fieldId);
            case 3 :
                return onChangePageWithTwoImage((PageWithTwoImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageWithProgress(PageWithProgressBinding PageWithProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageWithTimer(PageWithTimerBinding PageWithTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageWithList(PageWithListBinding PageWithList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageWithTwoImage(PageWithTwoImageBinding PageWithTwoImage, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel = mViewModel;

        // 0x30 = viewModel (0x10) | full (0x20). If only a child bit such as 0x1 is set, 0x1 &
        // 0x30 = 0, so the view model is not re-sent, but the children below still execute.
        if ((dirtyFlags & 0x30L) != 0) {

                    this.pageWithList.setViewModel(viewModel);
                    this.pageWithProgress.setViewModel(viewModel);
                    this.pageWithTimer.setViewModel(viewModel);
                    this.pageWithTwoImage.setViewModel(viewModel);
        }
        // Runs each child's pending bindings in the same pass, whether or not this binding's own
        // flags were set.
        executeBindingsOn(pageWithList);
        executeBindingsOn(pageWithProgress);
        executeBindingsOn(pageWithTwoImage);
        executeBindingsOn(pageWithTimer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageWithProgress
        flag 1 (0x2L): pageWithTimer
        flag 2 (0x4L): pageWithList
        flag 3 (0x8L): pageWithTwoImage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
