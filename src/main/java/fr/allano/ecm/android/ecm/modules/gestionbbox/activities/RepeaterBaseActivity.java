/*
 * Hosts a shared repeater view model, loads the screen named by the "REPEATER_SCREEN" intent extra
 * and finishes when a close message arrives on the event bus. It registers with the default
 * EventBus in onCreate and unregisters in onDestroy, so onClose only runs while the activity is
 * alive. Subclasses call loadPage once they have set their content.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepeaterBaseActivity extends AppCompatActivity {

    protected RepeaterViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy, because EventBus keeps a reference to each
        // subscriber until it is unregistered.
        EventBus.getDefault().register(this);

        this.mViewModel = ViewModelProviders.of(this).get(RepeaterViewModel.class);
    }

    protected void loadPage(Intent intent) {
        // A null intent or a missing or empty extra leaves the current page unchanged.
        if (intent != null && StringUtils.isNotEmpty(intent.getStringExtra("REPEATER_SCREEN"))) {
            this.mViewModel.loadPage(intent.getStringExtra("REPEATER_SCREEN"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of an existing instance arrives here instead of onCreate, so the new screen
        // code goes into the same view model.
        this.loadPage(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus and ignores all values except
     * "CLOSE_REPEATER".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(String data) {
        if (StringUtils.equals(data, "CLOSE_REPEATER")) {
            this.finish();
        }
    }
}
