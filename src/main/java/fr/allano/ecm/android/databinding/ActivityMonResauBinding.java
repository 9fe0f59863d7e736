package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The network survey's welcome screen.
 */
public abstract class ActivityMonResauBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPaticiper;
    @NonNull
    public final ImageView imgMonReseau;
    @NonNull
    public final TextView title;

    protected ActivityMonResauBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnPaticiper,
        ImageView imgMonReseau,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPaticiper = btnPaticiper;
        this.imgMonReseau = imgMonReseau;
        this.title = title;
    }
}
