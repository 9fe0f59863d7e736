package app.kpi3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application statistics list the installed applications that pass their filters, each with its
 * uid, label and version; a snapshot then keeps one entry per package, the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsInventoryTest {

    private static void install(Context context, String packageName, String label, String version, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static Map<String, ApplicationInfo> byPackage(ArrayList apps) {
        Map<String, ApplicationInfo> map = new HashMap<>();
        for (Object app : apps) {
            map.put(((ApplicationInfo) app).getPackageName(), (ApplicationInfo) app);
        }
        return map;
    }

    @Test
    public void installedApplicationsBecomeOneRecordPerPackage() {
        Context context = ApplicationProvider.getApplicationContext();
        install(context, "com.example.maps", "Bob's Maps", "2.1", 10123);
        install(context, "com.example.music", "Music", "7.0", 10124);

        ArrayList apps = new InstalledAppScanner(context).listInstalledApps((c, app) -> app.packageName.startsWith("com.example.m"));
        ApplicationInfo maps = byPackage(apps).get("com.example.maps");
        assertEquals(2, apps.size());
        assertEquals(10123, maps.getUid());
        assertEquals("Bob s Maps", maps.getAppName());
        assertEquals("2.1", maps.getAppVersion());

        ArrayList listed = new ArrayList(apps);
        listed.add(new ApplicationInfo(10123, "com.example.maps", "Bob s Maps", "2.2"));
        NetworkSnapshot snapshot = new NetworkSnapshot(0, "208011234567890", 1, 0L, 1000L, new ArrayList<>(), new ArrayList<>(), listed);
        snapshot.dedupeApplicationsInfo();
        assertEquals(2, snapshot.getApplicationsInfo().size());
        assertEquals("2.2", byPackage(snapshot.getApplicationsInfo()).get("com.example.maps").getAppVersion());
    }
}
