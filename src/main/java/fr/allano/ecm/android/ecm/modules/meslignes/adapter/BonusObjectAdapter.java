/*
 * Binds BonusObject entries into data-bound rows, loads each thumbnail with Glide, and opens the
 * bonus detail page in a web view when a row's action layout is tapped. The list is stored as
 * given and its size is the row count; the contract supplies the id used in every detail URL. When
 * the image cannot be loaded, the row shows the bonus name as text in place of the thumbnail.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemBonusObjectBinding;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.model.BonusObject;

import java.util.List;

public class BonusObjectAdapter extends RecyclerView.Adapter<BonusObjectAdapter.ViewHolder> {

    List<BonusObject> bonusObjects;
    ContratsList.Item contrat;
    Activity activity;

    /**
     * The activity is the context used to start the web view; the contract must be non-null
     * because its id is read on each click.
     */
    public BonusObjectAdapter(Activity activity, List<BonusObject> objects, ContratsList.Item contrat) {
        this.activity = activity;
        this.bonusObjects = objects;
        this.contrat = contrat;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemBonusObjectBinding binding;

        public ViewHolder(ItemBonusObjectBinding view) {
            super(view.getRoot());
            this.binding = view;
        }
    }


    @Override
    public int getItemCount() {
        return bonusObjects.size();
    }

    /**
     * Builds the detail URL from a fixed key, the contract id and the bonus id, and uses the bonus
     * name as the web view title.
     */
    public void onClickayout(BonusObject bonusObject) {
        WebviewActivity.showWebViewActivity(activity, Url360Utils.INSTANCE.buildUrl(
                "url_mesLignes_bonussDetenu_mobile", contrat.id, bonusObject.getId()), bonusObject.getName());
    }

    public void setUrl(ImageView imageView, TextView placeholder, String url, String name) {
        RequestBuilder<Drawable> loadRequestBuilder = Glide.with(imageView.getContext())
                .load(url !=null ? url.replace("web-ap11", "www") : "");

        loadRequestBuilder.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // On failure the image is hidden and the placeholder shows the name, so the row
                // never stays blank.
                imageView.setVisibility(View.GONE);
                placeholder.setVisibility(View.VISIBLE);
                placeholder.setText(name);
                // Returning false leaves Glide's own handling of the target in place after this
                // listener runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);

                imageView.setImageDrawable(resource);
                return false;
            }
        });

        // into() binds the request to the view, so a recycled row cancels its previous load.
        imageView.setVisibility(View.VISIBLE);
        loadRequestBuilder.into(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the current list, so the list must not change without the adapter
        // being notified.
        BonusObject bonusObject = bonusObjects.get(position);
        holder.binding.setBonusObject(bonusObject);

        setUrl(holder.binding.thumbnail, holder.binding.placeholder, bonusObject.getThumbnail(), bonusObject.getName());

        // The listener is set again on every bind so a recycled row opens the bonus it now shows,
        // not the one it held before.
        holder.binding.layoutAction.setOnClickListener(__ -> {
            onClickayout(bonusObject);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself.
        ItemBonusObjectBinding view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_bonus_object, parent, false);

        return new ViewHolder(view);
    }
}
