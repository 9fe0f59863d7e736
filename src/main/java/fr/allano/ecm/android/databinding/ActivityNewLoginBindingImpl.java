/*
 * Binds the login screen's views to an EcmLoginViewModel and to the Credentials object it returns.
 * setViewModel, invalidateAll or an observed property change sets bits in mDirtyFlags and
 * schedules executeBindings. That pass takes a copy of the bits, clears them, and updates only the
 * views whose masks match. User input goes the other way: click, checked-change and after-text
 * wrappers call the _internalCallback methods with a source id that selects a view-model method,
 * while the inverse listeners copy edited text and the switch state back into Credentials. The
 * included loader layout is invalidated, given the lifecycle owner and rebound along with this
 * binding.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements all three callback listener interfaces itself, so each wrapper built in the
 * constructor holds only this binding and an int source id. mViewModel is read when an event
 * arrives, so a listener attached before setViewModel still reaches the view model set later.
 */
public class ActivityNewLoginBindingImpl extends ActivityNewLoginBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener, fr.allano.ecm.android.generated.callback.AfterTextChanged.Listener, fr.allano.ecm.android.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Describes a 27-slot binding array: slot 0, the root, includes one layout whose binding is
     * stored in slot 19.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"loader_animation_blocker_layout"},
            new int[] {19},
            new int[] {fr.allano.ecm.android.R.layout.loader_animation_blocker_layout});
        // Seven view ids map to slots 20 to 26. These views are located by id and not by a binding
        // tag, which is why the constructor clears tags only on slots 0 to 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363308, 20);
        sViewsWithIds.put(2131362019, 21);
        sViewsWithIds.put(2131363507, 22);
        sViewsWithIds.put(2131363508, 23);
        sViewsWithIds.put(2131362800, 24);
        sViewsWithIds.put(2131363666, 25);
        sViewsWithIds.put(2131362802, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * mboundView3 and mboundView8 have no public field in the base class; executeBindings drives
     * both from withPersonId, with opposite values.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // listeners
    private final View.OnClickListener mCallback67;
    /**
     * Each wrapper's source id equals its field number minus 64 (mCallback67 is id 3, mCallback74
     * is id 10). The id, not the field name, selects the branch in the _internalCallback methods.
     */
    private final View.OnClickListener mCallback74;
    private final View.OnClickListener mCallback70;
    private final TextViewBindingAdapter.AfterTextChanged mCallback68;
    private final View.OnClickListener mCallback71;
    private final View.OnClickListener mCallback69;
    private final CompoundButton.OnCheckedChangeListener mCallback65;
    private final View.OnClickListener mCallback72;
    private final TextViewBindingAdapter.AfterTextChanged mCallback66;
    private final View.OnClickListener mCallback73;

    /**
     * mapBindings walks root and fills a 27-entry array using sIncludes and sViewsWithIds; the
     * private constructor then casts each entry to its view type.
     */
    public ActivityNewLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityNewLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 is viewModel.credentials and 1 is the
        // included animationLayout, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (fr.allano.ecm.android.databinding.LoaderAnimationBlockerLayoutBinding) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton) bindings[12]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ScrollView) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            );
        // Slots 0 to 18 are the views found by binding tag; each tag is cleared once the view is
        // captured. Slots 19 to 26 (the include and the id-found views) are left untouched.
        this.btnConnect.setTag(null);
        this.btnFirstUse.setTag(null);
        this.btnForgetPassword.setTag(null);
        this.btnGetIdentifier.setTag(null);
        this.btnMentionLegale.setTag(null);
        this.containerCnxIdPerso.setTag(null);
        this.etCognitoToken.setTag(null);
        this.etLogin.setTag(null);
        this.etMdp.setTag(null);
        this.etPersonId.setTag(null);
        this.etToken.setTag(null);
        this.imgEmpreinte.setTag(null);
        // Slot 0 is the root FrameLayout, the view that hosts the included loader layout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.openLoginInfo.setTag(null);
        this.switchIdPersonne.setTag(null);
        this.tvVersion.setTag(null);
        this.txtBanc.setTag(null);
        // Links this binding to root so the binding can be fetched again from the view.
        setRootTag(root);
        // listeners
        mCallback67 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 3);
        // The wrappers are created after super() returns because they capture this; they are final
        // and are never replaced, so attaching them once is enough.
        mCallback74 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 10);
        mCallback70 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 6);
        mCallback68 = new fr.allano.ecm.android.generated.callback.AfterTextChanged(this, 4);
        mCallback71 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 7);
        mCallback69 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 5);
        // Id 1 is the only checked-change wrapper, so _internalCallbackOnCheckedChanged does not
        // test sourceId.
        mCallback65 = new fr.allano.ecm.android.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback72 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 8);
        mCallback66 = new fr.allano.ecm.android.generated.callback.AfterTextChanged(this, 2);
        mCallback73 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 9);
        // mDirtyFlags starts at -1 from its initializer; invalidateAll replaces that value with
        // 0x400, so the first executeBindings attaches the listeners and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The value is assigned, not OR-ed, because every mask tested in executeBindings contains
        // 0x400, so any narrower bits still pending are covered by it anyway.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // The included binding is invalidated too; otherwise it would keep stale values after a
        // full rebind of this one.
        animationLayout.invalidateAll();
        requestRebind();
    }

    /** Sets the variable of this id (viewModel 27); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing. A non-null variable that is not an
        // EcmLoginViewModel makes the cast throw ClassCastException.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked under the lock first, then the included binding is
        // asked, so pending work in either one reports true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (animationLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to the included binding, so both bindings observe with one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        animationLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel ViewModel) {
        // The field is written before bit 0x4 is set, so the pass that follows reads the new view
        // model. 0x4 appears in 0x7fd, in 0x404 and in every credential mask, so a new view model
        // rereads credentials, debug and version together.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 27 is the same id that setVariable accepts for the view model; the notification lets
        // observers of this binding see the change.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that a bit was recorded and a rebind is needed.
        // Unknown local ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCredentials((fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials) object, fieldId);
            case 1 :
                return onChangeAnimationLayout((fr.allano.ecm.android.databinding.LoaderAnimationBlockerLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each Credentials property id to its own bit: 30 to 0x8, 14 to 0x10, 19 to 0x20, 25 to
     * 0x40, 9 to 0x80, 4 to 0x100 and 23 to 0x200. The mask in executeBindings that contains each
     * bit shows which getter it rereads. fieldId 0 sets 0x1, which every credential mask contains,
     * so it rereads all of them.
     */
    private boolean onChangeViewModelCredentials(fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials ViewModelCredentials, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // Example: property 14 sets 0x10; in executeBindings 0x10 matches only 0x7fd and
            // 0x415, so getLogin is read and only etLogin is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Any other property id is ignored and returns false, so no rebind is requested for it.
        return false;
    }
    private boolean onChangeAnimationLayout(fr.allano.ecm.android.databinding.LoaderAnimationBlockerLayoutBinding AnimationLayout, int fieldId) {
        // fieldId 0 from the included binding sets 0x2. That bit lies outside 0x7fd and every
        // other mask, so the pass reads no view-model values and only executeBindingsOn refreshes
        // the included layout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when viewModel or its credentials is null: every text becomes null,
        // and withPersonId, status and debug become false.
        boolean viewModelWithPersonId = false;
        java.lang.String viewModelIdPersonne = null;
        boolean viewModelDebug = false;
        java.lang.String viewModelLogin = null;
        java.lang.String viewModelCognitoToken = null;
        java.lang.String viewModelToken = null;
        java.lang.String viewModelPassword = null;
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
        fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
        boolean viewModelStatus = false;
        java.lang.String viewModelAppVersion = null;
        boolean viewModelGetWithPersonIdInvert134 = false;

        // 0x7fd is every bit except 0x2, so any view-model, credential or full-rebind bit means
        // credentials must be fetched again.
        if ((dirtyFlags & 0x7fdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getCredentials()
                    viewModelCredentials = viewModel.getCredentials();
                }
                // Points local field 0 at the current credentials object, or at none, so property
                // changes on it reach onFieldChange. A Credentials instance that has been replaced
                // stops being observed.
                updateRegistration(0, viewModelCredentials);

            // 0x40d combines full rebind (0x400), new view model (0x4), whole credentials (0x1)
            // and property bit 0x8. Each later mask has the same shape with one different property
            // bit.
            if ((dirtyFlags & 0x40dL) != 0) {
                    if (viewModelCredentials != null) {
                        // read viewModel.getCredentials().getWithPersonId()
                        viewModelWithPersonId = viewModelCredentials.getWithPersonId();
                    }


                    // read !viewModel.getCredentials().getWithPersonId()
                    viewModelGetWithPersonIdInvert134 = !viewModelWithPersonId;
            }
            if ((dirtyFlags & 0x425L) != 0) {


                    if (viewModelCredentials != null) {
                        // read viewModel.getCredentials().getPassword()
                        viewModelPassword = viewModelCredentials.getPassword();
                    }
            }
            if ((dirtyFlags & 0x485L) != 0) {


                    if (viewModelCredentials != null) {
                        // read viewModel.getCredentials().getIdPersonne()
                        viewModelIdPersonne = viewModelCredentials.getIdPersonne();
                    }
            }
            if ((dirtyFlags & 0x415L) != 0) {


                    if (viewModelCredentials != null) {
                        // read viewModel.getCredentials().getLogin()
                        viewModelLogin = viewModelCredentials.getLogin();
                    }
            }
            if ((dirtyFlags & 0x505L) != 0) {


                    if (viewModelCredentials != null) {
                        // read viewModel.getCredentials().getCognitoToken()
                        viewModelCognitoToken = viewModelCredentials.getCognitoToken();
                    }
            }
            if ((dirtyFlags & 0x445L) != 0) {


                    if (viewModelCredentials != null) {
                        // read viewModel.getCredentials().getToken()
                        viewModelToken = viewModelCredentials.getToken();
                    }
            }
            if ((dirtyFlags & 0x605L) != 0) {


                    if (viewModelCredentials != null) {
                        // read viewModel.getCredentials().getStatus()
                        viewModelStatus = viewModelCredentials.getStatus();
                    }
            }
            // Debug and version come from the view model itself, not from credentials, so only
            // 0x400 or 0x4 rereads them.
            if ((dirtyFlags & 0x404L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isDebug()
                        viewModelDebug = viewModel.isDebug();
                        // read viewModel.getAppVersion()
                        viewModelAppVersion = viewModel.getAppVersion();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x404L) != 0) {

            // containerCnxIdPerso and txtBanc both receive viewModelDebug as their setHidden
            // value, so they change together.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.containerCnxIdPerso, viewModelDebug);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelAppVersion);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.txtBanc, viewModelDebug);
        }
        // Listeners and text watchers are attached only on 0x400, which only invalidateAll sets;
        // later narrower passes leave them in place.
        if ((dirtyFlags & 0x400L) != 0) {

            this.btnConnect.setOnClickListener(mCallback70);
            this.btnFirstUse.setOnClickListener(mCallback73);
            this.btnForgetPassword.setOnClickListener(mCallback72);
            this.btnGetIdentifier.setOnClickListener(mCallback71);
            this.btnMentionLegale.setOnClickListener(mCallback74);
            // etCognitoToken, etPersonId and etToken get only the inverse listener. etLogin and
            // etMdp also get after-text callbacks 2 and 4, which pass the Editable to the view
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCognitoToken, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCognitoTokenandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLogin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback66, etLoginandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMdp, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback68, etMdpandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPersonId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPersonIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etToken, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTokenandroidTextAttrChanged);
            this.imgEmpreinte.setOnClickListener(mCallback69);
            this.openLoginInfo.setOnClickListener(mCallback67);
            // The switch receives both callback 1 and the inverse listener, so one toggle both
            // calls onWithIdPersonChecked and writes withPersonId into credentials.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchIdPersonne, mCallback65, switchIdPersonneandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x605L) != 0) {

            // btnConnect's status comes from credentials.getStatus, via mask 0x605 and property
            // bit 0x200.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setButtonStatus(this.btnConnect, viewModelStatus);
        }
        if ((dirtyFlags & 0x425L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMdp, viewModelPassword);
        }
        if ((dirtyFlags & 0x40dL) != 0) {

            // Example: when withPersonId is true the inverted value is false, so mboundView3 gets
            // false and mboundView8 gets true; when it is false the roles swap. The two containers
            // therefore always receive opposite values.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView3, viewModelGetWithPersonIdInvert134);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView8, viewModelWithPersonId);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchIdPersonne, viewModelWithPersonId);
        }
        if ((dirtyFlags & 0x485L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPersonId, viewModelIdPersonne);
        }
        if ((dirtyFlags & 0x445L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etToken, viewModelToken);
        }
        if ((dirtyFlags & 0x505L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCognitoToken, viewModelCognitoToken);
        }
        if ((dirtyFlags & 0x415L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLogin, viewModelLogin);
        }
        // The included loader layout runs its pending bindings last, after this binding's own
        // views are updated.
        executeBindingsOn(animationLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once, so every branch sees the same instance; with no view model set,
        // each click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch (sourceId) {
            // Ids 3 (openLoginInfo) and 7 (btnGetIdentifier) both call onClickFindIdentifier with
            // the root view's Context.
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickFindIdentifier(getRoot().getContext());
                }
                break;
            }
            case 5: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickFingerPrint(getRoot().getContext());
                }
                break;
            }
            case 6: {
                if (viewModelJavaLangObjectNull) {
                    // Only the connect button passes the clicked view as well as the Context.
                    viewModel.onClickConnexion(callbackArg_0, getRoot().getContext());
                }
                break;
            }
            case 7: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickFindIdentifier(getRoot().getContext());
                }
                break;
            }
            case 8: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickForgetPassword(getRoot().getContext());
                }
                break;
            }
            case 9: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickFirstUse(getRoot().getContext());
                }
                break;
            }
            case 10: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickMentionLegal(getRoot().getContext());
                }
                break;
            }
            // Ids 1, 2 and 4 belong to the other callback kinds and reach no click branch.
            default:
                break;
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // callbackArg_1 is the switch's new checked state; the Context comes from the root
            // view.
            viewModel.onWithIdPersonChecked(getRoot().getContext(), callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Id 2 is etLogin's watcher and id 4 is etMdp's; any other id does nothing.
        if (sourceId == 2) {
            if (viewModelJavaLangObjectNull) {


                viewModel.getLoginWatcher(callbackArg_0);
            }
        }
        else if (sourceId == 4) {
            if (viewModelJavaLangObjectNull) {


                viewModel.getPasswordWatcher(callbackArg_0);
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener switchIdPersonneandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch changes in the UI: it reads isChecked and stores the value with
        // setWithPersonId. If viewModel or its credentials is null, the value is dropped. This
        // field and the other inverse listeners are initialised before the constructor body runs,
        // so they are already set when executeBindings attaches them.
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.withPersonId
            //         is viewModel.credentials.setWithPersonId((boolean) callbackArg_0)
            boolean callbackArg_0 = switchIdPersonne.isChecked();
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    // If Credentials reports property 30 for this write, 0x8 is marked and the
                    // next pass redraws the switch and both containers.
                    viewModelCredentials.setWithPersonId(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etCognitoTokenandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etCognitoToken's text, read through getTextString, into credentials.cognitoToken;
        // it skips the write when viewModel or credentials is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.cognitoToken
            //         is viewModel.credentials.setCognitoToken((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCognitoToken);
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setCognitoToken(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etLoginandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // One edit of etLogin reaches two listeners: this one stores the text with setLogin, and
        // callback 2 passes the Editable to getLoginWatcher.
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.login
            //         is viewModel.credentials.setLogin((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLogin);
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setLogin(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etMdpandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Stores etMdp's text as credentials.password; together with callback 4 this gives the
        // password field the same two-way pairing as etLogin.
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.password
            //         is viewModel.credentials.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMdp);
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setPassword(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPersonIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes etPersonId's text into credentials.idPersonne; the write is lost if no view model
        // or credentials is present at that moment.
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.idPersonne
            //         is viewModel.credentials.setIdPersonne((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPersonId);
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setIdPersonne(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etTokenandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etToken's text into credentials.token with the same null checks as the other
        // inverse listeners.
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.token
            //         is viewModel.credentials.setToken((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etToken);
            // localize variables for thread safety
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setToken(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;
}
