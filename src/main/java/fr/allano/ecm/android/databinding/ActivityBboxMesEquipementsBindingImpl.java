/*
 * Fills seven views from the decoder LiveData of a BboxViewModel. A long bit mask of dirty flags
 * records what changed: 0x1 means a new decoder value, 0x2 a new view model, and 0x4 a full
 * invalidation. setViewModel and the LiveData observer set bits and request a rebind.
 * executeBindings later takes and clears the mask under the object lock, re-reads the model, and
 * pushes text, logo and visibility values to the views. It applies the fixed wording keys only
 * when 0x4 was set.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxViewModel;

public class ActivityBboxMesEquipementsBindingImpl extends ActivityBboxMesEquipementsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // logo_back has no binding tag, so it is found by id and placed in slot 8 of the bindings
        // array, which the constructor casts to logoBack.
        sViewsWithIds.put(R.id.logo_back, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public ActivityBboxMesEquipementsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBboxMesEquipementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the decoder LiveData at index 0. Each cast takes a fixed
        // slot; for example, slot 5 becomes channel and slot 1 becomes title.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags used to locate the views. logoBack is skipped because it was found by
        // id, not by tag.
        this.channel.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        this.status.setTag(null);
        this.statusTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs the first bind by setting flag 0x4, so executeBindings fills every view, including
        // the fixed wording.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not OR-ed, because 0x4 lies inside the 0x7 mask and
                // already makes both update blocks run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (viewModel 27); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the viewModel variable id. A non-null object of another type makes the cast throw
        // ClassCastException.
        if (27 == variableId) {
            setViewModel((BboxViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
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

    public void setViewModel(@Nullable BboxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings call getDecoder() again, so the observer moves to the
            // new model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; no other local id
                // is observed.
                return onChangeViewModelDecoder((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.TV>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDecoder(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.TV> ViewModelDecoder, int fieldId) {
        // A value change of the observed LiveData arrives with fieldId 0. Setting 0x1 and
        // returning true lets ViewDataBinding schedule a rebind.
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
            // Taking and zeroing the mask under the lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDecoderChannel = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV.BboxIptv viewModelDecoderLogo = null;
        java.lang.String viewModelDecoderName = null;
        java.lang.String viewModelDecoderStatus = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.TV viewModelDecoderValue = null;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.TV> viewModelDecoder = null;
        boolean viewModelDecoderNotNull = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.decoder
                    viewModelDecoder = viewModel.getDecoder();
                }
                // Registering on every pass moves the observer to the current LiveData. With a
                // null view model it passes null, which drops the old registration.
                updateLiveDataRegistration(0, viewModelDecoder);


                if (viewModelDecoder != null) {
                    // read viewModel.decoder.getValue()
                    viewModelDecoderValue = viewModelDecoder.getValue();
                }


                // With no value, the four fields stay null and this flag is false. The text views
                // then receive null instead of keeping old data, and both setHidden calls get
                // false.
                viewModelDecoderNotNull = (viewModelDecoderValue) != (null);
                if (viewModelDecoderNotNull) {

                    viewModelDecoderName = viewModelDecoderValue.name;
                    viewModelDecoderLogo = viewModelDecoderValue.logo;
                    viewModelDecoderStatus = viewModelDecoderValue.status;
                    viewModelDecoderChannel = viewModelDecoderValue.channel;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channel, viewModelDecoderChannel);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageTransform(this.logo, viewModelDecoderLogo);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView2, viewModelDecoderNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelDecoderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, viewModelDecoderStatus);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.title, viewModelDecoderNotNull);
        }
        // Only 0x4 triggers the fixed wording keys, and only invalidateAll sets 0x4, so the keys
        // are applied on the first bind or after a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.statusTitle, "mes_equipements_decodeur_statut");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "mes_equipements_decodeur_title");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.decoder
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
