/*
 * Spinner that lists the signed contracts and turns a user pick into global state and an event.
 * listeContratsAafficher copies the contracts from AppVarManager into listeContrats, and
 * updateLignes rebuilds the adapter from that list and restores the selection. On each real pick
 * the listener calls sendOnLineSelected, which stores a concrete line as the current contract in
 * AppVarManager and ContratPreference and then posts OnLineSelected on the default EventBus.
 * Because create runs updateLignes while the list is still empty, callers have to call
 * listeContratsAafficher and then updateLignes to fill the spinner.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.ReorganizeActivity;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents.OnLineSelected;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LineSelectorSpinner extends AppCompatSpinner {
    /**
     * Source rows for the adapter. Only listeContratsAafficher fills it, and updateLignes filters
     * it.
     */
    List<ContratsList.Item> listeContrats = new ArrayList<ContratsList.Item>();
    private LineSelectorAdpater lineSelectorAdpater;
    private Context context = null;

    public LineSelectorSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        create();
    }

    private void create() {

        lineSelectorAdpater = new LineSelectorAdpater(getContext());

        setOnItemSelectedListener(new OnItemSelectedListener() {

            // Starts null, so the first callback after setAdapter in create is always discarded.
            Adapter initializedAdapter = null;

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Ignore the first selection triggered when a new adapter is attached
                if (initializedAdapter != parent.getAdapter()) {
                    initializedAdapter = parent.getAdapter();
                    return;
                }
                // The chosen contract is read from the row view rather than from the adapter by
                // position.
                LineSelectorCell cell = (LineSelectorCell) view;
                sendOnLineSelected(cell.contrat);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        updateLignes(null);

        setAdapter(lineSelectorAdpater);
    }

    /**
     * True only when the selected adapter item is an ALL row.
     */
    private boolean isToutesMesLignesSelected() {
        ContratsList.Item selectedItem = (ContratsList.Item) getSelectedItem();
        if (selectedItem != null && selectedItem.typeLigne != null && selectedItem.typeLigne.contentEquals("ALL"))
            return true;
        return false;
    }

    private void sendOnLineSelected(ContratsList.Item item) {
        // ALL and REORGANIZE rows are still broadcast, but they never become the current contract,
        // so the stored line stays the last real one. A null item is also posted.
        if (item != null && item.typeLigne != null && !item.typeLigne.contentEquals("ALL") && !item.typeLigne.contentEquals("REORGANIZE")) {
            AppVarManager.setCurrentContratSigne(item);
            ContratPreference.setCurrentContratSigne(context, AppVarManager.getCurrentContractSigned());
        }
        EventBus.getDefault().post(new OnLineSelected(item));

    }

    /**
     * Load Lines Concerned in spinner .
     */
    public void listeContratsAafficher() {
        // Clearing first means repeated calls replace the copy instead of appending duplicates.
        listeContrats.clear();
        listeContrats.addAll(AppVarManager.getContratsSignes());
    }


    public void updateLignes(ContratsList.Item selectedLine) {

        if (listeContrats != null) {
            // A last "ALL" row, appended by the lines' screen, stays last across the reload.
            ContratsList.Item toutes = lineSelectorAdpater.isEmpty() ? null : lineSelectorAdpater.getItem(lineSelectorAdpater.getCount() - 1);
            lineSelectorAdpater.clear();

            // Null and Meursault entries are skipped, so adapter positions differ from list
            // indexes. For example, [A, M, B] with a kept trailing ALL becomes adapter rows [A, B,
            // ALL].
            for (ContratsList.Item c : listeContrats) {
                if (c != null && !c.isMeursault()) lineSelectorAdpater.add(c);
            }
            if (toutes != null && "ALL".equals(toutes.typeLigne)) lineSelectorAdpater.add(toutes);
        }

        // Clickability is only ever switched on here; with one row or none, the earlier state is
        // kept.
        if (lineSelectorAdpater.getCount() > 1) {
            setClickable(true);
        }

            if ( AppVarManager.getCurrentContractSigned() != null &&  AppVarManager.getCurrentContractSigned().typeLigne != null && lineSelectorAdpater != null) {
                // When the current contract is a pseudo row, or ALL is already selected, only the
                // ALL case moves the selection, to the last row where the ALL entry is kept.
                if ( AppVarManager.getCurrentContractSigned().typeLigne.contentEquals("ALL")
                        || AppVarManager.getCurrentContractSigned().typeLigne.contentEquals("REORGANIZE")
                        || isToutesMesLignesSelected()) {
                    if (isToutesMesLignesSelected() && lineSelectorAdpater.getCount() > 0) {
                        setSelection(lineSelectorAdpater.getCount() - 1);
                    }

                } else {
                    // FROM_FAVORIS is a one-shot flag: it jumps to the first row, clears the flag
                    // and posts the event directly. This bypasses sendOnLineSelected, so
                    // AppVarManager is not updated here.
                    if (ReorganizeActivity.FROM_FAVORIS && lineSelectorAdpater.getCount() > 0) {
                        setSelection(0);
                        ReorganizeActivity.FROM_FAVORIS = false;
                        final ContratsList.Item selectedItem = (ContratsList.Item) getSelectedItem() ;
                        if(selectedItem != null)   EventBus.getDefault().post(new OnLineSelected(selectedItem));
                    } else if (selectedLine != null) {
                        // An explicit selectedLine takes priority over the stored current
                        // contract.
                        setSelection(lineSelectorAdpater.getPosition(selectedLine));
                    } else {
                        setSelection(lineSelectorAdpater.getPosition(AppVarManager.getCurrentContractSigned()));
                    }
                }
            }
    }


    /**
     * Narrows the return type so callers reach the adapter's own methods without a cast.
     */
    public LineSelectorAdpater getAdapter() {
        return lineSelectorAdpater;
    }
}
