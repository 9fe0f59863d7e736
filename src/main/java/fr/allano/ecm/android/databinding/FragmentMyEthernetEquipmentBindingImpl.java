/*
 * Binding for a FrameLayout that includes the Eole equipment layout in slot 1 and the Miami
 * equipment layout in slot 2. It observes the view model's ethernet LiveData as local field 0 and
 * sends that list to both includes. It uses isEole to pass opposite values to setHidden for the
 * two include roots. The dirty bits are 0x1 for a change in the ethernet LiveData, 0x2 for a new
 * view model and 0x4 for a full refresh. Invalidation, pending checks and the lifecycle owner are
 * all passed on to both includes.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMyEthernetEquipmentBindingImpl extends FragmentMyEthernetEquipmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 covers the root slot 0 and the two include slots. sViewsWithIds is null
        // because no view here is looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_eole_equipment", "fragment_miami_equipment"},
            new int[] {1, 2},
            new int[] {fr.allano.ecm.android.R.layout.fragment_eole_equipment,
                fr.allano.ecm.android.R.layout.fragment_miami_equipment});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final fr.allano.ecm.android.databinding.FragmentEoleEquipmentBinding mboundView01;
    @NonNull
    private final fr.allano.ecm.android.databinding.FragmentMiamiEquipmentBinding mboundView02;

    public FragmentMyEthernetEquipmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMyEthernetEquipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the ethernet LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (fr.allano.ecm.android.databinding.FragmentEoleEquipmentBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (fr.allano.ecm.android.databinding.FragmentMiamiEquipmentBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the view model's variable id. Any other id is rejected with false.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is set on this binding and on both includes, so each binding uses the same
        // owner for its own observations.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEthernet((androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEthernet(androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> ViewModelEthernet, int fieldId) {
        // fieldId 0 means the observed LiveData's value changed. It marks 0x1, so the next pass
        // reads the value again without re-reading isEole.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel ViewModel) {
        // The reference is stored before the flag is set. Bit 0x2 makes the next pass both re-read
        // isEole and register this view model's LiveData again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel viewModel = mViewModel;
        java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> viewModelEthernetGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> viewModelEthernet = null;
        boolean viewModelIsEole = false;
        boolean viewModelIsEoleBoolean0 = false;

        // 0x7 matches any bit: a LiveData change, a new view model or a full refresh. Each of
        // these makes the pass fetch the ethernet list and register it again.
        if ((dirtyFlags & 0x7L) != 0) {


            // 0x6 leaves out 0x1, so a LiveData change alone does not touch visibility. With flags
            // 0x1 this block and the setHidden calls are skipped. With 0x2 both run.
            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null view model, isEole stays false and its negation is true. The
                    // Eole include then gets false and the Miami include gets true.
                    if (viewModel != null) {
                        // read viewModel.isEole()
                        viewModelIsEole = viewModel.isEole();
                    }


                    // read !viewModel.isEole()
                    viewModelIsEoleBoolean0 = !viewModelIsEole;
            }

                if (viewModel != null) {
                    // read viewModel.ethernet
                    viewModelEthernet = viewModel.getEthernet();
                }
                // Ties local field 0 to the current LiveData, so its later changes reach
                // onFieldChange. Passing null when there is no view model leaves field 0 with
                // nothing to observe.
                updateLiveDataRegistration(0, viewModelEthernet);


                // The value may be null when nothing has been set on the LiveData yet. Both
                // includes then get null, and the Miami binding turns that into null on all four
                // cards.
                if (viewModelEthernet != null) {
                    // read viewModel.ethernet.getValue()
                    viewModelEthernetGetValue = viewModelEthernet.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both includes always get the same list, hidden or not.
            this.mboundView01.setEquipments(viewModelEthernetGetValue);
            this.mboundView02.setEquipments(viewModelEthernetGetValue);
        }
        // The two includes always get opposite values. With isEole true, the Eole root gets true
        // and the Miami root gets false, and the reverse when it is false.
        if ((dirtyFlags & 0x6L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView01.getRoot(), viewModelIsEole);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView02.getRoot(), viewModelIsEoleBoolean0);
        }
        // Runs the includes' bindings now, so the lists just passed to setEquipments reach their
        // views in this same pass.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ethernet
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
