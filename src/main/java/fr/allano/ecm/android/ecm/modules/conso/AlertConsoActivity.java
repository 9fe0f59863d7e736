/*
 * Shows the consumption alerts passed in the launching Intent, keeping only those whose mIdContrat
 * matches the current signed contract. onCreate sets the layout and action bar. initWidgets then
 * finds the list view, writes the formatted line number and fills listNotif. manageListAlerts
 * attaches an AlertConsoAdapter over listNotif, so it must run after initWidgets has set
 * mRecyclerView.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.PolizianoNotification;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;

public class AlertConsoActivity extends EcmActionBarActivity {
    private RecyclerView mRecyclerView;

    /**
     * Starts empty and is filled only by initWidgets; the adapter is given this same list.
     */
    private ArrayList<PolizianoNotification> listNotif = new ArrayList<>();

    private void initWidgets() {

        mRecyclerView = findViewById(R.id.recyclerview_list_alert_poliziano);

        ContratsList.Item currentContractSigned = AppVarManager.getCurrentContractSigned();

        ArrayList<PolizianoNotification> listAlert = null;
        if (getIntent() != null && getIntent().hasExtra("AlertNotifConso")) {
            // Unchecked cast: the extra must be an ArrayList of PolizianoNotification.
            listAlert = (ArrayList<PolizianoNotification>) getIntent().getSerializableExtra("AlertNotifConso");
        }

        // With no signed contract, nothing is added, so the list stays empty and the line-number
        // text keeps its layout value.
        if (currentContractSigned != null) {

            //Mettre à jour le msisdn
            if (currentContractSigned.numeroTel != null && !currentContractSigned.numeroTel.isEmpty()) {

                ((TextView) findViewById(R.id.textview_msisdn)).setText("pour la ligne " + MsisdnFormat.formatFrom33(currentContractSigned.numeroTel));
            }

            //Manage lists notif
            if (listAlert != null && !listAlert.isEmpty())
                for (PolizianoNotification polizianoNotification : listAlert) {

                    // equals is called on the notification's id, so a null contract id simply
                    // fails the match.
                    if (polizianoNotification != null && polizianoNotification.mIdContrat != null && polizianoNotification.mIdContrat.equals(currentContractSigned.id)) {
                        // Si l'Id du contract correspont a l'id de la notif on affiche
                        if (!listNotif.contains(polizianoNotification)) {
                            // contains relies on PolizianoNotification.equals to decide what
                            // counts as a duplicate.
                            listNotif.add(polizianoNotification);
                        }
                    }
                }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_conso);

        // getSupportActionBar is dereferenced without a check, so the activity's theme must supply
        // an action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        initWidgets();

        manageListAlerts();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated here.
        return true;
    }

    private void manageListAlerts() {
        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // specify an adapter
        AlertConsoAdapter mAdapter = new AlertConsoAdapter(AlertConsoActivity.this, listNotif);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button closes the screen
        int id = item.getItemId();

        if (id == android.R.id.home) {
                finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
