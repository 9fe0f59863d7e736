/*
 * Builds one section of a sectioned RecyclerView: a header showing the section title in upper
 * case, then one row per invoice in datas. StatelessSection inflates the two layouts named in the
 * constructor and calls back for holders and bindings; every item row goes to
 * ItemImapayeeListViewHolder.bind with the context, its invoice and the shared loader image.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.ecm.android.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class ListImpayeeFactureAdapter extends StatelessSection {
    private List<NewFactures> datas;
    private Context context;
    private String header;
    /**
     * Holds the invoice bound most recently; each onBindItemViewHolder call overwrites it.
     */
    private NewFactures itemFacture;
    private android.widget.ImageView mLoader;


    public ListImpayeeFactureAdapter(Context context, String header,
                                     ArrayList<NewFactures> datas, android.widget.ImageView mLoader) {
        super(R.layout.recycleview_facture_header, R.layout.recycleview_facture_item);

            this.context = context;
            this.datas = datas;
            this.header = header;
            this.mLoader = mLoader;

    }


    @Override
    public int getContentItemsTotal() {
        // Positions passed to onBindItemViewHolder run from 0 to this count minus one and index
        // datas directly.
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Rows are built as ItemImapayeeListViewHolder, which onBindItemViewHolder depends on when
        // it casts the holder back.
        return new ItemImapayeeListViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder itemHolder = (HeaderViewHolder) holder;
        // With a null header the title view keeps the text the layout or an earlier binding left.
        if (header != null) {
            itemHolder.txtHeaderMois.setText(header.toUpperCase());
        }

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemImapayeeListViewHolder itemHolder = (ItemImapayeeListViewHolder) holder;
        itemFacture = datas.get(position);
        itemHolder.bind(context, itemHolder, itemFacture, mLoader);
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeaderMois;

        public HeaderViewHolder(View view) {
            super(view);
            txtHeaderMois = (TextView) view.findViewById(R.id.tvMois);
        }

    }
}
