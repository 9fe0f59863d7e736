package fr.allano.ecm.android.ecm.modules.infos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.Path;

/** The options page shows, in its frame, the web page that the About screen asks for: the terms of use, else the URL given. */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    @Test
    public void theTermsOfUseComeBeforeAGivenUrl() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OptionsActivity.class)
                .putExtra("extra_is_cgu", true).putExtra("extra_url", "https://localhost/visite");
        OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
        WebView page = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.contentFrame)).getChildAt(0);
        assertEquals(Path.getInstance().getECMCGU().toString(), shadowOf(page).getLastLoadedUrl());

        intent.removeExtra("extra_is_cgu");
        activity = Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
        page = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.contentFrame)).getChildAt(0);
        assertEquals("https://localhost/visite", shadowOf(page).getLastLoadedUrl());
    }
}
