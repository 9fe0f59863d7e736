/*
 * Supplies one section of a sectioned RecyclerView that lists unpaid invoices under an uppercased
 * header. The section inflates a header layout and an item layout, wraps them in HeaderViewHolder
 * and ItemImapayeeListViewHolder, and, when a row is bound, first pushes the section's pay-button
 * flag into the row holder and then hands the invoice, activity, context and loader image to the
 * holder's bind method. The flag starts true, and setPayButtonClickable changes it only for rows
 * bound after the call.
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

import java.util.ArrayList;
import java.util.List;

public class ListImpayeeFactureAdapter extends StatelessSection  {


    private Context context;
    private String header;
    private List<NewFactures> datas;
    private Activity mActivity;
    private boolean payButtonClickable;
    private ImageView mLoader;


    public ListImpayeeFactureAdapter(Activity activity, Context context, String header, ArrayList<NewFactures> datas,
                                     ImageView mImageviewLoader) {
        // The first layout is used for the section header and the second for every invoice row.
        super(R.layout.recycleview_facture_header, R.layout.recycleview_facture_item);
        this.context = context;
        this.datas = datas;
        this.header = header;
        this.mLoader = mImageviewLoader;
        this.mActivity = activity;
        payButtonClickable = true;

    }

    @Override
    public int getContentItemsTotal() {
        // One row per invoice in the list given to the constructor, read live, so changes to that
        // list show after the host adapter refreshes.
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemImapayeeListViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

        // With a null header the text view keeps whatever it already showed, because nothing is
        // written.
        if (header != null) {
            String header1 =  header.toUpperCase();
            headerViewHolder.txtHeaderMois.setText(header1);
        }
    }
 
    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemImapayeeListViewHolder itemVfixeHolder = (ItemImapayeeListViewHolder) holder;
        NewFactures facture = datas.get(position);
        // The flag is copied before bind so the row is drawn with the section's current clickable
        // state and not a value left from an earlier binding of this recycled holder.
        itemVfixeHolder.setPayButtonClickable(payButtonClickable);
        itemVfixeHolder.bind(mActivity,context,itemVfixeHolder, facture, mLoader);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView txtHeaderMois;

        public HeaderViewHolder(View v) {
            super(v);
            // Keeps a direct reference to the header text view so binding does not search the view
            // tree each time.
            txtHeaderMois = (TextView) v.findViewById(R.id.variable_unique_txt_nom_abonnement_header);
        }
    }


    /**
     * Nothing is refreshed here; the new value reaches only rows bound after the call.
     */
    public void setPayButtonClickable(boolean payButtonClickable) {
        this.payButtonClickable = payButtonClickable;
    }
}
