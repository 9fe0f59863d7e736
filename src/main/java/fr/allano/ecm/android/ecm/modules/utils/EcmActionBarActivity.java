package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import fr.allano.a360dataloader.utils.ExceptionLogger;

/**
 * Base of the app's screens: an AppCompat activity with its action bar, the activity as
 * {@link #context}, an up arrow that goes back, the store locator, and the Google advertising id
 * once it is known.
 */
public class EcmActionBarActivity extends AppCompatActivity {

    /**
     * The device's advertising id, read once in the background by the first screen; null until
     * then, or when Google Play services can't give it.
     */
    public static String valueAdIdFromGoogle;

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (valueAdIdFromGoogle == null) {
            final Context appContext = getApplicationContext();
            new Thread(() -> {
                try {
                    valueAdIdFromGoogle = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                } catch (Exception e) {
                    ExceptionLogger.e(e);
                }
            }).start();
        }
    }

    /**
     * Shows the up arrow in the action bar; a tap on it goes back.
     */
    public void enableHomeAsBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Opens the store locator (storeLocator.ui.StoreNewActivity); usable as a view's click handler.
     * The class is named, not linked, so that this base of every screen stands on its own.
     */
    public void openStoreLocator(View view) {
        startActivity(new Intent().setClassName(this, "fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoreNewActivity"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
