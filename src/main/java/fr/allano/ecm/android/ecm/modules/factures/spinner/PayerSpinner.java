/*
 * Spinner listing amounts to pay, built from recouvrements and factures into two parallel lists.
 * itemsCle holds the displayed wording, and itemsValue holds the matching object, or null for a
 * summary header. setItems rebuilds both lists and a new PayerSpinnerAdapter on every call. The
 * listener from init drops the first selection event for each adapter and forwards later events to
 * the delegate.
 */
package fr.allano.ecm.android.ecm.modules.factures.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.wording.WordingSearch;

import java.util.ArrayList;

public class PayerSpinner extends AppCompatSpinner {

    private AdapterView.OnItemSelectedListener delegate;
    private PayerSpinnerAdapter payerSpinnerAdapter;
    private ArrayList<String> itemsCle;
    /**
     * This list stays index-aligned with itemsCle, and position 0 holds null when a header was
     * added.
     */
    private ArrayList<Object> itemsValue;

    public PayerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setDelegate(AdapterView.OnItemSelectedListener delegate) {
        this.delegate = delegate;
    }

    public void setItems(ArrayList<Recouvrement> lRecouvrements, ArrayList<Facture> factures) {
        itemsCle = new ArrayList<>();
        itemsValue = new ArrayList<>();

        // The spinner is re-enabled at the start of every call, so a disabled state left by an
        // earlier single-item list does not carry over.
        setEnabled(true);
        setClickable(true);
        // The header rules use raw list sizes, including recouvrements that are later skipped for
        // a zero amount. Two recouvrements and one facture give a header formatted with 3. Two
        // recouvrements alone give alerting_impayes with 2. Zero recouvrements and one facture
        // give no header and a disabled spinner.
        if(lRecouvrements.size() > 0 && factures.size() > 0 ) {
            itemsCle.add(String.format(WordingSearch.getInstance().getWordingValue("alerting_paiements_en_attente"), (lRecouvrements.size() +factures.size())));
            itemsValue.add(null);
        }
        else if(lRecouvrements.size() > 1) {
            itemsCle.add(String.format(WordingSearch.getInstance().getWordingValue("alerting_impayes"), lRecouvrements.size()));
            itemsValue.add(null);
        }else if(factures.size() > 1) {
            itemsCle.add(String.format(WordingSearch.getInstance().getWordingValue("alerting_factures_a_payer"), factures.size()));
            itemsValue.add(null);
        } else{ //when at most one recouvrement or one facture: no header item
            // also, we want to restrict any touch event when only one element (recouvrement ou facture) exists
            setEnabled(false);
            setClickable(false);
        }

        for (Recouvrement recouvrement : lRecouvrements) {
            // Only positive amounts get an entry, so a lone recouvrement with montantAPayer 0 and
            // no factures leaves both lists empty.
            if(recouvrement.montantAPayer > 0) {
                String cle = String.format(WordingSearch.getInstance().getWordingValue("alerting_impaye"), recouvrement.montantAPayer);
                itemsCle.add(cle);
                itemsValue.add(recouvrement);
            }
        }

        for (Facture facture : factures) {
            // Every facture gets an entry after all the recouvrements, labelled with its
            // dateFacturation passed through ConvertUtility.stringLetterDateFromDate.
            String cle = String.format(WordingSearch.getInstance().getWordingValue("alerting_facture_a_payer"), ConvertUtility.stringLetterDateFromDate(facture.dateFacturation));
            itemsCle.add(cle);
            itemsValue.add(facture);
        }

        payerSpinnerAdapter = new PayerSpinnerAdapter(getContext(), itemsCle, itemsValue);
        setAdapter(payerSpinnerAdapter);
    }

    private void init() {
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            Adapter initializedAdapter = null;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                // fix pour éviter le onItemSelected au chargement
                if(initializedAdapter != adapterView.getAdapter()) {
                    initializedAdapter = adapterView.getAdapter();
                    return;
                }
                // The delegate must be set before a forwarded event, since it is called without a
                // null check.
                delegate.onItemSelected(adapterView, selectedItemView, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                delegate.onNothingSelected(adapterView);
            }
        });
    }
}
