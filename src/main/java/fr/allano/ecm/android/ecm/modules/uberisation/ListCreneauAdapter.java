/*
 * Lists days that have free slots in a RecyclerView. Position 0 is a header, then one row per
 * dataset map, then a last row. That last row is a footer when every map is shown, or a "plus"
 * button when the list is cut to ModifRdvActivity.nb_first_list_to_dispaly. getItemCount stores
 * the number of rows shown in a static field, and getItemViewType reads it, so the count must be
 * taken first, as RecyclerView does. Each day row can expand to show its slots through a
 * GridCreneauAdapter, and expanded rows are tracked by adapter position.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Creneau;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Adapteur qui gere l'affichage de la list des créneaux
 */
public class ListCreneauAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance shares it. It is written by getItemCount and read by
     * getItemViewType.
     */
    private static int size_list_affiche;
    public Context mContext;
    private List<Map<String, Object>> mDataset;
    /**
     * Holds adapter positions, as strings, of the rows whose slot grid is expanded.
     */
    private List<String> list_expand;


    public ListCreneauAdapter(Context mContext, List<Map<String, Object>> my_dataset) {
        this.mDataset = my_dataset;
        this.mContext = mContext;
        this.list_expand = new ArrayList<String>();
    }

    @Override
    public int getItemCount() {
        int item_count = 0;

        // An empty dataset gives no rows at all, not even a header or footer.
        if (mDataset.size() == 0)
            item_count = 0;
        else if (ModifRdvActivity.afficher_plus || mDataset.size() <= ModifRdvActivity.nb_first_list_to_dispaly)
            item_count = (size_list_affiche = mDataset.size()) + 2;
        else
            item_count = (size_list_affiche = ModifRdvActivity.nb_first_list_to_dispaly) + 2;

        return item_count;
    }

    @Override
    public int getItemViewType(int position) {
        int type_affichage = 0; // 0 = header // 1 = item // 2 = footer // 3 = bouton plus
        // With 3 of 10 shown, position 0 is the header, 1 to 3 are days, and 4 is the plus button.
        if (position == 0)
            type_affichage = 0;
        else if (position == size_list_affiche + 1) // recherche si le dernier item affiché
        {
            if (size_list_affiche == mDataset.size()) // si tous les item ont été affiché -> on affiche le footer
                type_affichage = 2;
            else                                                    // sinon on affiche le bouton plus
                type_affichage = 3;
        } else
            type_affichage = 1;

        return type_affichage;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class chosen in onCreateViewHolder from the view type.
        if (holder instanceof FooterViewHolder)
            ((FooterViewHolder) holder).title_footer.setText(Wording.getString("Uberisation_MeetingNoMoreDate"));
        else if (holder instanceof PlusViewHolder)                      // Click sur le bouton plus
            ((PlusViewHolder) holder).btn_plus.setOnClickListener(view -> {
                // The flag lives on the activity and is never cleared here, so every later count
                // shows the full list.
                ModifRdvActivity.afficher_plus = true;
                notifyDataSetChanged();
            });
        else if (holder instanceof HeaderViewHolder)
            ((HeaderViewHolder) holder).title_header.setText(Wording.getString("Uberisation_MeetingSubTitle"));
        else if (holder instanceof ItemHolder) {                        // Construction d'un item creneau

            // Subtracts 1 for the header, so position 1 maps to dataset index 0.
            final int mpos = holder.getAdapterPosition() - 1;
            ((ItemHolder) holder).date_creneau_text.setTypeface(BouyguesReadFont.getBold());
            ((ItemHolder) holder).nb_creneau_text.setTypeface(BouyguesReadFont.getBold());

            // Each map must hold "nb_creneaux" and a non-empty List<Creneau> under "creneaux", or
            // the lines below throw.
            final Map<String, Object> mDataItem = mDataset.get(mpos);
            ((ItemHolder) holder).nb_creneau_text.setText(mDataItem.get("nb_creneaux").toString());

            // Compared as text, so exactly "1" gets the orange icon and any other count gets the
            // green one.
            if (mDataItem.get("nb_creneaux").toString().equals("1"))
                ((ItemHolder) holder).icon_creneau.setImageResource(R.drawable.ic_time_orange);
            else
                ((ItemHolder) holder).icon_creneau.setImageResource(R.drawable.ic_time_vert);

            List<Creneau> mDataCreneaux = (List<Creneau>) mDataItem.get("creneaux");

            // Recuperation de la date de creneau dans le premier créneau car ils ont tous la même date
            Date date_creneau = ConvertUtility.dateFromStringUberisation(mDataCreneaux.get(0).getStartTime());
            // Affichage de la date dans le textView
            ((ItemHolder) holder).date_creneau_text.setText(ConvertUtility.stringFromDateUberisation(date_creneau));

            // A new grid adapter is created on every bind, so the grid always reflects the current
            // selection field.
            GridCreneauAdapter adapter = new GridCreneauAdapter(mContext, mDataCreneaux);
            ((ItemHolder) holder).gridView.setAdapter(adapter);

            ((ItemHolder) holder).gridView.setVisibility(list_expand.contains(String.valueOf(position)) ? View.VISIBLE : View.GONE);
            // The button background shows whether the row is open or closed.
            if (list_expand.contains(String.valueOf(position)))
                ((ItemHolder) holder).btn_cell.setBackgroundResource(R.drawable.ic_switch_negatif);
            else
                ((ItemHolder) holder).btn_cell.setBackgroundResource(R.drawable.ic_switch_positif);

            // Recuperation du creneau ouvert precedement
            if (list_expand.contains(String.valueOf(position))) {
                ViewGroup.LayoutParams params = ((ItemHolder) holder).gridView.getLayoutParams();
                // With fewer than 4 slots the grid gets half the layout's height, else all of it. For
                // example, 300 px becomes 150 px, however often the row is bound again.
                params.height = ((ItemHolder) holder).gridHeight;
                if (mDataCreneaux.size() < 4) // Si le nombre de creneaux est inferieur a 4, on reduit la taille du grid a la moitier
                    params.height = (params.height / 2);
                ((ItemHolder) holder).gridView.setLayoutParams(params);
            }
            // Taps on the row and on its button toggle the same key, the bound position, and then
            // rebind everything so the grid's visibility and size follow.
            holder.itemView.setOnClickListener((view) -> {
                if (list_expand.contains(String.valueOf(position)))
                    list_expand.remove(String.valueOf(position));
                else
                    list_expand.add(String.valueOf(position));
                notifyDataSetChanged();
            });

            ((ItemHolder) holder).btn_cell.setOnClickListener((view) -> {
                // Same toggle as a tap on the row.
                if (list_expand.contains(String.valueOf(position)))
                    list_expand.remove(String.valueOf(position));
                else
                    list_expand.add(String.valueOf(position));
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The values match getItemViewType, and any other value, meaning 1, builds a day row.
        if (viewType == 0) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_creneau_header, parent, false);
            return new HeaderViewHolder(layoutView);
        } else if (viewType == 2) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_creneau_footer, parent, false);
            return new FooterViewHolder(layoutView);
        } else if (viewType == 3) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_creneau_plus, parent, false);
            return new PlusViewHolder(layoutView);
        }
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_creneau, parent, false);
        return new ItemHolder(layoutView);

    }

    /**
     * Holds one day row. The click listener set in its constructor is replaced once
     * onBindViewHolder sets its own on itemView.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView date_creneau_text;
        public ImageView icon_creneau;
        public GridView gridView;
        public TextView nb_creneau_text;
        public Button btn_cell;
        /** The grid's height in the layout. */
        public int gridHeight;

        public ItemHolder(View layoutView) {

            super(layoutView);
            date_creneau_text = (TextView) layoutView.findViewById(R.id.date_creneau_text);
            nb_creneau_text = (TextView) layoutView.findViewById(R.id.nb_creneau_text);
            icon_creneau = (ImageView) layoutView.findViewById(R.id.icon_creneau);
            gridView = (GridView) layoutView.findViewById(R.id.gridview);
            // Read once, before any bind changes the height, so that each bind starts again from
            // the layout's value.
            gridHeight = gridView.getLayoutParams().height;
            btn_cell = (Button) layoutView.findViewById(R.id.btn_cell);
            layoutView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            EcmLog.e("click ", "detected");
        }
    }

    public static class PlusViewHolder extends RecyclerView.ViewHolder {

        public Button btn_plus;

        public PlusViewHolder(View layoutView) {
            super(layoutView);
            // The plus button, whose listener is attached in onBindViewHolder.
            btn_plus = (Button) layoutView.findViewById(R.id.btn_plus);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView title_footer;

        public FooterViewHolder(View layoutView) {
            super(layoutView);
            // Footer text, filled from Wording on each bind.
            title_footer = (TextView) layoutView.findViewById(R.id.text_no_more_date_avaiable);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView title_header;

        public HeaderViewHolder(View layoutView) {
            super(layoutView);
            // Header subtitle, filled from Wording on each bind.
            title_header = (TextView) layoutView.findViewById(R.id.text_meeting_subtitle);
        }
    }
}
