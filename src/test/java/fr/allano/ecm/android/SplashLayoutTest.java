package fr.allano.ecm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash layout inflates from the linked resources, with the ids and tags its binding class reads. */
@RunWith(RobolectricTestRunner.class)
public class SplashLayoutTest {
    @Test
    public void splashLayoutHasTheBoundViews() {
        ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_new_splash, null);
        assertEquals("layout/activity_new_splash_0", root.getTag());
        assertTrue(root.findViewById(2131362909) instanceof ImageView);
        assertTrue(root.findViewById(2131362645) instanceof ImageView);
        assertEquals("binding_3", root.findViewById(R.id.tv_version_splash).getTag());
    }
}
