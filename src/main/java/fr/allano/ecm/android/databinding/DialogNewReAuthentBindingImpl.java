/*
 * Binds the re-authentication dialog layout to an EcmLoginViewModel and its Credentials in both
 * directions. executeBindings pushes credential values into the text fields and a visibility flag
 * into one container. Five inverse listeners copy typed text back through the Credentials setters,
 * and after-text-changed and click callbacks reach the view model by numeric source id. These
 * paths share mDirtyFlags, a seven-bit mask guarded by synchronized(this): setViewModel,
 * onFieldChange and invalidateAll set bits, and executeBindings takes and clears them to choose
 * which reads and view updates run. The listener and wording setup runs only when the
 * invalidateAll bit is set.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import fr.allano.ecm.android.R;

/**
 * Implementing both callback Listener interfaces lets the three callback objects built in the
 * constructor hand their events back to _internalCallbackAfterTextChanged and
 * _internalCallbackOnClick of this same instance.
 */
public class DialogNewReAuthentBindingImpl extends DialogNewReAuthentBinding implements fr.allano.ecm.android.generated.callback.AfterTextChanged.Listener, fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are found through this id-to-slot table
     * instead of through a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the divider in slot 12 of the 13-slot bindings array, which the private constructor
        // casts to ImageView and passes to the superclass.
        sViewsWithIds.put(R.id.divider, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container at slot 7 whose visibility executeBindings sets from credentials.withPersonId.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // Inverse Binding Event Handlers
    private InverseBindingListener etCognitoTokenandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever etCognitoToken's text changes, once setTextWatcher in executeBindings has
        // attached it, and copies the text into the current credentials; if viewModel or its
        // credentials is null at that moment, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.cognitoToken
            //         is viewModel.credentials.setCognitoToken((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCognitoToken);
            // localize variables for thread safety
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;



            // The credentials flag first holds the viewModel null check, and it is overwritten
            // with the credentials check before it is read again.
            viewModelCredentialsJavaLangObjectNull = (viewModel) != (null);
            if (viewModelCredentialsJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setCognitoToken(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etLogin: the text goes through credentials.setLogin, and nothing happens
     * while viewModel or credentials is null.
     */
    private InverseBindingListener etLoginandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.login
            //         is viewModel.credentials.setLogin((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLogin);
            // localize variables for thread safety
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;



            viewModelCredentialsJavaLangObjectNull = (viewModel) != (null);
            if (viewModelCredentialsJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setLogin(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etMdp, which writes the text through credentials.setPassword.
     */
    private InverseBindingListener etMdpandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.password
            //         is viewModel.credentials.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMdp);
            // localize variables for thread safety
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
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
    private InverseBindingListener etPersonIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.password
            //         is viewModel.credentials.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPersonId);
            // localize variables for thread safety
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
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
    private InverseBindingListener etTokenandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.credentials.login
            //         is viewModel.credentials.setLogin((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etToken);
            // localize variables for thread safety
            // viewModel.credentials
            fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;
            // viewModel.credentials != null
            boolean viewModelCredentialsJavaLangObjectNull = false;
            // viewModel
            fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;



            viewModelCredentialsJavaLangObjectNull = (viewModel) != (null);
            if (viewModelCredentialsJavaLangObjectNull) {


                viewModelCredentials = viewModel.getCredentials();

                viewModelCredentialsJavaLangObjectNull = (viewModelCredentials) != (null);
                if (viewModelCredentialsJavaLangObjectNull) {




                    viewModelCredentials.setLogin(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // OnClick Listeners
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback33;
    /**
     * Click handler for btnConnect, created with source id 3; _internalCallbackOnClick handles it
     * without checking the id.
     */
    private final android.view.View.OnClickListener mCallback34;
    /**
     * mCallback32 (id 1) is etLogin's after-text-changed hook and mCallback33 (id 2) is etMdp's;
     * the id picks the branch in _internalCallbackAfterTextChanged.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback32;
    // runtime flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 13-entry array, slots 0 to 12, from the
     * binding tags and sViewsWithIds; sIncludes is null, so there are no included layouts.
     */
    public DialogNewReAuthentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogNewReAuthentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the one that updateRegistration and
        // onFieldChange use for credentials. Slots are matched to the typed view fields by
        // position, so each cast must use the slot number the layout gives that view.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (fr.allano.ecm.android.ecm.modules.idunique.CustomTextInputLayout) bindings[3]
            , (fr.allano.ecm.android.ecm.modules.idunique.CustomTextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each bound view; setRootTag below then
        // links the root back to this binding.
        this.btnConnect.setTag(null);
        this.etCognitoToken.setTag(null);
        this.etLogin.setTag(null);
        this.etMdp.setTag(null);
        this.etPersonId.setTag(null);
        this.etToken.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tilLogin.setTag(null);
        this.tilMdp.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new fr.allano.ecm.android.generated.callback.AfterTextChanged(this, 2);
        mCallback34 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 3);
        // The ids 1, 2 and 3 given to the callback objects are the sourceId values that the two
        // _internalCallback methods receive and switch on.
        mCallback32 = new fr.allano.ecm.android.generated.callback.AfterTextChanged(this, 1);
        // Marks everything dirty so the first executeBindings does the one-time listener and
        // wording setup as well as the value reads.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 6 alone is enough, because every mask tested in
                // executeBindings includes 0x40, so 0x40 triggers every read and every update.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Looks only at this binding's own flags; the initial -1L value also counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model variable id is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel ViewModel) {
        // Bit 1 (0x2) is in every value mask, so a new view model re-reads credentials and all
        // four values, but it does not repeat the setup that runs only under 0x40.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers with the same id that setVariable matches, then asks for a rebind
        // instead of binding at once.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable, and it holds the current credentials; a change event from
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCredentials((fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCredentials(fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials ViewModelCredentials, int fieldId) {
        // fieldId 0 marks the whole credentials object as changed; bit 0 is in every value mask,
        // so all four values are re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Each known property id sets a single bit. For example, fieldId 14 sets 0x4, which is in
        // 0x47 only, so executeBindings re-reads login and refreshes the fields bound to it and
        // leaves password, cognito token and the container alone.
        if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Returning false for an unknown id tells the caller that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCredentialsCognitoToken = null;
        java.lang.String viewModelCredentialsPassword = null;
        java.lang.String viewModelCredentialsLogin = null;
        boolean viewModelCredentialsWithPersonId = false;
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
        fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials viewModelCredentials = null;

        // 0x7f covers all seven bits, so any dirty state fetches credentials again from the
        // current viewModel; a null viewModel leaves credentials null and every value at its
        // default (null strings, false).
        if ((dirtyFlags & 0x7fL) != 0) {


                if (viewModel != null) {
                    // read viewModel.credentials
                    viewModelCredentials = viewModel.getCredentials();
                }
                // Points observable slot 0 at the credentials just read, so later property changes
                // on that object reach onFieldChange; passing null drops the registration.
                updateRegistration(0, viewModelCredentials);


                // A value is read only if its own bit, bit 0, bit 1 or bit 6 is set: 0x53 is bits
                // 0, 1, 4 and 6 for withPersonId, 0x4b is bits 0, 1, 3 and 6 for password, 0x47 is
                // bits 0, 1, 2 and 6 for login, and 0x63 is bits 0, 1, 5 and 6 for the cognito
                // token.
                if ((dirtyFlags & 0x53L) != 0) {
                    if (viewModelCredentials != null) {
                        // read viewModel.credentials.withPersonId
                        viewModelCredentialsWithPersonId = viewModelCredentials.getWithPersonId();
                    }
                }
                if ((dirtyFlags & 0x4bL) != 0) {
                    if (viewModelCredentials != null) {
                        // read viewModel.credentials.password
                        viewModelCredentialsPassword = viewModelCredentials.getPassword();
                    }
                }
                if ((dirtyFlags & 0x47L) != 0) {
                    if (viewModelCredentials != null) {
                        // read viewModel.credentials.login
                        viewModelCredentialsLogin = viewModelCredentials.getLogin();
                    }
                }
                if ((dirtyFlags & 0x63L) != 0) {
                    if (viewModelCredentials != null) {
                        // read viewModel.credentials.cognitoToken
                        viewModelCredentialsCognitoToken = viewModelCredentials.getCognitoToken();
                    }
                }
        }
        // The click listener, wording keys and text watchers are set only under invalidateAll, so
        // changing the view model or the credentials never attaches them again.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnConnect.setOnClickListener(mCallback34);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.btnConnect, "connexion");
            // setTextWatcher attaches each inverse listener; etLogin and etMdp also get an
            // after-text-changed callback, and the other three fields pass null in that position.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCognitoToken, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCognitoTokenandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLogin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback32, etLoginandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMdp, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback33, etMdpandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPersonId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPersonIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etToken, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTokenandroidTextAttrChanged);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHintWording(this.tilLogin, "login_hint_login");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHintWording(this.tilMdp, "login_hint_mdp");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.tvSubtitle, "veuillez_renseigner_mdp");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.tvTitle, "pour_la_securite_de_vos_donnees");
        }
        // TextViewBindingAdapter.setText leaves a field alone when its text already equals the
        // value, so text that an inverse listener has just written back does not loop or reset the
        // cursor.
        if ((dirtyFlags & 0x63L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCognitoToken, viewModelCredentialsCognitoToken);
        }
        if ((dirtyFlags & 0x47L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLogin, viewModelCredentialsLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etToken, viewModelCredentialsLogin);
        }
        if ((dirtyFlags & 0x4bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMdp, viewModelCredentialsPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPersonId, viewModelCredentialsPassword);
        }
        // With a null viewModel or credentials, the flag passed here is false.
        if ((dirtyFlags & 0x53L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView7, viewModelCredentialsWithPersonId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId 1 comes from etLogin's callback and 2 from etMdp's; a null viewModel drops the
        // event, and any other id does nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.getLoginWatcher(callbackArg_0);
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.getPasswordWatcher(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel viewModel = mViewModel;
        // context of the root view, passed to viewModel.onClickConnexion
        android.content.Context rootContext = null;



        // The click is dropped if no view model is set; otherwise the clicked view and the root
        // view's context go to onClickConnexion.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // read getRoot().getContext()
            rootContext = getRoot().getContext();

            viewModel.onClickConnexion(callbackArg_0, rootContext);
        }
    }
    // flag mapping
        // bit 0 = viewModel.credentials
        // bit 1 = viewModel
        // bit 2 = viewModel.credentials.login
        // bit 3 = viewModel.credentials.password
        // bit 4 = viewModel.credentials.withPersonId
        // bit 5 = viewModel.credentials.cognitoToken
        // bit 6 = invalidateAll
}
