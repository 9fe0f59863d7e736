package fr.allano.ecm.android.ecm.modules.gestionBbox.adapters;

import androidx.cardview.widget.CardView;

/**
 * Exposes what a card pager offers its callers: a base card elevation, the card view at a
 * position, and the card count.
 */
public interface IQRCardAdapter {
    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
