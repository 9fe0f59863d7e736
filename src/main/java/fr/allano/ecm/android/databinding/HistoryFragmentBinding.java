package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The debug list of past logins.
 */
public abstract class HistoryFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView historyRecycler;

    protected HistoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView historyRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyRecycler = historyRecycler;
    }
}
