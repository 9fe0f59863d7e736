/*
 * View model behind the assistance screen's two chat entries; each click handler hands the
 * caller's context to ChatLauncher, whose launchMobile or launchBbox call opens the chat.
 */
package fr.allano.ecm.android.ecm.modules.assistance;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import fr.allano.ecm.android.ecm.utils.ChatLauncher;

public class NewAssistanceViewModel extends AndroidViewModel {

    public NewAssistanceViewModel(Application application) {
        super(application);
    }

    public void onClickMobile(Context context) {
        ChatLauncher.launchMobile(context);
    }
    public void onClickBbox(Context context) {
        ChatLauncher.launchBbox(context);
    }
}
