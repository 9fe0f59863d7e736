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
 * The "see all" card at the end of the search suggestions.
 */
public abstract class ItemSearchToutVoirBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView txtSearchToutVoir;
    @Bindable
    protected Searchandizing mSearchandizing;

    protected ItemSearchToutVoirBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView,
        TextView txtSearchToutVoir) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.txtSearchToutVoir = txtSearchToutVoir;
    }

    public abstract void setSearchandizing(@Nullable Searchandizing searchandizing);

    @Nullable
    public Searchandizing getSearchandizing() {
        return mSearchandizing;
    }

    @NonNull
    public static ItemSearchToutVoirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_search_tout_voir, root, attachToRoot);
    }

    @NonNull
    public static ItemSearchToutVoirBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_search_tout_voir, null, false);
    }
}
