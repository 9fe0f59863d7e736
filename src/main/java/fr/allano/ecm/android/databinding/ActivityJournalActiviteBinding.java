package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The activity log: the list of notifications, or a message when there is none.
 */
public abstract class ActivityJournalActiviteBinding extends ViewDataBinding {
    @NonNull
    public final LoaderAnimationLayoutBinding animationLayout;
    @NonNull
    public final TextView journalActiviteMessage;
    @NonNull
    public final LinearLayout journalActiviteMessageLayout;
    @NonNull
    public final RecyclerView listNotifs;

    protected ActivityJournalActiviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LoaderAnimationLayoutBinding animationLayout,
        TextView journalActiviteMessage,
        LinearLayout journalActiviteMessageLayout,
        RecyclerView listNotifs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationLayout = animationLayout;
        setContainedBinding(this.animationLayout);
        this.journalActiviteMessage = journalActiviteMessage;
        this.journalActiviteMessageLayout = journalActiviteMessageLayout;
        this.listNotifs = listNotifs;
    }
}
