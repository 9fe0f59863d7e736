package fr.allano.ecm.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.allano.a360dataloader.amazon.entities.LoginHistory;
import fr.allano.ecm.android.R;

/**
 * One past login of the debug history: the login or person id.
 */
public abstract class HistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtHistoryLogin;
    @Bindable
    protected LoginHistory mHistory;

    protected HistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtHistoryLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtHistoryLogin = txtHistoryLogin;
    }

    public abstract void setHistory(@Nullable LoginHistory history);

    @Nullable
    public LoginHistory getHistory() {
        return mHistory;
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.history_item, root, attachToRoot);
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.history_item, null, false);
    }
}
