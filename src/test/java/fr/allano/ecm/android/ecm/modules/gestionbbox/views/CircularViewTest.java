package fr.allano.ecm.android.ecm.modules.gestionbbox.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The box's map of Wi-Fi devices in a screen: the rings that it animates while it waits for the devices. */
@RunWith(RobolectricTestRunner.class)
public class CircularViewTest {

    /** The animations that the main thread's frames still run. */
    private static int runningAnimations() throws ClassNotFoundException {
        return ReflectionHelpers.callStaticMethod(Class.forName("android.animation.AnimationHandler"), "getAnimationCount");
    }

    @Test
    public void aMapLeftBeforeItsDevicesStopsItsRings() throws Exception {
        // Frames at the display's pace.
        ShadowChoreographer.setPaused(true);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        CircularView map = new CircularView(screen.get(), null);
        screen.get().setContentView(map);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, runningAnimations());

        // The screen drops the map before its devices come.
        ((ViewGroup) map.getParent()).removeView(map);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, runningAnimations());
    }
}
