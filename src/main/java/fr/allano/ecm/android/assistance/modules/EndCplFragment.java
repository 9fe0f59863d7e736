/*
 * Shows the closing screen of the diagnostic flow from a fixed layout. Once its view exists, it
 * posts an OnChangeTabBar event for the DIAGNOSTIC tab on the default EventBus. It takes no
 * arguments, so newInstance only constructs it.
 */
package fr.allano.ecm.android.assistance.modules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import org.greenrobot.eventbus.EventBus;

public class EndCplFragment extends Fragment {

    public static final EndCplFragment newInstance() {
        return new EndCplFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diag_end_cpl, container, false);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event is posted from onViewCreated, so it fires again each time the view is
        // recreated.
        EventBus.getDefault().post(new ECMEvents.OnChangeTabBar(ECMEnums.TabsEnum.DIAGNOSTIC));
    }

}
