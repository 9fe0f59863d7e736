/*
 * Binds a screen's views to an AccessControlViewModel. It observes three LiveData values from the
 * view model: the parental rules, the enabled flag and the restricted devices. Each change is
 * recorded as a bit in mDirtyFlags, and the next rebind pushes only the affected values into the
 * horaires list, the devices list and the parental switch. Wording keys and the click and check
 * listeners are attached only on a full rebind. User input goes the other way: the switch, the
 * rules layout and the add-device button call back into this class through callback objects, which
 * forward to the view model only when one is set.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements both callback Listener interfaces so the callback objects made in the constructor can
 * call _internalCallbackOnCheckedChanged and _internalCallbackOnClick, passing the source id each
 * was created with.
 */
public class FragmentParentalControlBindingImpl extends FragmentParentalControlBinding implements fr.allano.ecm.android.generated.callback.OnCheckedChangeListener.Listener, fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put maps a view id to its slot in the bindings array. The constructor reads slots
        // 11, 12 and 13 as the three CardViews, so these slot numbers must stay in step with those
        // casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361867, 11);
        sViewsWithIds.put(2131362147, 12);
        sViewsWithIds.put(2131362146, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.Switch parentalSwitch;
    @NonNull
    private final android.widget.TextView horairesLabel;
    @NonNull
    private final android.widget.RelativeLayout rulesLayout;
    @NonNull
    private final android.widget.TextView devicesLabel;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener parentalSwitchListener;
    private final android.view.View.OnClickListener addDeviceListener;
    private final android.view.View.OnClickListener addRuleListener;

    public FragmentParentalControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the views under root and returns 14 slots, with slot 0 for the root.
        // The count must exceed the highest slot used, which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentParentalControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: the LiveData slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were used to locate each bound view once it has been mapped into a
        // field.
        this.addDevice.setTag(null);
        this.addRule.setTag(null);
        this.desc.setTag(null);
        this.devices.setTag(null);
        this.horaires.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.parentalSwitch = (android.widget.Switch) bindings[3];
        this.parentalSwitch.setTag(null);
        this.horairesLabel = (android.widget.TextView) bindings[4];
        this.horairesLabel.setTag(null);
        this.rulesLayout = (android.widget.RelativeLayout) bindings[6];
        this.rulesLayout.setTag(null);
        this.devicesLabel = (android.widget.TextView) bindings[8];
        this.devicesLabel.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        parentalSwitchListener = new fr.allano.ecm.android.generated.callback.OnCheckedChangeListener(this, 1);
        addDeviceListener = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 3);
        addRuleListener = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind flag so the first executeBindings runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the full-rebind bit. Every mask in executeBindings includes it,
                // so a full rebind also re-reads all three LiveData values; for example, 0x10 &
                // 0x19 = 0x10, which is not 0.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings rather than running it at once, so several changes made before
        // it runs are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData change, a new view model or invalidateAll,
            // means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the id this binding uses for the viewModel variable, the same id notified in
        // setViewModel. Any other id is rejected with false.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) is part of the masks 0x19, 0x1a and 0x1c. A new view model therefore
            // re-reads all three LiveData values and moves their observers to the new instances.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for rules, 1 for
        // enabled, 2 for devices. Returning true asks for a rebind; an unknown slot returns false
        // and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParentalRules((androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule>>) object, fieldId);
            case 1 :
                return onChangeViewModelIsParentalEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRestrictedDevices((androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelParentalRules(androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule>> ViewModelParentalRules, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id leaves the flags as they are and returns
        // false. The same rule holds in the two handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsParentalEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsParentalEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRestrictedDevices(androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> ViewModelRestrictedDevices, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated then sets fresh bits and causes a later rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule> viewModelParentalRulesGetValue = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsParentalEnabledGetValue = null;
        boolean safeUnboxViewModelIsParentalEnabledGetValue = false;
        java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> viewModelRestrictedDevicesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> viewModelRestrictedDevices = null;
        androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule>> viewModelParentalRules = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsParentalEnabled = null;

        // 0x1f covers all five flags; if none is set, no LiveData is read.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 = rules (0x1) | viewModel (0x8) | full (0x10). If only the enabled flag
                // changed, dirtyFlags is 0x2, and 0x2 & 0x19 = 0, so the rules are not re-read.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.parentalRules
                            viewModelParentalRules = viewModel.getParentalRules();
                        }
                        // Points observer slot 0 at the current LiveData so its later changes
                        // reach onFieldChange. This runs even when the value is null, so an
                        // observer left on a previous view model's LiveData is replaced.
                        updateLiveDataRegistration(0, viewModelParentalRules);


                        if (viewModelParentalRules != null) {
                            // read viewModel.parentalRules.getValue()
                            viewModelParentalRulesGetValue = viewModelParentalRules.getValue();
                        }
                }
                // 0x1a = enabled (0x2) | viewModel (0x8) | full (0x10).
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isParentalEnabled
                            viewModelIsParentalEnabled = viewModel.isParentalEnabled();
                        }
                        updateLiveDataRegistration(1, viewModelIsParentalEnabled);


                        if (viewModelIsParentalEnabled != null) {
                            // read viewModel.isParentalEnabled.getValue()
                            viewModelIsParentalEnabledGetValue = viewModelIsParentalEnabled.getValue();
                        }

                        // safeUnbox turns a null Boolean into false, so the switch shows unchecked
                        // when there is no view model or no value yet.
                        safeUnboxViewModelIsParentalEnabledGetValue = safeUnbox(viewModelIsParentalEnabledGetValue);
                }
                // 0x1c = devices (0x4) | viewModel (0x8) | full (0x10).
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.restrictedDevices
                            viewModelRestrictedDevices = viewModel.getRestrictedDevices();
                        }
                        updateLiveDataRegistration(2, viewModelRestrictedDevices);


                        if (viewModelRestrictedDevices != null) {
                            // read viewModel.restrictedDevices.getValue()
                            viewModelRestrictedDevicesGetValue = viewModelRestrictedDevices.getValue();
                        }
                }
        }
        // Runs only on a full rebind, so the listeners and wording keys are set once rather than
        // on every LiveData change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.addDevice.setOnClickListener(addDeviceListener);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.addDevice, "parental_control_add_device" );
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.addRule, "wireless_control_add_rule" );
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.desc, "parental_control_desc" );
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.parentalSwitch, "parental_control_switch" );
            // The InverseBindingListener is null, so there is no two-way binding; the switch
            // reaches the view model only through parentalSwitchListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.parentalSwitch, parentalSwitchListener, (androidx.databinding.InverseBindingListener)null);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.horairesLabel, "parental_control_horaires" );
            // The add-rule click is attached to the whole rulesLayout; the addRule text view
            // itself gets no listener.
            this.rulesLayout.setOnClickListener(addRuleListener);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.devicesLabel, "parental_control_devices" );
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "parental_control_sub_title" );
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Receives the list value as read above, which is null when the view model or its
            // LiveData is null.
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setDevicees(this.devices, viewModelRestrictedDevicesGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setRules(this.horaires, viewModelParentalRulesGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.parentalSwitch, safeUnboxViewModelIsParentalEnabledGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton button, boolean checked) {
        // The field is read once into a local so the null check and the call use the same
        // instance. Id 1 is the only checked-change source, so sourceId is not tested.
        fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.enabledParental(checked);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // 2: rules layout, 3: add-device button
        if (sourceId == 2) {
            // Id 2 is the rules layout's listener, built in the constructor; it passes the root
            // view's context to the view model.
            fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.addParentalRule(getRoot().getContext());
            }
        } else if (sourceId == 3) {
            fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.addRestrictedDevice(getRoot().getContext());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.parentalRules
        flag 1 (0x2L): viewModel.isParentalEnabled
        flag 2 (0x4L): viewModel.restrictedDevices
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
