package fr.allano.ecm.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.model.Searchandizing;

/**
 * One product of the search suggestions: its name and price.
 */
public abstract class ItemSearchandizingBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView txtSearchandizingName;
    @NonNull
    public final TextView txtSearchandizingPrice;
    @Bindable
    protected Searchandizing mSearchandizing;

    protected ItemSearchandizingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView,
        TextView txtSearchandizingName,
        TextView txtSearchandizingPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.txtSearchandizingName = txtSearchandizingName;
        this.txtSearchandizingPrice = txtSearchandizingPrice;
    }

    public abstract void setSearchandizing(@Nullable Searchandizing searchandizing);

    @Nullable
    public Searchandizing getSearchandizing() {
        return mSearchandizing;
    }

    @NonNull
    public static ItemSearchandizingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_searchandizing, root, attachToRoot);
    }

    @NonNull
    public static ItemSearchandizingBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_searchandizing, null, false);
    }
}
