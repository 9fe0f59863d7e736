/*
 * Shows the diagnostic end code received in the arguments, reports it to the remote Odad function
 * each time the view is created, and lets the user start the technical voice-server flow carrying
 * that code. The remote report runs only when a signed contract and an authenticated person are
 * both available, and its outcome is only logged. The call button picks an entry point from the
 * host activity's type and passes it, with the code, to SendMsisdnActivity_. Creating the view
 * also selects the diagnostic tab.
 */
package fr.allano.ecm.android.assistance.modules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonOdad;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ivr.modules.callaction.AutodiagActivity;
import fr.allano.ecm.android.ivr.modules.sendmsisdn.SendMsisdnActivity_;
import fr.allano.ecm.android.ivr.utils.IVREnums;

import org.greenrobot.eventbus.EventBus;

public class CodeFragment extends Fragment {

    //============================================================
    // VAR
    //============================================================

    // BDD
    private String mCode;

    /**
     * Recomputed on every click from the current host activity's type.
     */
    private String mEntryPointAutodiag;

    //============================================================
    // CONSTANT KEY
    //============================================================
    /**
     * Key code utiliser pour communiquer le code
     */
    private static final String KEY_CODE = "extra_code";

    //============================================================
    // 1 - LIFECYCLE
    //============================================================

    public static final CodeFragment newInstance(final String code) {
        final CodeFragment f = new CodeFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCode = getArguments().getString(KEY_CODE);
        EcmLog.v(CodeFragment.class, "[onCreate][TC] mCode : %s", mCode);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // On charge la vue du layout
        return inflater.inflate(R.layout.fragment_diag_code, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView code = view.findViewById(R.id.mCodeTextView);
        code.setText(mCode);

        // Envoi en amazon
        if (AppVarManager.getCurrentContratSigne()!= null && Authentification.personnes!=null) {
            // The contract and person ids come from the global state checked just above, and the
            // invocation uses the unauthenticated role.
            AmazonOdad amazonParam = new AmazonOdad();
            amazonParam.CodeDiag = mCode;
            amazonParam.IDContrat = AppVarManager.getCurrentContratSigne().id;
            amazonParam.IDPersonne = Authentification.personnes.id;
            // Runs asynchronously. Success logs only the response's error flag and failure logs
            // the message, so the screen never changes with the outcome.
            AmazonUtils.getInstance(getContext()).invoke(AmazonRole.UnAuthenticated, AmazonLambdaKind.Odad, amazonParam, new AmazonListener<AmazonInvokeResponse>() {
                @Override
                public void onSuccess(final AmazonInvokeResponse response) {
                    EcmLog.d(CodeFragment.class, "Success : " + response.isError);
                }

                @Override
                public void onError(String exception) {
                    EcmLog.e(CodeFragment.class, "Error : " + exception);
                }
            });
        }

        // call action button
        EcmLog.v(CodeFragment.class, "[onViewCreated] start");
        final Button codeButton = view.findViewById(R.id.mCodeButton);
        codeButton.setOnClickListener(pV -> {
            EcmLog.v(CodeFragment.class, "[onViewCreated] getActivity() : %s", getActivity().getClass().toString());
            // AutodiagActivity and any unrecognised host both get "AssTech"; only
            // DashboardECMActivity gets "AssTechAutodiag".
            if(getActivity() instanceof AutodiagActivity){
                mEntryPointAutodiag = "AssTech";
            }else if(getActivity() instanceof DashboardECMActivity){
                mEntryPointAutodiag = "AssTechAutodiag";
            }else{
                mEntryPointAutodiag = "AssTech";
            }
            EcmLog.v(CodeFragment.class, "[onViewCreated] mEntryPointAutodiag = %s ", mEntryPointAutodiag);

            // Starts the 611 technical, non-vocal flow, flagged as coming from autodiag, with the
            // end code attached.
            startActivity(new SendMsisdnActivity_.IntentBuilder_(getActivity())
                    .entryPoint(mEntryPointAutodiag)
                    .mIvrIsTechnical(true)
                    .mVocal(false)
                    .mIvrTypeString(IVREnums.IvrType.IVR_611.toString())
                    .mIsFromAutodiag(true)
                    .mCodeFinAutodiag(mCode)
                    .get());
        });

        // Posted on each view creation so the tab bar shows the diagnostic tab.
        EventBus.getDefault().post(new ECMEvents.OnChangeTabBar(ECMEnums.TabsEnum.DIAGNOSTIC));
    }
}
