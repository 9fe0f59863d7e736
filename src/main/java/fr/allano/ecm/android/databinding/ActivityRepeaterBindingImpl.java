/*
 * Ties a RepeaterViewModel to the repeater screen. The view model is passed to the included header
 * and footer bindings, and its pages list and current page LiveData drive the view pager through
 * BboxBindingAdapter. Four slots are watched (pages, header, footer, page), and each change, like
 * setViewModel, ORs a dirty bit before a rebind. executeBindings reads again only the LiveData
 * whose masks match, then runs the pending bindings of header and footer. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are forwarded to both children.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.NonSwipeableViewPager;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

import java.util.List;

public class ActivityRepeaterBindingImpl extends ActivityRepeaterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root at index 0 contains the header and footer layouts, which are bound into slots 2
        // and 3.
        sIncludes.setIncludes(0, 
            new String[] {"repeater_header", "repeater_footer"},
            new int[] {2, 3},
            new int[] {R.layout.repeater_header, R.layout.repeater_footer});
        // No plain ids are needed, because the view pager at slot 1 is found by its binding tag.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityRepeaterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRepeaterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 4 matches the slots that onFieldChange handles: 0 pages, 1 header, 2 footer,
        // 3 page.
        super(bindingComponent, root, 4
            , (RepeaterFooterBinding) bindings[3]
            , (RepeaterHeaderBinding) bindings[2]
            , (NonSwipeableViewPager) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated as well, so a full refresh of this screen also rebinds the
        // header and footer.
        header.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here, because executeBindings runs the
        // children's bindings.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setViewModel((RepeaterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RepeaterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in masks 0x31, 0x38 and 0x30, so a new view model makes both LiveData be
            // read again and is passed to header and footer.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPages((LiveData<List<Page>>) object, fieldId);
            case 1 :
                return onChangeHeader((RepeaterHeaderBinding) object, fieldId);
            case 2 :
                return onChangeFooter((RepeaterFooterBinding) object, fieldId);
            case 3 :
                return onChangeViewModelPage((LiveData<Page>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPages(LiveData<List<Page>> ViewModelPages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(RepeaterHeaderBinding Header, int fieldId) {
        // The header bit 0x2 and the footer bit 0x4 are in none of executeBindings' masks. They
        // only cause the rebind, during which the children run their own bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooter(RepeaterFooterBinding Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPage(LiveData<Page> ViewModelPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the children observe LiveData with the same owner as this
        // binding.
        header.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        List<Page> viewModelPagesGetValue = null;
        Page viewModelPageGetValue = null;
        LiveData<List<Page>> viewModelPages = null;
        RepeaterViewModel viewModel = mViewModel;
        LiveData<Page> viewModelPage = null;

        // 0x39 joins the two read masks, so the block is skipped when only header or footer bits
        // are set, for example dirtyFlags 0x2.
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pages
                    viewModelPages = viewModel.getPages();
                }
                // Registration runs even when the value is null, so a replaced pages LiveData
                // stops feeding this binding.
                updateLiveDataRegistration(0, viewModelPages);

                if (viewModelPages != null) {
                    // read viewModel.pages.getValue()
                    viewModelPagesGetValue = viewModelPages.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.page
                    viewModelPage = viewModel.getPage();
                }
                // The page LiveData is watched in slot 3, apart from pages, so a page change (0x8)
                // reads only the page again.
                updateLiveDataRegistration(3, viewModelPage);

                if (viewModelPage != null) {
                    // read viewModel.page.getValue()
                    viewModelPageGetValue = viewModelPage.getValue();
                }
            }
        }
        // Header and footer get the same view model. 0x30 matches only a new view model or a full
        // invalidation, not LiveData changes.
        if ((dirtyFlags & 0x30L) != 0) {
            this.footer.setViewModel(viewModel);
            this.header.setViewModel(viewModel);
        }
        // Example: a new page value gives dirtyFlags 0x8, which matches 0x38 but not 0x31, so only
        // setViewPagerPage runs. A null view model passes a null page.
        if ((dirtyFlags & 0x38L) != 0) {
            BboxBindingAdapter.setViewPagerPage(this.viewPager, viewModelPageGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BboxBindingAdapter.setViewPagerPages(this.viewPager, viewModelPagesGetValue);
        }
        // These run every time, so the children's own pending changes are applied in the same
        // pass, after they have received the view model above.
        executeBindingsOn(header);
        executeBindingsOn(footer);
    }
    // dirty flag bits: 0x1 viewModel.pages, 0x2 header, 0x4 footer, 0x8 viewModel.page, 0x10 viewModel, 0x20 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
