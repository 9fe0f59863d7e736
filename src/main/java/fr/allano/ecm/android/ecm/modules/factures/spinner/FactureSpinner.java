/*
 * A spinner of date strings that keeps track of the selected entry and passes user selections on
 * to a delegate listener. setItems copies the strings into its own list and wraps that list in a
 * new FactureSpinnerAdapter, whose highlight starts on the first entry. The listener that init
 * installs updates the highlight before it forwards each event.
 */
package fr.allano.ecm.android.ecm.modules.factures.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Collection;

public class FactureSpinner extends AppCompatSpinner{

    private AdapterView.OnItemSelectedListener delegate;
    private FactureSpinnerAdapter factureSpinnerAdapter;
    /**
     * This is the same list instance the adapter holds, so one spinner position indexes both.
     */
    private ArrayList<String> items;

    public FactureSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setDelegate(AdapterView.OnItemSelectedListener delegate) {
        this.delegate = delegate;
    }

    public void setItems(Collection<String> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        factureSpinnerAdapter = new FactureSpinnerAdapter(getContext(), this.items);
        this.setAdapter(factureSpinnerAdapter);
    }

    private void init() {
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // This starts null, so the first onItemSelected after each new adapter only records
            // that adapter and returns. With items [a, b, c], the automatic callback for a is
            // dropped, and a later tap on c is forwarded.
            Adapter initializedAdapter = null;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
                // fix pour éviter le onItemSelected au chargement
                if(initializedAdapter != adapterView.getAdapter()) {
                    initializedAdapter = adapterView.getAdapter();
                    return;
                }

                factureSpinnerAdapter.setItemSelected(items.get(position));
                // setDelegate must have run before a forwarded event, because delegate is called
                // without a null check.
                delegate.onItemSelected(adapterView, selectedItemView, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                delegate.onNothingSelected(adapterView);
            }
        });
    }
}
