/*
 * Binds the lighting card's views to a MyBoxViewModel and sends the user's input back to it. The
 * constructor maps the layout into a nine-slot array, keeps the views, builds two callback objects
 * that point back at this instance and calls invalidateAll. Each change is recorded as a bit in
 * mDirtyFlags under the instance lock. executeBindings then takes and clears those bits and runs
 * only the blocks they select. Switch toggles and seek bar releases reach the view model through
 * the two _internalCallback methods.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class FragmentBboxLuminosityBindingImpl extends FragmentBboxLuminosityBinding  implements fr.allano.ecm.android.generated.callback.OnCheckedChangeListener.Listener, fr.allano.ecm.android.generated.callback.OnStopTrackingTouch.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no expression go after the bound slots 0 to 6, so min lands at
        // 7 and max at 8.
        sViewsWithIds.put(R.id.min, 7);
        sViewsWithIds.put(R.id.max, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.Switch mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback79;
    private final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mCallback80;

    public FragmentBboxLuminosityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBboxLuminosityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.description.setTag(null);
        this.luminosity.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.title.setTag(null);
        // Bound views get their tags reset to null, while the root keeps a reference to this
        // binding.
        setRootTag(root);
        // listeners
        mCallback79 = new fr.allano.ecm.android.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback80 = new fr.allano.ecm.android.generated.callback.OnStopTrackingTouch(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed, so a pending 0x1 is dropped. This is
                // harmless because 0x2 alone satisfies the 0x3 mask, so every block still runs.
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

    /**
     * Only variable id 27 is accepted, and its value is cast to MyBoxViewModel, which throws
     * ClassCastException for another type. Any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: just after construction the flags are 0x2, so this call leaves 0x3 and the next
     * pass runs both blocks. A later call on its own leaves 0x1, so only the data block runs and
     * the listeners are not reattached.
     */
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel ViewModel) {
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
        // The flags are read and reset under the lock. A change recorded while the views are being
        // updated then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLightingName = null;
        int viewModelLightingLevel = 0;
        boolean viewModelEole = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel viewModel = mViewModel;
        boolean viewModelLightingIsOn = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Lighting viewModelLighting = null;

        // When the view model or its lighting is null, the defaults stay: level 0, switch off, no
        // name, eole false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getLighting()
                    viewModelLighting = viewModel.getLighting();
                    // read viewModel.isEole()
                    viewModelEole = viewModel.isEole();
                }


                if (viewModelLighting != null) {
                    // read viewModel.lighting.level
                    viewModelLightingLevel = viewModelLighting.level;
                    // read viewModel.lighting.isOn
                    viewModelLightingIsOn = viewModelLighting.isOn;
                    // read viewModel.lighting.name
                    viewModelLightingName = viewModelLighting.name;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.description, "bbox_connected_remote_access");
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.luminosity, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, mCallback80, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, mCallback79, (androidx.databinding.InverseBindingListener)null);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "fragment_bbox_eclairage");
        }
        // The switch and the constraint layout receive opposite setHidden flags, so for any eole
        // value exactly one of them gets true. The lighting name goes to both the switch text and
        // the name view.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.luminosity, viewModelLightingLevel);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelLightingIsOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelLightingName);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView3, ((viewModelEole) ? (false) : (true)));
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView4, viewModelEole);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelLightingName);
        }
    }
    // callback impls
    public final void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read once into a local, so the null check and the call see the same
        // object. With no view model the event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Only the stop-tracking handler is attached, so one final progress value is reported
            // per drag rather than every step.
            if ((callbackArg_0) != null) {
                // callback
                viewModel.onProgressChanged((callbackArg_0).getProgress());
            }
        }
    }
    /**
     * Ignores the source id and passes the new checked state to onLightingChanged, or drops it
     * when no view model is set.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onLightingChanged(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
