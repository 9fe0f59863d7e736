package fr.allano.ecm.android.ecm.modules.depassementforfait;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The out-of-plan charges screen, opened without a line and without the line's follow-up: it shows, and no loader
 * blocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class DepassementForfaitActivityTest {

    @Test
    public void opensWithoutALineOrItsFollowUp() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(DepassementForfaitActivity.class, new Intent(app, DepassementForfaitActivity.class)).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader == null || !loader.isShowing());
    }
}
