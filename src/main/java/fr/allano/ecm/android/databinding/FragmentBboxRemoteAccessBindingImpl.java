/*
 * Binds a remote-access card to a MyBoxViewModel. It watches the view model's RemoteAccess
 * LiveData and copies its description, IP address and its enabled, editable and activated flags
 * into text, visibility and switch state. Changes arrive through setViewModel or the LiveData
 * observer. Each one sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * snapshots and clears those bits and refreshes only the groups of views they cover. Clicks on the
 * web, more and change-password buttons, and toggles of the status switch, go through numbered
 * callbacks back to the view model, and each call is skipped while no view model is set.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBboxRemoteAccessBindingImpl extends FragmentBboxRemoteAccessBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener, fr.allano.ecm.android.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings gets no included layouts and no id-to-index map for this
        // layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    /**
     * Button taken from slot 9. In executeBindings it gets the negated isEnabled as its hidden
     * argument, the opposite of what the other controls get, and clicking it opens the
     * change-password flow.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    /**
     * The source id given to each listener in the constructor, not the field name, picks the
     * action in _internalCallbackOnClick: mCallback4 carries 4, mCallback5 carries 3 and
     * mCallback2 carries 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Its source id 1 is never checked, because _internalCallbackOnCheckedChanged has a single
     * action.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentBboxRemoteAccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has ten entries because the private constructor reads indices 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBboxRemoteAccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the RemoteAccess LiveData that
        // executeBindings registers. The casts must follow the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[7]
            );
        this.address.setTag(null);
        this.descripton.setTag(null);
        this.ip.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.itemLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.itemLayout.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[9];
        this.mboundView4.setTag(null);
        this.more.setTag(null);
        this.status.setTag(null);
        this.title.setTag(null);
        this.web.setTag(null);
        // Stores this binding on the root view so it can be found from the root later.
        setRootTag(root);
        // listeners
        mCallback4 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 4);
        mCallback3 = new fr.allano.ecm.android.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback5 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 3);
        mCallback2 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone passes both the 0x7 check and the 0x4 check in executeBindings, so
                // data, wording and listeners are all applied. Replacing any pending bits is
                // therefore enough.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, for data or for wording and listeners, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is accepted. Any other id returns false and leaves the binding
        // unchanged, while a value of the wrong type fails the cast with ClassCastException.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes the 0x7 check but not the 0x4 check. A new view model therefore
            // refreshes text, visibility and switch state, but wording and listeners are not
            // reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, the RemoteAccess LiveData. Any other local
        // field id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemoteAccess((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.RemoteAccess>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRemoteAccess(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.RemoteAccess> ViewModelRemoteAccess, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true. Any other field id returns false and
        // marks nothing dirty.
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
        // The flags are read and cleared in one locked step. A change made while binding runs
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand whenever the view model, its LiveData or the LiveData's value is
        // null. The texts get null, and the switch ends up unchecked and disabled.
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.RemoteAccess> viewModelRemoteAccess = null;
        java.lang.String viewModelRemoteAccessDescription = null;
        java.lang.String viewModelRemoteAccessIpAddress = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled = false;
        boolean viewModelRemoteAccessHasIp = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled1 = false;
        boolean viewModelRemoteAccessIsEditable = false;
        boolean viewModelRemoteAccessIsActivated = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.RemoteAccess viewModelRemoteAccessGetValue = null;

        // Any of bit 0x1 (LiveData value), 0x2 (view model) or 0x4 (full invalidate) re-reads the
        // data.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.RemoteAccess
                    viewModelRemoteAccess = viewModel.getRemoteAccess();
                }
                // This is called on every pass, with null when there is no view model, so local
                // field 0 tracks whichever LiveData the current view model returns. Later value
                // changes come back through onFieldChange.
                updateLiveDataRegistration(0, viewModelRemoteAccess);


                // getValue can be null before the LiveData is first set. In that case every read
                // below is skipped and the defaults are used.
                if (viewModelRemoteAccess != null) {
                    // read viewModel.RemoteAccess.value
                    viewModelRemoteAccessGetValue = viewModelRemoteAccess.getValue();
                }


                if (viewModelRemoteAccessGetValue != null) {
                    // read viewModel.RemoteAccess.value.description
                    viewModelRemoteAccessDescription = viewModelRemoteAccessGetValue.description;
                    // read viewModel.RemoteAccess.value.isEnabled
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled = viewModelRemoteAccessGetValue.isEnabled;
                    // read viewModel.RemoteAccess.value.hasIp()
                    viewModelRemoteAccessHasIp = viewModelRemoteAccessGetValue.hasIp();
                    // read viewModel.RemoteAccess.value.isEditable
                    viewModelRemoteAccessIsEditable = viewModelRemoteAccessGetValue.isEditable;
                    // read viewModel.RemoteAccess.value.ipAddress
                    viewModelRemoteAccessIpAddress = viewModelRemoteAccessGetValue.ipAddress;
                    // read viewModel.RemoteAccess.value.isActivated
                    viewModelRemoteAccessIsActivated = viewModelRemoteAccessGetValue.isActivated;
                }
            // read !(viewModel.RemoteAccess.value.isEnabled)
            androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, viewModelRemoteAccessIpAddress);
            // address and ip both take hasIp as their hidden argument, so they move together.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.address, viewModelRemoteAccessHasIp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descripton, viewModelRemoteAccessDescription);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.ip, viewModelRemoteAccessHasIp);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.itemLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled);
            // This button gets the negated isEnabled, for example setHidden(true) while the other
            // controls get setHidden(false) when isEnabled is false. A missing value also leaves
            // isEnabled false, which gives the same split.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled1);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.more, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled);
            // On the first pass this runs before the 0x4 block attaches the change listener, so
            // the initial checked state does not reach onCheckedChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.status, viewModelRemoteAccessIsActivated);
            this.status.setEnabled(viewModelRemoteAccessIsEditable);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.status, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.web, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteAccessIsEnabled);
        }
        // Only invalidateAll sets bit 0x4, so wording keys and listeners are applied per
        // invalidateAll and not on each data change.
        if ((dirtyFlags & 0x4L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.ip, "bbox_remote_access_ip");
            this.mboundView4.setOnClickListener(mCallback4);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.mboundView4, "bbox_remote_access_see_web_change_admin_pwd");
            this.more.setOnClickListener(mCallback5);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.more, "title_activity_savoir_plus_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.status, "bbox_remote_access_enable");
            // With a null inverse listener the checked state is not written back into the view
            // model. User toggles reach it only through mCallback3 and onCheckedChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.status, mCallback3, (androidx.databinding.InverseBindingListener)null);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "bbox_remote_access_title");
            this.web.setOnClickListener(mCallback2);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.web, "bbox_remote_access_see_web_interface");
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel viewModel = mViewModel;



        // The source id and the CompoundButton are ignored. Only the new checked state is
        // forwarded, and nothing happens without a view model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCheckedChanged(callbackArg_1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel viewModel = mViewModel;



        // Ids 2 (web), 3 (more) and 4 (mboundView4) each call one view model method with the root
        // view's context. Any other id falls through and does nothing.
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openWebInterface(getRoot().getContext());
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openInfo(getRoot().getContext());
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openChangePassword(getRoot().getContext());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.RemoteAccess
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
