/*
 * Holds the views of one dashboard tile and fills them from an AccueilBouton: bind clears leftover
 * animations, hides the close button, and sets the title, subtitle and icon. The icon is looked up
 * by its drawable name at runtime.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.ecm.android.R;

class ItemViewHolder extends RecyclerView.ViewHolder{

            private TextView titre;
            private Button btn_close;
            private RelativeLayout layout_item_grid;
            private ImageView item_image;
            private TextView soustitre;

    ItemViewHolder(View itemView) {
            super(itemView);
            this.titre = (TextView) itemView.findViewById(R.id.titre);
            this.btn_close = (Button) itemView.findViewById(R.id.close);
            this.layout_item_grid = (RelativeLayout) itemView.findViewById(R.id.layout_item_grid);
            this.item_image = (ImageView) itemView.findViewById(R.id.imageMenu);
            this.soustitre=(TextView) itemView.findViewById(R.id.textSousTitre);

            }
            public void bind(AccueilBouton item,Context ctx) {

                layout_item_grid.clearAnimation();
                titre.clearAnimation();
                soustitre.clearAnimation();
                // The close button is always hidden on this grid, whatever the item.
                btn_close.setVisibility(View.GONE);
                titre.setText(item.getTitre());

                item_image.setImageResource(getImageId(ctx,item.getIcon()));

                soustitre.setText(item.getSous_titre());


        }
    /**
     * Resolves "drawable/<name>" in the app package at runtime, and returns 0 when no drawable has
     * that name.
     */
    private int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }
    /**
     * Exposed so the adapter can attach click listeners and event payloads to the whole tile.
     */
    public RelativeLayout getLayout_item_grid() {
        return layout_item_grid;
    }

    public ImageView getItem_image() {
        return this.item_image;
    }

}
