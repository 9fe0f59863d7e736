package fr.allano.ecm.android.ecm.modules.bwifi.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.allano.ecm.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import stubbbox.BboxStub;

/**
 * bwifi's parental control (nothing in the build opens its home: the older lane's speed-test screen did): its
 * buttons open the internet rules, whose devices button opens the box's devices, and the Wi-Fi schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlHomeActivityTest {

    private BboxStub stub;

    @Before
    public void startBox() throws Exception {
        stub = new BboxStub(Path.of("../stubs/bbox/bbox.json"), 0);
        System.setProperty("ecm.bbox", stub.address());
    }

    @After
    public void stopBox() {
        System.clearProperty("ecm.bbox");
        stub.close();
    }

    private static Activity opened(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void homeOpensRulesAndWifiSchedule() {
        Activity home = Robolectric.buildActivity(ParentalControlHomeActivity.class).setup().get();
        home.findViewById(R.id.network_customize_wifi).performClick();
        opened(home, ParentalControlWifiActivity.class);
        home.findViewById(R.id.network_customize_parental_contrrol).performClick();
        Activity rules = opened(home, ParentalControlRulesActivity.class);
        rules.findViewById(R.id.parental_control_devices_button).performClick();
        opened(rules, ParentalControlDeviceListActivity.class);
    }

    @Test
    public void devicesListShowsADeviceWithoutParentalData() throws Exception {
        JsonObject box = JsonParser.parseString(Files.readString(Path.of("../stubs/bbox/bbox.json"))).getAsJsonObject();
        box.getAsJsonArray("hosts").get(3).getAsJsonObject().remove("parentalcontrol");
        Path data = Files.createTempFile("bbox", ".json");
        data.toFile().deleteOnExit();
        Files.writeString(data, box.toString());
        stub.close();
        stub = new BboxStub(data, 0);
        System.setProperty("ecm.bbox", stub.address());

        Activity devices = Robolectric.buildActivity(ParentalControlDeviceListActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.device_list);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
