/*
 * Custom layout that inflates customview_alert_resling into itself and shows the
 * tableauBord_alert_riesling wording as HTML until a setMessage call replaces it with plain or
 * styled text.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

public class AlertRiesling extends RelativeLayout {
    /**
     * Each setMessage overload stores its own last value; neither one clears the other.
     */
    String mMessage = null;
    Spanned mSpannedMessage = null;
    private Context context = null;

    /**
     * Only the two-argument constructor used for XML inflation is declared.
     */
    public AlertRiesling(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        create();
    }

    private void create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, which is what lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.customview_alert_resling, this);

        TextView tv = findViewById(R.id.textview_tab_bord_conso_alert_resiling);
        if (tv != null)
            tv.setText(Html.fromHtml(Wording.getString("tableauBord_alert_riesling")));
    }

    public void setMessage(String message) {
        this.mMessage = message;

        TextView tv = findViewById(R.id.textview_tab_bord_conso_alert_resiling);

        // A null message is stored but leaves the current text on screen; tv is used without the
        // null check that create applies.
        if (mMessage != null)
            tv.setText(mMessage);
    }

    public void setMessage(Spanned message) {
        this.mSpannedMessage = message;

        TextView tv = findViewById(R.id.textview_tab_bord_conso_alert_resiling);

        if (mSpannedMessage != null)
            tv.setText(mSpannedMessage);
    }
}
