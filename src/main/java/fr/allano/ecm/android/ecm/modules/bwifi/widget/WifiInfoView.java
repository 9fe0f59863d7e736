/*
 * Row view that shows an icon, a label and a value, with an optional button that opens
 * OptimizationNetworkActivity. The constructor inflates the layout and finds the child views
 * before applying XML attributes, because attribute handling writes to them. The value is kept in
 * two text views: setValue fills both, and setOptimize switches between the plain value alone and
 * the value shown with the optimize button. When disabled, setEnabled dims the icon, label and
 * plain value to half opacity.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.view.OptimizationNetworkActivity;

public class WifiInfoView extends LinearLayout {

    private ImageView pict;
    private TextView text;
    private TextView res;
    private TextView res2;
    private Button optimize;
    /**
     * Last string given to setValue, which getValue returns.
     */
    private String value;
    LayoutInflater inflater = null;

    public WifiInfoView(Context context, AttributeSet atts) {
        super(context, atts);
        initViews();
        initAttribute(context, atts);
    }

    private void initAttribute(Context c, AttributeSet atts) {
        TypedArray attr = c.obtainStyledAttributes(atts, R.styleable.WifiInfoView);

        // Only attributes set in XML are visited, by index in the WifiInfoView styleable: 0
        // enabled, 1 label, 2 picture, 3 content.
        for (int i = 0, nb = attr.getIndexCount(); i < nb; i++) {
            int id = attr.getIndex(i);
            switch (id) {
                case 1: // label
                    text.setText(attr.getString(id));
                    break;
                case 2: // picture
                    Drawable d = attr.getDrawable(id);
                    pict.setImageDrawable(d);
                    break;
                case 3: // content
                    // Content from XML goes only to res, not to res2 or the value field, so
                    // getValue stays null until setValue is called.
                    res.setText(attr.getString(id));
                    break;
                case 0: // enabled state
                    // Goes through this class's setEnabled override, so the alpha dimming also
                    // applies at setup.
                    setEnabled(attr.getBoolean(id, false));
                    break;
                default:
                    break;
            }
        }
        attr.recycle();
    }

    private void initViews() {
        inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wifi_info_view, this, true);

        pict = findViewById(R.id.wifi_info_pict);
        text = findViewById(R.id.wifi_info_text);
        res = findViewById(R.id.wifi_info_res);
        res2 = findViewById(R.id.wifi_info_res2);
        optimize = findViewById(R.id.wifi_info_optimize_button);

        optimize.setOnClickListener(v -> {
            // Starts the activity with the view's own context.
            Intent it= new Intent(this.getContext(), OptimizationNetworkActivity.class);
            this.getContext().startActivity(it);
        });
    }

    public void setName(String name) {
        this.text.setText(name);
    }

    public void setPict(int id) {
        this.pict.setImageResource(id);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.res.setText(value);
        this.res2.setText(value);
        this.value = value;
    }

    public void setValueColor(@ColorInt int color) {
        this.res.setTextColor(color);
        this.res2.setTextColor(color);
    }

    /**
     * Resets only the plain value view, to a placeholder in color w_8_60, and hides the optimize
     * button; res2 and the stored value keep their previous contents.
     */
    public void setDefaultValue() {
        this.res.setText("...");
        this.res.setTextColor(ContextCompat.getColor(getContext(), R.color.w_8_60));
        setOptimize(false);
    }

    public void setOptimize(boolean bool) {
        // true shows the button with res2 and hides res with GONE, so it takes no space; false
        // reverses this.
        if (bool) {
            this.optimize.setVisibility(View.VISIBLE);
            this.res.setVisibility(View.GONE);
            this.res2.setVisibility(View.VISIBLE);
        } else {
            this.optimize.setVisibility(View.GONE);
            this.res.setVisibility(View.VISIBLE);
            this.res2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // res2 and the optimize button keep their alpha in both states.
        if (b) {
            this.pict.setAlpha(1.0f);
            this.text.setAlpha(1.0f);
            this.res.setAlpha(1.0f);
        }
        else {
            this.pict.setAlpha(0.5f);
            this.text.setAlpha(0.5f);
            this.res.setAlpha(0.5f);
        }
    }
}
