/*
 * Holds the views of one home grid tile and fills them from an AccueilBouton: the title, the
 * subtitle, and an icon resolved by name through ResourceUtils.
 */
package fr.allano.ecm.android.ecm.modules.home.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.utils.ResourceUtils;
import fr.allano.ecm.android.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private TextView titre;
    private TextView soustitre;

    private Button btn_close;
    private ImageView item_image;
    private RelativeLayout layout_item_grid;

    public ItemViewHolder(View view) {
        super(view);
        titre = (TextView) view.findViewById(R.id.grid_titre);
        btn_close = (Button) view.findViewById(R.id.map_btn_close);
        layout_item_grid = view.findViewById(R.id.layout_item_grid);
        item_image = (ImageView) view.findViewById(R.id.grid_image);
        soustitre = (TextView) view.findViewById(R.id.grid_soustitre);

    }

    public void bind(AccueilBouton obj, final Context context) {
        // A recycled tile may still carry an animation from earlier use, so each one is cleared
        // before rebinding; the close button is always hidden here.
        layout_item_grid.clearAnimation();
        titre.clearAnimation();
        soustitre.clearAnimation();
        btn_close.setVisibility(View.GONE);
        titre.setText(obj.getTitre());
        item_image.setImageResource(ResourceUtils.getDrawableId(context, obj.getIcon()));
        soustitre.setText(obj.getSous_titre());
    }

    /**
     * Exposes the tile's root layout to callers; bind clears any animation left on it.
     */
    public RelativeLayout getLayout_item_grid() {
        return layout_item_grid;
    }
}
