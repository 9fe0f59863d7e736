/*
 * Success screen of the diagnostic flow. The code passed in the arguments is used only for
 * logging, and the stored box and set-up box models are logged on attach. A button opens the
 * application's store listing. Each time the view is created, listeners are asked to select the
 * diagnostic tab.
 */
package fr.allano.ecm.android.assistance.modules;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import org.greenrobot.eventbus.EventBus;

public class BravoFragment extends Fragment {

    //============================================================
    // VAR
    //============================================================
    // CONSTANT KEY
    /**
     * Key code utiliser pour communiquer le code
     */
    private static final String KEY_CODE = "extra_code";


    //============================================================
    // 1 - LIFECYCLE
    //============================================================

    public static final BravoFragment newInstance(final String code) {
        final BravoFragment f = new BravoFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Both models are read only to be logged; nothing else here uses them.
        final Preferences pref = new Preferences(getActivity());
        final String bboxModel = pref.getBBoxModel();
        final String setUpBoxModel = pref.getSetUpBoxModel();

        EcmLog.v(BravoFragment.class, "[onAttach][TC] tag - mBBoxModel : %s", bboxModel);
        EcmLog.v(BravoFragment.class, "[onAttach][TC] tag - mSetUpBoxModel : %s", setUpBoxModel);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code is only logged, not kept in a field, so nothing later in this screen depends on
        // it.
        final String code = getArguments().getString(KEY_CODE);
        EcmLog.v(getClass(), "[onCreate][TC] mCode : %s", code);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // On charge la vue du layout
        return inflater.inflate(R.layout.fragment_diag_bravo, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rate button
        final Button rateButton = view.findViewById(R.id.rateButton);
        rateButton.setOnClickListener(pV -> {
            // Opens the store page through the market scheme. If no activity handles it,
            // startActivity throws, and the failure is only logged, so the click has no visible
            // effect.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fr.allano.ecm.android"));
            try {
                startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                EcmLog.v(BravoFragment.class, "[onViewCreated][TC] no store activity : %s", e.getMessage());
            }
        });

        // Posted on each view creation so the tab bar shows the diagnostic tab.
        EventBus.getDefault().post(new ECMEvents.OnChangeTabBar(ECMEnums.TabsEnum.DIAGNOSTIC));
    }
}
