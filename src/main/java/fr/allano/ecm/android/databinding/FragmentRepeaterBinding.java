/*
 * Abstract base binding that exposes four included page bindings as public fields and holds a
 * RepeaterViewModel. setViewModel is left to the concrete subclass. The constructor stores each
 * child and registers it as a contained binding of this one.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRepeaterBinding extends ViewDataBinding {

    @NonNull
    public final PageWithListBinding pageWithList;
    @NonNull
    public final PageWithProgressBinding pageWithProgress;
    @NonNull
    public final PageWithTimerBinding pageWithTimer;
    @NonNull
    public final PageWithTwoImageBinding pageWithTwoImage;
    /**
     * Protected so the subclass's setViewModel can store it. It stays null until that method is
     * called.
     */
    protected fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel mViewModel;

    protected FragmentRepeaterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PageWithListBinding pageWithList, PageWithProgressBinding pageWithProgress,
        PageWithTimerBinding pageWithTimer, PageWithTwoImageBinding pageWithTwoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageWithList = pageWithList;
        // Each child is registered right after it is assigned, so all four are tied to this parent
        // before the constructor returns.
        setContainedBinding(this.pageWithList);
        this.pageWithProgress = pageWithProgress;
        setContainedBinding(this.pageWithProgress);
        this.pageWithTimer = pageWithTimer;
        setContainedBinding(this.pageWithTimer);
        this.pageWithTwoImage = pageWithTwoImage;
        setContainedBinding(this.pageWithTwoImage);
    }
    public abstract void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel viewModel);
}
