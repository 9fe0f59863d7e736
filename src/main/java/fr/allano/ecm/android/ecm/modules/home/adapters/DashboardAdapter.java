/*
 * Feeds the dashboard's home buttons to a RecyclerView, with one home_item row per AccueilBouton.
 * change swaps in a new list, and setCommand stores a URL and an id; binding applies the URL to
 * the item whose id is 11. Each bound row starts navigation in DashboardECMActivity on click and
 * opens ReorganizeActivity on long click. Some rows also post delayed EventBus events carrying the
 * row view and position. The ItemTouchHelperAdapter callbacks are implemented as no-ops.
 */
package fr.allano.ecm.android.ecm.modules.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.ItemTouchHelperAdapter;
import fr.allano.ecm.android.ecm.modules.home.ItemAddedEvent;
import fr.allano.ecm.android.ecm.modules.home.ItemSeclectedEvent;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.ReorganizeActivity;
import fr.allano.ecm.android.ecm.modules.home.viewholders.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapteur de base du Dashboard utilisé par le RecycleView
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemTouchHelperAdapter {
    private Context context;
    private List<AccueilBouton> items;
    /**
     * When set, this URL is written into the item with id 11 each time that item is bound.
     */
    private String urlCommand;

    private String idCommand;

    public DashboardAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);

        return new ItemViewHolder(view);
    }

    public void change(List<AccueilBouton> items) {
        // A null list becomes an empty one, so getItemCount never sees null.
        this.items = items != null ? items : new ArrayList<AccueilBouton>();
        notifyDataSetChanged();
    }

    public String getIdCommand() {
        return idCommand;
    }

    /**
     * Always declines the move, so dragging never changes this adapter's list order.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onDrop() {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each argument is stored only when StringUtils2.isNotEmpty accepts it; otherwise the
     * previously stored value stays.
     */
    public void setCommand(String id, String url) {
        if (StringUtils2.isNotEmpty(url))
            this.urlCommand = url;
        if (StringUtils2.isNotEmpty(id))
            this.idCommand = id;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Captured once for this bind and used by the click listener and by both delayed events.
        int clickPosition = holder.getAdapterPosition();
        // Rows are never recycled, so the listeners and delayed posts below stay tied to this
        // holder's view.
        holder.setIsRecyclable(false);

        holder.getLayout_item_grid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing when the adapter runs in any other context.
                if (context instanceof DashboardECMActivity) {
                    ((DashboardECMActivity) context).navigationECM(clickPosition);
                }
            }
        });
        holder.getLayout_item_grid().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Intent intent = new Intent(context, ReorganizeActivity.class);
                context.startActivity(intent);
                return true;
            }
        });
        if (clickPosition < items.size()) {
            holder.bind(items.get(clickPosition), context);
        }
        if (clickPosition == items.size() - 1 && items.get(clickPosition).getUrl().equals("btecm://RACCOURCI")) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    EventBus.getDefault().post(new ItemSeclectedEvent("popoverRaccourci", holder.getLayout_item_grid(), clickPosition));
                }
            }, 100);

        }
        // Each row not marked obligatory posts its own ItemAddedEvent with the same 100 ms delay,
        // so one pass over the list can produce several events.
        if (!items.get(clickPosition).isObligatory()) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    EventBus.getDefault().post(new ItemAddedEvent("raccourciAdded", holder.getLayout_item_grid(), clickPosition));
                }
            }, 100);
        }

        // The URL is overwritten on each bind of the id-11 item once setCommand has stored a URL;
        // a null urlCommand leaves it unchanged.
        if (items.get(position).getId() == 11 && urlCommand != null) {
            items.get(position).setUrl(urlCommand);
        }
    }
}
