package fr.allano.ecm.android.ecm.modules.webview;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.ecm.android.ecm.modules.parametre.utils.NavigationParamsUtils;

/**
 * The logout that a web page asks for: the customer's session is cleared on the phone, and the
 * welcome screen opens.
 */
public class DecoFragment extends Fragment {

    /**
     * @param application the app, when the caller has it
     * @param openLogin   whether the welcome screen opens once the session is cleared
     */
    public void deco(Application application, boolean openLogin) {
        Context context = getContext() != null ? getContext() : CommunDataService.getContext();
        NavigationParamsUtils.clearUserSession(context, application);
        if (openLogin) {
            NavigationParamsUtils.openLoginAfterLogout(context);
        }
    }
}
