/*
 * Makes up one section of the sectioned bill list: a header row with the section title in upper
 * case, followed by one ItemListViewHolder per invoice in datas. The activity, context and shared
 * loader image are passed to every card at bind time. The section also owns the pay-click flag and
 * copies it into each card before binding it.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.ecm.android.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class ListFactureAdapter extends StatelessSection {

    private String header;
    private Context context;
    private List<NewFactures> datas;
    private ImageView mLoader;
    private Activity mActivity;

    public ListFactureAdapter(Activity mActivity, Context context, String header, List<NewFactures> datas, ImageView mLoader) {
        // Passes the header layout and the item layout that the section library inflates for this
        // section.
        super(R.layout.recycleview_facture_header,
                R.layout.recycleview_facture_item);


        this.context = context;
        this.datas = datas;
        this.header = header;
        this.mLoader = mLoader;

        this.mActivity = mActivity;
        // Starts true, so pay buttons respond until setPayButtonClickable(false) is called.
        this.payButtonClickable = true;
    }

    private boolean payButtonClickable;

    @Override
    public int getContentItemsTotal() {
        // datas must be non-null, and its size is the number of item rows in this section.
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemListViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;


        String join = header;
        // A null header leaves the title the recycled header view already showed.
        if (join != null)
            headerHolder.txtHeaderMois.setText(join.toUpperCase());


    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemListViewHolder itemHolder = (ItemListViewHolder) holder;

        final NewFactures currentItem = datas.get(position);

        // The flag is copied into the holder on each bind, so a change made through
        // setPayButtonClickable reaches a card only when it is bound again.
        itemHolder.setPayButtonClickable(payButtonClickable);
        itemHolder.bind(mActivity, context, itemHolder, currentItem, mLoader);

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeaderMois;


        public HeaderViewHolder(View view) {
            super(view);
            txtHeaderMois = view.findViewById(R.id.header_section);
        }
    }

    /**
     * Affects only the value copied into holders on their next bind.
     */
    public void setPayButtonClickable(boolean payButtonClickable) {
        this.payButtonClickable = payButtonClickable;
    }
}
