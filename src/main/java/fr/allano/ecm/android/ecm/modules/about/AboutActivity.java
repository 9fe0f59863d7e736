/*
 * Shows the About screen. onCreate sets the layout, flattens the action bar and fills in the
 * version label. Each click handler either opens OptionsActivity with extras or shows a dialog for
 * leaving the app toward the store. goToOptionsActivity picks what OptionsActivity shows: a null
 * URL or the isCgu flag selects the legal page, and anything else is passed as extra_url. Every
 * call through goToOptionsActivity also marks the user as connected.
 */
package fr.allano.ecm.android.ecm.modules.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.modules.DiagnosticActivity;
import fr.allano.ecm.android.ecm.dialog.OnClickOutBouygues;
import fr.allano.ecm.android.ecm.modules.infos.OptionsActivity;
import fr.allano.ecm.android.ecm.modules.utils.DialogFactory;
import fr.allano.ecm.android.ecm.modules.utils.Path;
import fr.allano.ecm.android.ecm.modules.utils.VersionAppConfig;

public class AboutActivity extends DiagnosticActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        ActionBar actionBar = getSupportActionBar();

        // An elevation of 0 removes the shadow under the action bar so it blends with the screen
        // below.
        actionBar.setElevation(0);
        ((TextView) findViewById(R.id.mAboutVersion)).setText("Version " + getVersion());
    }

    /**
     * Left empty, so a request to swap fragments does nothing on this screen.
     */
    @Override
    public void changeFragment(Fragment fragment, String tag) {
        // Empty
    }

    /**
     * Lance l'activité WebView pour la visite guidée TPN
     */
    public void onClickVisite(View view) {
        goToOptionsActivity(Path.getInstance().getVisiterUrl().toString(), false);
    }

    /**
     * Affiche la boîte de dialogue de sortie vers le store pour + d'applis
     */
    public void onClickPlusApp(View view) {
        EcmLog.i(getClass(), "[NAV][tabBarButton] Plus d'appli");
        String url = Path.getInstance().getGooglePlayBouyguesUrl().toString();
        // Both listener arguments share the same activity and URL. Whichever button each one is
        // bound to, a positive click opens the store link and any other click posts the leave
        // event.
        DialogFactory.showOutAppDialog(this, R.string.bt_dialog_sortie_vers_store, new OnClickOutBouygues(this, url), new OnClickOutBouygues(this, url));
    }

    /**
     * Lance l'activité WebView pour la legal
     */
    public void onClickLegal(View view) {
        // Unlike goToOptionsActivity, this path sends only the legal flag, without
        // extra_is_connected, and uses startActivity instead of asking for a result.
        Intent i = new Intent(this, OptionsActivity.class);
        i.putExtra("extra_is_cgu", true);
        startActivity(i);
    }

    /**
     * Lance l'activité WebView pour l'apropos
     */
    public void onClickApropos(View view) {
        goToOptionsActivity(Path.getInstance().getTPNAssistanceUrl().toString(), false);
    }

    private void goToOptionsActivity(String url, boolean isCgu) {
        Intent i = new Intent(this, OptionsActivity.class);
        // For example, onClickApropos passes a URL with isCgu false, so the else branch puts it in
        // extra_url. A null URL falls back to the legal page instead of sending a null extra.
        if (isCgu || url == null) {
            i.putExtra("extra_is_cgu", true);
        } else {
            i.putExtra("extra_url", url);
        }
        i.putExtra("extra_is_connected", true);
        // Opened for a result with request code 0.
        startActivityForResult(i, 0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Retourne la version de TPN
     *
     * @return String
     */
    public String getVersion() {
        // The version name is read through the base context of this activity.
        return VersionAppConfig.getVersionName(getBaseContext());
    }
}
