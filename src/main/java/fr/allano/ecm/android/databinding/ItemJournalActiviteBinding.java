/*
 * Base type for the activity journal row. It holds the row's image view, its three text views and
 * its RelativeLayout root, and offers inflate helpers that build the binding from
 * R.layout.item_journal_activite. The layout declares no variables, so callers fill these views
 * directly through the public fields rather than through setters. The single-argument inflate
 * delegates to the deprecated overload with the default component.
 */
package fr.allano.ecm.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public abstract class ItemJournalActiviteBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemJournalActiviteDesc;
    @NonNull
    public final ImageView itemJournalActiviteIcon;
    @NonNull
    public final RelativeLayout itemJournalActiviteLayout;
    @NonNull
    public final TextView itemJournalActiviteTel;
    @NonNull
    public final TextView itemJournalActiviteTitle;

    protected ItemJournalActiviteBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView itemJournalActiviteDesc
            , ImageView itemJournalActiviteIcon
            , RelativeLayout itemJournalActiviteLayout
            , TextView itemJournalActiviteTel
            , TextView itemJournalActiviteTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemJournalActiviteDesc = itemJournalActiviteDesc;
        this.itemJournalActiviteIcon = itemJournalActiviteIcon;
        this.itemJournalActiviteLayout = itemJournalActiviteLayout;
        this.itemJournalActiviteTel = itemJournalActiviteTel;
        this.itemJournalActiviteTitle = itemJournalActiviteTitle;
    }

    @NonNull
    public static ItemJournalActiviteBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, so a DataBindingComponent set for the whole
        // app applies here too.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemJournalActiviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and without attaching, so the caller must add the returned root
        // to a container itself. The framework picks the concrete binding class for this layout.
        return ViewDataBinding.<ItemJournalActiviteBinding>inflateInternal(inflater, R.layout.item_journal_activite, null, false, component);
    }

}
