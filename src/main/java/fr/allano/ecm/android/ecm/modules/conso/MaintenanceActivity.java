/*
 * Maintenance screen with a close button and a button that opens a page in the in-app web view.
 * onCreate reads urlToLoad, title and parentActivityClass from the launching intent's extras. The
 * load button acts only when all three are present: it finishes this screen and opens
 * WebviewActivity with the URL and title. The up arrow and the close button both just finish the
 * activity.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.ecm.android.R;

public class MaintenanceActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        Button loadInApp = (Button) findViewById(R.id.loadInApp);
        Button closeBtn = (Button) findViewById(R.id.closeBtn);

        Intent intent = getIntent();

        String urlToLoad = intent.getExtras().getString("urlToLoad");
        String title = intent.getExtras().getString("title");
        String parentActivityClass = intent.getExtras().getString("parentActivityClass");
        closeBtn.setOnClickListener(v -> {
            MaintenanceActivity.this.finish();
        });
        loadInApp.setOnClickListener(v -> {
            // parentActivityClass only gates this action; it is not passed on. If any of the three
            // is null, the tap does nothing.
            if(null != urlToLoad && null != title && null != parentActivityClass) {
                MaintenanceActivity.this.finish();
                WebviewActivity.showWebViewActivity(MaintenanceActivity.this, urlToLoad, title);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an empty options menu, so the home arrow
        // is the only action bar item handled.
        return true;
    }
}
