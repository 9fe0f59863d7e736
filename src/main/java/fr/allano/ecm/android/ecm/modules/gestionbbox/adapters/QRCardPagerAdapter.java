/*
 * Pages through QR cards in a ViewPager, each page showing a frequency text and a QR bitmap.
 * addCardItem appends an item and reserves a null slot in a view list kept parallel to the data.
 * instantiateItem fills that slot and destroyItem empties it, so getCardViewAt yields null for
 * pages not currently instantiated. The first non-zero card elevation read becomes the base for
 * every card's maximum elevation.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.QRCardItem;

import java.util.ArrayList;
import java.util.List;

public class QRCardPagerAdapter extends PagerAdapter implements IQRCardAdapter {

    private List<QRCardItem> mData;
    private List<CardView> mViews;
    private float mBaseElevation;

    public QRCardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(QRCardItem item) {
        // The null placeholder keeps mViews the same size as mData, so set(position) in
        // instantiateItem stays in range.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // the match.
        return view == o;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.qr_item, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);

        // Zero means no elevation has been read yet, and once a non-zero value is read it is kept;
        // if the layout's card elevation is zero, each new page reads it again.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Max elevation is twelve times the base, so a base of 2 allows up to 24.
        cardView.setMaxCardElevation(mBaseElevation * 12);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(QRCardItem item, View view) {
        TextView frequency = view.findViewById(R.id.tv_frequency);
        ImageView qrImage = view.findViewById(R.id.qr_image);
        frequency.setText(item.getFrequency());
        qrImage.setImageBitmap(item.getQrImage());
    }
}
