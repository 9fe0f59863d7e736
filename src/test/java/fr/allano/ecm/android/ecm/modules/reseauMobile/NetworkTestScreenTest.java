package fr.allano.ecm.android.ecm.modules.reseauMobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.external.manager.EQOnClickManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.kpi3.IOnClickManager;
import app.kpi3.ProxyBinderFactory;
import app.kpi3.ScriptDefinition;
import cipher.JvmSqlCipher;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.parametre.activities.NewParametreActivity;
import fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;

/**
 * The settings' network test asks the SDK's on-click manager for its scenarios and the scenario it
 * runs: the host service's on-click binder answers them from the kernel's on-click service. The
 * stand-in of the licence server registers no agent, so no campaign configuration, and no scenario,
 * reaches the kernel: the list is empty and the start button starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
// a plain app, so that only the app's client binds; the instrumented packages give it a sandbox of its own
@Config(application = Application.class,
        shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
        instrumentedPackages = {"net.zetetic.database", "cipher", "fr.allano.ecm.android.ecm.modules.reseauMobile"})
public class NetworkTestScreenTest {

    @Test
    public void theSettingsNetworkTestGetsTheKernelsOnClickScenarios() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        LiveConditionsTest.connectToTheSdk(application);
        // What Android does at the start: the manifest's provider starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "fr.allano.ecm.android.androidx-startup");

        NewParametreActivity settings = Robolectric.buildActivity(NewParametreActivity.class).setup().get();
        new NewParametreViewModel(application).onClickGestionReseaudTest(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ThroughputActivity screen = Robolectric.buildActivity(ThroughputActivity.class, intent).setup().get();
        Button start = screen.findViewById(R.id.start_stop_button);
        CharSequence label = start.getText();
        screen.launch(start);

        IOnClickManager kernel = (IOnClickManager) ProxyBinderFactory.getInstance(application).getService("ONCLICK_MANAGER");
        assertArrayEquals(new ScriptDefinition[0], kernel.getAllEvents());
        EQOnClickManager onClick = EQualOneClient.getInstance(application).getOnClickManager();
        assertEquals(List.of(), onClick.getScenariosAvailable());
        assertNull(onClick.getScenario(2));
        assertEquals(label, start.getText());
    }
}
