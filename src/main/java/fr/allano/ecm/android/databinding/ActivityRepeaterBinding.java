/*
 * Abstract holder for the repeater screen: it keeps the included header and footer bindings and a
 * NonSwipeableViewPager. It declares setViewModel for a RepeaterViewModel.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.customviews.NonSwipeableViewPager;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

public abstract class ActivityRepeaterBinding extends ViewDataBinding {
    public final RepeaterFooterBinding footer;
    public final RepeaterHeaderBinding header;
    public final NonSwipeableViewPager viewPager;
    protected RepeaterViewModel mViewModel;

    protected ActivityRepeaterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RepeaterFooterBinding footer
        , RepeaterHeaderBinding header
        , NonSwipeableViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        // Makes this binding the container of the included one, so rebind requests from the child
        // are routed through this binding.
        setContainedBinding(this.footer);
        this.header = header;
        setContainedBinding(this.header);
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(RepeaterViewModel viewModel);
}
