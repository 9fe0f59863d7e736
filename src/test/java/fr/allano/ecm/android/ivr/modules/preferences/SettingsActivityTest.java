package fr.allano.ecm.android.ivr.modules.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.ecm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The visual phone menu's settings, opened from its menu: turning the menu off stores it under the key that the
 * call receiver reads before showing the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void turnsTheVisualMenuOff() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SettingsActivity.class).putExtra("extra_is_ivr", true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        String key = activity.getString(R.string.settings_ivr_key);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        CheckBoxPreference visualMenu = (CheckBoxPreference) activity.findPreference(key);
        assertTrue(visualMenu.isChecked());

        visualMenu.performClick(activity.getPreferenceScreen());

        assertFalse(prefs.getBoolean(key, true));
    }
}
