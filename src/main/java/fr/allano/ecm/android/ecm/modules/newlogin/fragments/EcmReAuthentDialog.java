/*
 * Shows a dialog that asks the signed-in user to authenticate again, sharing an EcmLoginViewModel
 * with the host activity. In onStart the fragment registers as the view model's listener and
 * delegate and as the AwsAuthentication listener, and onDestroy removes all three. Validation
 * callbacks from the view model set or clear the field errors and feed email suggestions, and the
 * connect button follows the credentials status after each edit. A successful AWS response is
 * passed to the view model to load the profile, and authenticated() then dismisses the dialog and
 * calls the delegate's onSucceed. Errors are shown through DialogGenerator, and a missing person
 * id at start dismisses the dialog and calls onLogout instead.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.DialogNewReAuthentBinding;
import fr.allano.ecm.android.ecm.interfaces.AuthentDialog;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;
import fr.allano.ecm.android.ecm.modules.ccp.AdresseCCPActivity;
import fr.allano.ecm.android.ecm.modules.idunique.MonIdentifiantUniqueActivity;
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.utils.AbstractTextWatch;
import fr.allano.ecm.android.ecm.modules.newlogin.interfaces.ErrorHandlingCallbacks;
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;

import java.util.ArrayList;
import java.util.List;

public class EcmReAuthentDialog extends BaseDialogFragment implements AuthentificationInterface,
                                                                      AwsAuthentication.OnAutentListener,
                                                                      ErrorHandlingCallbacks {


    /**
     * Set in onCreateView, and the error and suggestion callbacks read it, so they depend on the
     * view already existing.
     */
    private DialogNewReAuthentBinding mBinding;

    /**
     * Activity-scoped, so it outlives this dialog; that is why onDestroy clears the listener and
     * delegate this fragment set on it.
     */
    private EcmLoginViewModel mViewModel;

    /**
     * Held per instance, so each newInstance call sets the delegate of its own dialog only.
     */
    private AuthentDialog mDelegate;
    
    /**
     * Only the two known host activities get a subtitle; any other host keeps the subtitle text
     * from the layout.
     */
    private void loadWordings(){

        mBinding.btnConnect.setText(mViewModel.loadWording("valider"));
        mBinding.tvTitle.setText(mViewModel.loadWording("pour_la_securite_de_vos_donnees"));

        if(getActivity() instanceof MonIdentifiantUniqueActivity) {
            mBinding.tvSubtitle.setText(mViewModel.loadWording("veuillez_renseigner_mdp"));
        }
        else if(getActivity() instanceof AdresseCCPActivity) {
            mBinding.tvSubtitle.setText(mViewModel.loadWording("veuillez_vous_identifier_de_nouveau"));
        }
    }

    /**
     * The delegate may be null, in which case onCreate falls back to the host activity if it
     * implements AuthentDialog.
     */
    public static EcmReAuthentDialog newInstance(AuthentDialog delegate) {
        EcmReAuthentDialog frag = new EcmReAuthentDialog();
        // The delegate goes into the instance field, not the arguments; a recreated frag takes its
        // host activity instead (onCreate).
        frag.mDelegate = delegate;

        return frag;
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token token) {
        // The dismissal is requested before the delegate runs, so onSucceed can open other screens
        // without this dialog in the way.
        this.dismiss();

        if (mDelegate != null) {
            mDelegate.onSucceed();
        }
    }

    @Override
    public void authenticationError(Exception e) {
        // Any exception is reported as the generic server error, and its details are not shown;
        // the cast requires an AppCompatActivity host.
        DialogGenerator.getInstance((AppCompatActivity)getActivity())
                .displayMessage(AwsError.GENERAL_SERVER_ERROR);
    }

    @Override
    public void onAwsError(AwsError awsError) {
        DialogGenerator.getInstance((AppCompatActivity)getActivity())
                .displayMessage(awsError);
    }

    @Override
    public void onAwsSuccess(PayLoad data) {

        // A response that arrives after the fragment has detached is dropped, because loadProfile
        // needs the activity.
        if(getActivity() != null) {
            mViewModel.loadProfile(getActivity(),data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(getActivity()).get(EcmLoginViewModel.class);
        // A delegate given to newInstance takes priority, and the activity is adopted only when
        // none was set.
        if (mDelegate == null && getActivity() instanceof AuthentDialog) {
            mDelegate = (AuthentDialog) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        mViewModel.setListener(null);
        mViewModel.setDelegate(null);
        // Unregistering here stops the shared authentication object from calling back into a
        // destroyed fragment.
        AwsAuthentication.getInstance(getActivity()).removeOnAutentListener(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_new_re_authent,container,false);
        // Lets the layout's binding expressions read and write the view model.
        mBinding.setViewModel(mViewModel);

        return mBinding.getRoot();
    }


    @Override
    public void onLoginError(String error) {
        mBinding.tilLogin.setError(error);
    }

    @Override
    public void onLoginIsMail(String email) {

        List<String> adapter = new ArrayList<>();

        if(email.contains("@")){

            for(int i =0; i < mViewModel.arrayEnd.length; i++){

                if(email.split("@").length>1 && mViewModel.arrayEnd[i].startsWith( email.split("@")[1])) {
                    adapter.add(email.split("@")[0] + "@" + mViewModel.arrayEnd[i]);
                }
            }

            ArrayAdapter<String> autoAdapter =
                    new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, adapter);

            mBinding.etLogin.setAdapter(autoAdapter);
            // A threshold of 1 lets the list open as soon as a single character is present.
            mBinding.etLogin.setThreshold(1);
            // Posted so that showDropDown runs after the new adapter has been handled by the view.
            mBinding.etLogin.post(()->{
                mBinding.etLogin.showDropDown();
            });

        }else if(email.contains("@") && email.split("@").length <=1){
            mBinding.etLogin.dismissDropDown();
        }

    }

    @Override
    public void onPasswordError(String error) {
        mBinding.tilMdp.setError(error);
    }

    @Override
    public void onStart() {
        super.onStart();
        
        // Registration happens on every start and is undone only in onDestroy.
        mViewModel.setListener(this);
        mViewModel.setDelegate(this);

        AwsAuthentication.getInstance(getActivity()).setOnAutentListener(this);

        // Runs here because both mBinding and mViewModel are ready by onStart.
        loadWordings();

        // Verification logout

        if (StringUtils2.isEmpty(Authentification.getIdPersons())) {
            // An empty stored person id means the session is gone, so the dialog closes and the
            // delegate handles the logout instead of asking for a password.
            dismiss();

            if (mDelegate != null) {
                mDelegate.onLogout();
            }
        }
    }

    @Override
    public void onUserWithCartePrepaye() {

    }

    @Override
    public void onValidLogin() {
        mBinding.tilLogin.setError(null);
    }

    @Override
    public void onValidPassword() {
        mBinding.tilMdp.setError(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Text Watcher sur les EditText
        mBinding.etLogin.addTextChangedListener(new AbstractTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {

                // Either field's edit re-evaluates the whole credentials status, so the button is
                // enabled only while both inputs pass.
                mBinding.btnConnect.setEnabled(mViewModel.getCredentials().getStatus());
            }
        });

        mBinding.etMdp.addTextChangedListener(new AbstractTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {

                mBinding.btnConnect.setEnabled(mViewModel.getCredentials().getStatus());
            }
        });

        mBinding.deleteIcone.setOnClickListener(view1 -> dismiss());

        // Onclick des elements
        mBinding.tilLogin.setEndIconOnClickListener(view1 -> mViewModel.onClickFindIdentifier(getContext()));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Adds the fragment with commit; if the state is already saved, commit throws
        // IllegalStateException, which is logged and the dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            ExceptionLogger.e(e);
        }
    }
}
