/*
 * A text view that starts hidden with fixed styling and appears only when setWarningText gets
 * non-null text. The text is rendered from HTML, and a tap then opens MiActivity from the view's
 * context.
 */
package fr.allano.ecm.android.ivr.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.modules.mi.MiActivity;

/**
 * Warning Message text view
 */
public class WarningMessage extends TextView {

    /* --------------*
     * Constructors
     * --------------*/

    /**
     * Constructor
     */
    public WarningMessage(Context context, AttributeSet attrs) {
        // Passes a default style of 0, so only the XML attributes and the values set in init
        // apply.
        super(context, attrs);
        // Init
        init(attrs, 0);
    }

    /* ----------*
     * Private
     * ----------*/

    /**
     * Convert DIP value to pixel value
     * @param dip : integer value
     * @return integer value in pixel
     */
    private int pixelValFromDIPVal(int dip) {
        // Rounds down after scaling, e.g. 10 dip at density 2.0 gives 20 px, and 5 dip at 1.5
        // gives 7 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }


    /**
     * Initialization
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        // The attributes are obtained and recycled at once; no value is read from them.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.SearchView, defStyleAttr, 0);
        a.recycle();

        // Stays hidden until setWarningText receives text.
        setVisibility(GONE);
        // Full width with a fixed 50 dp height, which together with two lines at most keeps the
        // banner to a set size.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixelValFromDIPVal(50)));

        setBackgroundResource(R.drawable.background_warning);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,15); // SP because it is text
        setPadding(pixelValFromDIPVal(10), pixelValFromDIPVal(5), pixelValFromDIPVal(10), pixelValFromDIPVal(5));
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(pixelValFromDIPVal(5));
        setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_arrow_beige, 0);
        setSingleLine(false);
        setTextColor(getResources().getColor(R.color.w_10));
        setMaxLines(2);
        setClickable(true);
    }

    /* ----------*
     * Public
     * ----------*/

    /**
     * Set warning text
     */
    public void setWarningText(String strWarningText) {
        EcmLog.v(getClass(), "[IVR][MI] Mise à jour du texte de Warning");
        // Null changes nothing, so a hidden banner stays hidden and a shown one keeps its text and
        // listener.
        if (strWarningText!=null) {
            setText(Html.fromHtml(strWarningText));
            setVisibility(VISIBLE);
            // Listener
            WarningMessage that = this;
            // The click listener is replaced on each call. It only starts the activity when the
            // view's context is not null.
            this.setOnClickListener(view -> {
                Intent miIntent = new Intent(that.getContext(), MiActivity.class);
                Context context = that.getContext();
                if (context!=null) {
                    context.startActivity(miIntent);
                }
            });
        }
    }
}
