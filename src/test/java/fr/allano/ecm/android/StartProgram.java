package fr.allano.ecm.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

/**
 * The program's start under Robolectric, its host here (README, "Start"); not a test, so the build's test runs leave
 * it out. This loads the settings that the operator's stand-in writes (stubs/server/target/app.properties, or
 * -Dstart.settings=); Robolectric creates the Application that the manifest names; this starts the launcher activity by its
 * MAIN/LAUNCHER intent, and prints each screen's visible texts with their view ids: the launcher's, then those of
 * each screen it opens in turn (up to -Dstart.screens=, 3; -Dstart.wait= seconds a screen, 20).
 */
@RunWith(StartProgram.Host.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartProgram {
    /** Loads the settings before the Application starts, and with it the first secure connection (its trust store). */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
            Properties settings = new Properties();
            try (Reader in = new FileReader(System.getProperty("start.settings", "../stubs/server/target/app.properties"))) {
                settings.load(in);
                System.getProperties().putAll(settings);
            } catch (java.io.IOException e) {
                System.out.println("No stand-in settings (" + e.getMessage() + "): the app uses its own addresses");
            }
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + ApplicationProvider.getApplicationContext().getClass().getName());
        // What Android does at the start: the manifest's provider starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "fr.allano.ecm.android.androidx-startup");
        // Frames at the display's pace: the login form asks for a new frame at each one (its model's status
        // getter notifies a change), which Robolectric would otherwise run at once, without end.
        ShadowChoreographer.setPaused(true);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> launchers = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(intent, 0);
        intent.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        long wait = Long.getLong("start.wait", 20) * 1000;
        for (int screen = Integer.getInteger("start.screens", 3); intent != null && screen > 0; screen--) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            Activity activity = controller.get();
            intent = null;
            for (long end = System.currentTimeMillis() + wait; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("\n== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-> opens outside the app: " + intent);
                intent = null;
            }
        }
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "(no id)";
            try {
                if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = "#" + Integer.toHexString(view.getId());
            }
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
