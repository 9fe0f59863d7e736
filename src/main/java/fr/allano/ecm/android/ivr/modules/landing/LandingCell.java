/*
 * Row view for the landing list. It inflates its own layout and shows a subcategory name in upper
 * case with an optional logo. build runs once from the constructor; bind runs for each row and
 * resets the text, background, logo color and image.
 */
package fr.allano.ecm.android.ivr.modules.landing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.entities.SubCategory;

public class LandingCell extends FrameLayout {

    private TextView mText;
    private LinearLayout mCellContainer;
    private ImageView mIvrLandingLogo;
    private SubCategory mSubCategory;

    public LandingCell(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        build();
    }

    public void build() {
        // Inflating with attach set to true makes the layout a child of this cell, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.cell_ivr_landing, this, true);
        mText = (TextView) findViewById(R.id.ivr_cell_text);
        mCellContainer = (LinearLayout) findViewById(R.id.mCellContainer);
        mIvrLandingLogo = (ImageView) findViewById(R.id.mIvrLandingLogo);
    }

    public void bind(SubCategory item, int position) {
        mSubCategory = item;
        // toUpperCase without an argument uses the device's default locale.
        mText.setText(mSubCategory.getSubcategoryName().toUpperCase());

        // bind resets every visual property because a recycled cell keeps the values of its
        // previous row. Logo colors alternate by position parity, so row 3, being odd, gets b_5.
        mCellContainer.setBackgroundResource(R.drawable.ivr_plaincell_selector);
        // Alternance des couleurs de fond du logo
        mIvrLandingLogo.setBackgroundResource((position % 2 == 0) ? R.color.b_4 : R.color.b_5);
        // Zero means no image, so the logo is cleared.
        int drawableId = item.getDrawableRId();
        if (drawableId != 0)
            mIvrLandingLogo.setImageResource(drawableId);
        else
            mIvrLandingLogo.setImageDrawable(null);

    }
}
