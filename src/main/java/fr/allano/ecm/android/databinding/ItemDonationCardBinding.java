/*
 * Base type for the donation row binding. It exposes the row's info text view and number switch
 * and keeps the current DonationsItemAdapter.Item, which the implementation's setItem writes and
 * getItem returns.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsItemAdapter;

public abstract class ItemDonationCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView info;
    @NonNull
    public final Switch number;
    /**
     * Null until an item is set through setItem.
     */
    protected DonationsItemAdapter.Item mItem;

    protected ItemDonationCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView info
            , Switch number
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.number = number;
    }

    public abstract void setItem(@Nullable DonationsItemAdapter.Item Item);

    @Nullable
    public DonationsItemAdapter.Item getItem() {
        return mItem;
    }

}
