/*
 * Binds the Wi-Fi test screen's views to a view model that exposes two LiveData states, one for
 * the connection and one for Wi-Fi. The constructor maps 43 views into the superclass fields and
 * clears their tags, then schedules a first full update. setViewModel and onFieldChange only set
 * bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * refreshes only the matching groups of views. The bits are 0x1 for connection state, 0x2 for
 * Wi-Fi state, 0x4 for a new view model and 0x8 for a full refresh.
 */
package fr.allano.ecm.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class ActivityBboxTestWifiBindingImpl extends ActivityBboxTestWifiBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // Map of `id` to view's position
    static {
        // Gives views that have an id but no binding expression a fixed slot, from 10 to 42, in
        // the bindings array; slots 0 to 9 are filled without this table and hold the root and the
        // views updated in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.frame_close, 11);
        sViewsWithIds.put(R.id.img_close, 12);
        sViewsWithIds.put(R.id.block_start, 13);
        sViewsWithIds.put(R.id.img_jauge_start, 14);
        sViewsWithIds.put(R.id.btn_lancer, 15);
        sViewsWithIds.put(R.id.block_on_going, 16);
        sViewsWithIds.put(R.id.speed_layout, 17);
        sViewsWithIds.put(R.id.current_debit, 18);
        sViewsWithIds.put(R.id.status_current_debit, 19);
        sViewsWithIds.put(R.id.name_current_debit, 20);
        sViewsWithIds.put(R.id.message_current_debit, 21);
        sViewsWithIds.put(R.id.block_finish, 22);
        sViewsWithIds.put(R.id.layout_end, 23);
        sViewsWithIds.put(R.id.img_jauge_end, 24);
        sViewsWithIds.put(R.id.tv_title_end, 25);
        sViewsWithIds.put(R.id.tv_message_end, 26);
        sViewsWithIds.put(R.id.btn_action, 27);
        sViewsWithIds.put(R.id.tv_reseau, 28);
        sViewsWithIds.put(R.id.separateur, 29);
        sViewsWithIds.put(R.id.state, 30);
        sViewsWithIds.put(R.id.relative_box, 31);
        sViewsWithIds.put(R.id.relative_signal, 32);
        sViewsWithIds.put(R.id.separateur2, 33);
        sViewsWithIds.put(R.id.deb, 34);
        sViewsWithIds.put(R.id.title_debit_down, 35);
        sViewsWithIds.put(R.id.content_debit_down, 36);
        sViewsWithIds.put(R.id.status_debit_down, 37);
        sViewsWithIds.put(R.id.title_debit_up, 38);
        sViewsWithIds.put(R.id.content_debit_up, 39);
        sViewsWithIds.put(R.id.status_debit_up, 40);
        sViewsWithIds.put(R.id.layout_devices, 41);
        sViewsWithIds.put(R.id.recycler_device_list, 42);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Change Flags
    private long mDirtyFlags = -1L;

    public ActivityBboxTestWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 43 is the array size: the highest slot used is 42, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private ActivityBboxTestWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The count 2 reserves two observed-field slots, 0 for connection state and 1 for Wi-Fi
        // state, matching updateLiveDataRegistration; the casts must follow the superclass
        // constructor's parameter order, so any change to a slot in the table above must also
        // change its index here.
        super(bindingComponent, root, 2,
        (android.widget.RelativeLayout) bindings[22], (android.widget.RelativeLayout) bindings[16], (android.widget.RelativeLayout) bindings[13], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[18], (android.widget.LinearLayout) bindings[34], (android.widget.TextView) bindings[8], (android.widget.FrameLayout) bindings[11], (android.widget.RelativeLayout) bindings[10], (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[24], (android.widget.ImageView) bindings[14], (android.widget.LinearLayout) bindings[41], (android.widget.RelativeLayout) bindings[23], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[20], (androidx.recyclerview.widget.RecyclerView) bindings[42], (android.widget.RelativeLayout) bindings[31], (android.widget.RelativeLayout) bindings[32], (android.view.View) bindings[29], (android.view.View) bindings[33], (android.widget.RelativeLayout) bindings[17], (android.widget.LinearLayout) bindings[30], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[37], (android.widget.TextView) bindings[40], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[1]);
        {
            // The tags that located these views are cleared once mapping is done; the same step
            // follows for each bound view below.
            this.forceSignal.setTag(null);
        }
        {
            this.homeBboxLevel.setTag(null);
        }
        {
            this.homeWifiLevel.setTag(null);
        }
        {
            this.homeWifiLevelCheck.setTag(null);
        }
        // The root sits at slot 0 and is held only here, since the superclass has no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        {
            this.stateDescription.setTag(null);
        }
        {
            this.stateImage.setTag(null);
        }
        {
            this.stateTitle.setTag(null);
        }
        {
            this.titleConnectedDevice.setTag(null);
        }
        {
            this.txtTitle.setTag(null);
        }
        // The root tag is set before invalidateAll so the first rebind it requests runs with the
        // root already linked to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone makes executeBindings refresh every group,
            // because 0x8 is inside the 0xd, 0xe and 0x8 masks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (viewModel 27); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set; executeBindings resets the flags to 0, so this becomes
            // false once the queued update has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new model re-reads and re-registers both
            // LiveData states, but it is not in 0x8, so the two wording texts are not set again.
            mDirtyFlags |= 0x4L;
        }
        // 27 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other slot returns
        // false and schedules nothing.
        switch(localFieldId) {
            case 0:
                return onChangeViewModelConnexionState((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.ConnexionState>) object, fieldId);
            case 1:
                return onChangeViewModelWiFiState((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.WiFiState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelConnexionState(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.ConnexionState> ViewModelConnexionState, int fieldId) {
        // Only fieldId 0 marks the connection group dirty; any other id leaves the flags unchanged
        // and reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWiFiState(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.WiFiState> ViewModelWiFiState, int fieldId) {
        // Same rule as the connection handler, but it sets bit 0x2 so only the Wi-Fi group is
        // refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so a change that arrives during this
        // update sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model or a LiveData value is null, so the views
        // are then given null text and 0 images.
        java.lang.String viewModelConnexionStateTitle = null;
        java.lang.String viewModelConnexionStateDescription = null;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.ConnexionState> viewModelConnexionState = null;
        int viewModelConnexionStateImage = 0;
        int viewModelWiFiStateState = 0;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.WiFiState viewModelWiFiStateValue = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.ConnexionState viewModelConnexionStateValue = null;
        java.lang.String viewModelWiFiStateDescription = null;
        java.lang.String viewModelWiFiStateTitle = null;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.WiFiState> viewModelWiFiState = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxViewModel viewModel = mViewModel;
        int viewModelWiFiStateLevel = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 together; for example after setViewModel the flags are 0x4,
            // and 0x4 & 0xd = 0x4, so the connection state is read again.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.connexionState
                    viewModelConnexionState = viewModel != null ? viewModel.getConnexionState() : null;
                    // Points slot 0 at the current LiveData, or at nothing when it is null, so
                    // later value changes reach onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelConnexionState);

                    // read viewModel.connexionState.value
                    viewModelConnexionStateValue = viewModelConnexionState != null ? viewModelConnexionState.getValue() : null;

                    // A null value skips these reads and leaves the null and 0 defaults above.
                    if (viewModelConnexionStateValue != null) {
                        // read viewModel.connexionState.value.title
                        viewModelConnexionStateTitle = viewModelConnexionStateValue.title;
                        // read viewModel.connexionState.value.description
                        viewModelConnexionStateDescription = viewModelConnexionStateValue.description;
                        // read viewModel.connexionState.value.image
                        viewModelConnexionStateImage = viewModelConnexionStateValue.image;
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8 together; a Wi-Fi-only change with flags 0x2 gives 0x2 & 0xd
            // = 0, so the connection group is left alone.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.WiFiState
                    viewModelWiFiState = viewModel != null ? viewModel.getWiFiState() : null;
                    // Points slot 1 at the current Wi-Fi LiveData so its changes come back through
                    // onFieldChange case 1.
                    updateLiveDataRegistration(1, viewModelWiFiState);

                    // read viewModel.WiFiState.value
                    viewModelWiFiStateValue = viewModelWiFiState != null ? viewModelWiFiState.getValue() : null;

                    if (viewModelWiFiStateValue != null) {
                        // read viewModel.WiFiState.value.state
                        viewModelWiFiStateState = viewModelWiFiStateValue.state;
                        // read viewModel.WiFiState.value.level
                        viewModelWiFiStateLevel = viewModelWiFiStateValue.level;
                        // read viewModel.WiFiState.value.description
                        viewModelWiFiStateDescription = viewModelWiFiStateValue.description;
                        // read viewModel.WiFiState.value.title
                        viewModelWiFiStateTitle = viewModelWiFiStateValue.title;
                    }
            }
        }
        // Uses the same mask as the reads, so these views are written only when their values were
        // just recomputed; the level and state ints go to image setters.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forceSignal, viewModelWiFiStateDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeBboxLevel, viewModelWiFiStateTitle);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.homeWifiLevel, viewModelWiFiStateLevel);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.homeWifiLevelCheck, viewModelWiFiStateState);
        }
        // Same mask as the connection reads, so after a Wi-Fi-only change these three views keep
        // their text and image.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateDescription, viewModelConnexionStateDescription);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.stateImage, viewModelConnexionStateImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateTitle, viewModelConnexionStateTitle);
        }
        // Only a full refresh sets these two texts, from constant keys; no later LiveData or model
        // change writes them again.
        if ((dirtyFlags & 0x8L) != 0) {
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.titleConnectedDevice, "title_connected_device_test_wifi_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.txtTitle, "title_activity_test_wifi_bbox");
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.connexionState
        flag 1 (0x2L): viewModel.WiFiState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
