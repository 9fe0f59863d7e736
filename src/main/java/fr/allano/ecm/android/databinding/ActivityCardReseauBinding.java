package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.daprlabs.aaron.swipedeck.SwipeDeck;

/**
 * The network survey cards, swiped one by one.
 */
public abstract class ActivityCardReseauBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnDiscard;
    @NonNull
    public final ImageView btnReturn;
    @NonNull
    public final ImageView btnValid;
    @NonNull
    public final LinearLayout layoutReturn;
    @NonNull
    public final SwipeDeck swipeDeck;

    protected ActivityCardReseauBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnDiscard,
        ImageView btnReturn,
        ImageView btnValid,
        LinearLayout layoutReturn,
        SwipeDeck swipeDeck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDiscard = btnDiscard;
        this.btnReturn = btnReturn;
        this.btnValid = btnValid;
        this.layoutReturn = layoutReturn;
        this.swipeDeck = swipeDeck;
    }
}
