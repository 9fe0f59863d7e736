/*
 * A clickable, fixed-size vertical box holding an image, a button and a name label, configured
 * from XML attributes. The constructor first reads the box_text, box_image and box_name attributes
 * into fields. It then sets orientation, background, size and padding, and finally inflates
 * view_box into itself and fills the children from those fields. build must therefore run after
 * the attributes are read.
 */
package fr.allano.ecm.android.assistance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;

public class BoxView extends LinearLayout {

    private String mTitle, mButtonText;
    private Drawable mDrawable;

    public BoxView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray attributesToInflate = context.obtainStyledAttributes(attributeSet, R.styleable.BoxView);
        if (attributesToInflate != null) {
            // Looping through getIndex visits only attributes that are actually set. An unset
            // attribute leaves its field null, so the matching child gets null text or no image.
            for (int i = 0; i < attributesToInflate.length(); i++) {
                int attr = attributesToInflate.getIndex(i);
                // These indexes are positions in R.styleable.BoxView.
                if (attr == R.styleable.BoxView_box_text) {
                    mButtonText = attributesToInflate.getString(attr);
                } else if (attr == R.styleable.BoxView_box_image) {
                    mDrawable = attributesToInflate.getDrawable(attr);
                } else if (attr == R.styleable.BoxView_box_name) {
                    mTitle = attributesToInflate.getString(attr);
                }
            }
            // recycle hands the TypedArray back to the framework, so it must not be read after
            // this point.
            attributesToInflate.recycle();
        }

        setUpLayout();
        build();
    }

    private void setUpLayout() {
        setOrientation(VERTICAL);

        setBackgroundResource(R.drawable.bg_box_selector);
        setClickable(true);
        setFocusable(true);
        // FOCUS_BEFORE_DESCENDANTS lets the box itself take focus ahead of the button inside it.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        // Width and height come from the box_width and box_height dimension resources, converted
        // to pixels.
        setLayoutParams(new LayoutParams(getResources().getDimensionPixelSize(R.dimen.box_width),
                getResources().getDimensionPixelSize(R.dimen.box_height)));

        int padding = getResources().getDimensionPixelSize(R.dimen.box_padding);
        setPadding(padding, padding, padding, padding);
    }

    private void build() {
        // Because this box is passed as the root, view_box's children are attached to it and the
        // returned view is this box, so findViewById searches those children.
        View view = inflate(getContext(),R.layout.view_box,this);
        ((ImageView) view.findViewById(R.id.boxImage)).setImageDrawable(mDrawable);
        ((Button) view.findViewById(R.id.boxButton)).setText(mButtonText);
        ((TextView) view.findViewById(R.id.boxName)).setText(mTitle);
    }
}
