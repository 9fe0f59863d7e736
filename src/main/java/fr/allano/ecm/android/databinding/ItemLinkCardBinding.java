/*
 * Base type for a link row. It exposes the arrow image and title text views and keeps the current
 * DonationsLinkAdapter.Item, which the implementation's setItem stores and getItem returns.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsLinkAdapter;

public abstract class ItemLinkCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView title;
    /**
     * Null until an item is set through setItem.
     */
    protected DonationsLinkAdapter.Item mItem;

    protected ItemLinkCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView arrow
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.title = title;
    }

    public abstract void setItem(@Nullable DonationsLinkAdapter.Item Item);

    @Nullable
    public DonationsLinkAdapter.Item getItem() {
        return mItem;
    }

}
