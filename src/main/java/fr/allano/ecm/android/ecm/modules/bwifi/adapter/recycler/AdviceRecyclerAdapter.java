/*
 * Shows a list of room advice entries, each an HTML description plus an icon looked up by name
 * among the mipmap resources. The list is replaced as a whole through setList, which redraws every
 * row; until setList is called the adapter reports zero items. When a description contains a link,
 * tapping the text opens the first href found in it.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder.AdviceHolder;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomAdvice;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdviceRecyclerAdapter extends RecyclerView.Adapter<AdviceHolder> {
    private final Context mContext;

    private List<RoomAdvice> items;

    public AdviceRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public AdviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_advice_item, parent, false);
        return new AdviceHolder(view);
    }

    @Override
    public void onBindViewHolder(AdviceHolder holder, int position) {
        if (position < 0) return;
        final RoomAdvice current = items.get(position);
        holder.desc.setText(Html.fromHtml(current.desc));
        holder.desc.setClickable(true);
        holder.desc.setMovementMethod(LinkMovementMethod.getInstance());
        // The rendered HTML is shown, but the raw string is also scanned; the lazy group stops at
        // the first closing quote, so for href="a" followed by href="b" only a is used.
        Pattern p = Pattern.compile("href=\"(.*?)\"");
        Matcher m = p.matcher(current.desc);
        if (m.find()) {
            final String link = m.group(1);
            holder.desc.setOnClickListener(v -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // NEW_TASK lets startActivity work when mContext is not an Activity.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(browserIntent);
            });
        } else {
            // Holders are recycled, so the listener must be cleared here; otherwise a row with no
            // link would still open the link of the row bound before it.
            holder.desc.setOnClickListener(null);
        }

        // current.pict is resolved as a mipmap resource name in this app's package at each bind.
        int pict = mContext.getResources().getIdentifier(current.pict, "mipmap", mContext.getPackageName());
        holder.pict.setImageResource(pict);

    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        return 0;
    }

    public void setList(List<RoomAdvice> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
