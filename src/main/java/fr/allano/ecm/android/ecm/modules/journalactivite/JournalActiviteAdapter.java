/*
 * Binds notification items to rows and diffs list updates by notification id. Two items count as
 * the same row when both have a local record with equal non-null ids, and as unchanged when their
 * read and masked flags match. A change carries the new item as payload, so the partial bind only
 * refreshes the background. A full bind sets visibility, the title, the optional phone line and
 * HTML subtitle, an icon resolved by resource name, the click handler and the title layout. The
 * title layout falls back on the holder's saved original title params.
 */
package fr.allano.ecm.android.ecm.modules.journalactivite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.entities.JournalActiviteItem;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemJournalActiviteBinding;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.List;

/**
 * Adapter pour les notifications du journal activité
 *
 */
public class JournalActiviteAdapter extends ListAdapter<JournalActiviteItem, JournalActiviteAdapter.JournalActiviteViewHolder> {

    private JournalActiviteOnClickListener listener;

    public JournalActiviteAdapter(JournalActiviteOnClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    private static final DiffUtil.ItemCallback<JournalActiviteItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<JournalActiviteItem>() {
                @Override
                public boolean areItemsTheSame(JournalActiviteItem item1, JournalActiviteItem item2) {
                    JournalActiviteLocalItem localItem1 = item1.getLocalItem();
                    JournalActiviteLocalItem localItem2 = item2.getLocalItem();

                    // Items lacking a local record or id are never matched, so DiffUtil treats
                    // them as removed and reinserted rather than updated.
                    if (localItem1 == null || localItem1.getIdNotif() == null || localItem2 == null || localItem2.getIdNotif() == null) {
                        return false;
                    }
                    return localItem1.getIdNotif().equals(localItem2.getIdNotif());
                }

                @Override
                public boolean areContentsTheSame(JournalActiviteItem item1, JournalActiviteItem item2) {
                    // DiffUtil calls this only for pairs that passed areItemsTheSame, which
                    // guarantees that both local items are non-null here.
                    return item1.getLocalItem().isRead() == item2.getLocalItem().isRead() && item1.getLocalItem().isMasked() == item2.getLocalItem().isMasked();
                }

                @Nullable
                @Override
                public Object getChangePayload(@NonNull JournalActiviteItem oldItem, @NonNull JournalActiviteItem newItem) {
                    // The new item becomes the payload read by the three-argument
                    // onBindViewHolder.
                    return newItem;
                }
            };

    @Override
    public JournalActiviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemJournalActiviteBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_journal_activite, parent, false);
        return new JournalActiviteViewHolder(binding);
    }

    public JournalActiviteItem getItemAt(int position) {
        return getItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull JournalActiviteViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this falls back to the full bind. With a payload, only the first
        // payload's read state is applied, and the text, icon and listener stay as previously
        // bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
        else {
            holder.setColors((JournalActiviteItem) payloads.get(0));
        }
    }

    @Override
    public void onBindViewHolder(JournalActiviteViewHolder holder, final int position) {
        final JournalActiviteItem item = getItem(position);
        holder.binding.itemJournalActiviteLayout.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        holder.setColors(item);

        holder.binding.itemJournalActiviteTitle.setText(item.getTitre());


        if (item.getLocalItem() != null && item.getLocalItem().getNumeroLigne() != null) {
            holder.binding.itemJournalActiviteTel.setText(MsisdnFormat.formatFrom33(item.getLocalItem().getNumeroLigne()));
            holder.binding.itemJournalActiviteTel.setVisibility(View.VISIBLE);
        } else {
            holder.binding.itemJournalActiviteTel.setVisibility(View.GONE);
        }

        if (item.getSousTitre() != null) {
            holder.binding.itemJournalActiviteDesc.setText(Html.fromHtml(item.getSousTitre()));
            holder.binding.itemJournalActiviteDesc.setVisibility(View.VISIBLE);
        }
        else {
            holder.binding.itemJournalActiviteDesc.setVisibility(View.GONE);
        }


        Drawable icon;
        Context context = holder.itemView.getContext();
        // getIdentifier yields 0 for an unknown name, and ContextCompat.getDrawable then throws
        // Resources.NotFoundException, which leads to the generic icon.
        if (!TextUtils.isEmpty(item.getIconName())) {
            try {
                icon = ContextCompat.getDrawable(context,
                        holder.itemView.getResources().getIdentifier(item.getIconName(),
                                "drawable", context.getPackageName()));
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                icon = ContextCompat.getDrawable(context, R.drawable.ico_notif_generique);
            }
        }
        else {
            icon = ContextCompat.getDrawable(context, R.drawable.ico_notif_generique);
        }
        holder.binding.itemJournalActiviteIcon.setImageDrawable(icon);


        // The row gets the read grey used by setColors right away, before any database update
        // comes back through the list.
        holder.itemView.setOnClickListener(view -> {
            listener.onClick(item);
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_lighter));
        });


        // Runs after the phone and subtitle visibility are set, and uses the same null checks to
        // decide whether the title stands alone.
        holder.centerTitle(item, icon);
    }

    class JournalActiviteViewHolder extends RecyclerView.ViewHolder {

        private ItemJournalActiviteBinding binding;
        /**
         * Captured once from the inflated layout, so centerTitle can restore it when a recycled
         * holder with a centred title binds an item that has a phone line or subtitle.
         */
        private final ViewGroup.LayoutParams titleLayoutParams;

        JournalActiviteViewHolder(@NonNull ItemJournalActiviteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.titleLayoutParams = binding.itemJournalActiviteTitle.getLayoutParams();
        }

        /**
         * selon les colonnes présentes on centre si besoin le titre
         *
         * @param item le {@link JournalActiviteItem} notification
         * @param icon l'icône de la notification
         */
        public void centerTitle(JournalActiviteItem item, Drawable icon) {
            // Example: a padding start of 45px and an icon width of 72px give a 117px start
            // margin. Below API 17 the margin starts from 15dp instead of the padding.
            if ((item.getLocalItem() == null || item.getLocalItem().getNumeroLigne() == null) && item.getSousTitre() == null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);

                int marginStart = UtilsMethod.getDPinPX(itemView.getContext(), 15);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    marginStart = binding.itemJournalActiviteLayout.getPaddingStart();
                }
                marginStart += icon.getIntrinsicWidth();
                params.setMargins(marginStart, 0, 0, 0);
                binding.itemJournalActiviteTitle.setLayoutParams(params);
            } else {
                binding.itemJournalActiviteTitle.setLayoutParams(titleLayoutParams);
            }
        }

        /**
         * modère la couleur de fond des notifs déjà vues
         * @param item {@link JournalActiviteItem} la notification
         */
        public void setColors(JournalActiviteItem item) {
            Context context = itemView.getContext();
            // Both branches set the background, so a recycled holder never keeps the grey of a
            // previously read row. Below Lollipop, the existing background's alpha is set to 10
            // instead.
            if (item != null && item.getLocalItem() != null && item.getLocalItem().isRead()) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_lighter));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.journal_activite_ripple));
                } else {
                    itemView.getBackground().setAlpha(10);
                }
            }
        }
    }

    /**
     * Single-method interface, so the activity can pass a method reference.
     */
    public interface JournalActiviteOnClickListener {
        /**
         * appelé au clic sur une notification
         * @param item {@link JournalActiviteItem} sur laquelle le clic est fait
         */
        void onClick(JournalActiviteItem item);
    }
}
