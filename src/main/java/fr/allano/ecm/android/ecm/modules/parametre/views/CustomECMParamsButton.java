/*
 * Builds a settings row from an inflated layout with a title, a subtitle and a right arrow. The
 * constructor reads the wording keys and the arrow flag as raw XML attributes with no namespace,
 * and init then resolves the keys through Wording and applies them to the child views. Later
 * setters change the stored values and the same children. setTitle and setSubtitle show the given
 * text as is, with no Wording lookup, and they leave visibility as it was set at construction.
 */
package fr.allano.ecm.android.ecm.modules.parametre.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentatix.lib.R;

import fr.allano.a360dataloader.wording.Wording;

public class CustomECMParamsButton extends RelativeLayout {

    ImageView btArrowRight;
    TextView tvTitle;
    TextView tvSubTitle;

    private String title, subtitle;
    private boolean status;


    public CustomECMParamsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomECMParamsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with attachToRoot true makes the layout's views children of this row, which is
        // why init can find them with findViewById on this view.
        LayoutInflater.from(context).inflate(fr.allano.ecm.android.R.layout.view_custom_params_button, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, fr.allano.ecm.android.R.styleable.CustomECMParamsButton);

        // Le wording utilisé pour le "subtitle"
        subtitle = attrs.getAttributeValue(null, "subtitleWording");
        // Le wording utilisé pour le "title"
        title = attrs.getAttributeValue(null, "titleWording");

        //affichage de l'arrow à on/off
        status = attrs.getAttributeBooleanValue(null, "status", true);

        a.recycle();

        // init must run after the three attributes are read, because it uses title, subtitle and
        // status to decide text and visibility.
        init();
    }

    private void init() {
        tvTitle = findViewById(R.id.title);
        tvSubTitle = findViewById(fr.allano.ecm.android.R.id.tv_subtitle);
        btArrowRight = findViewById(fr.allano.ecm.android.R.id.bt_arrow_right);

        // A missing titleWording attribute leaves title null, so the title view is GONE and takes
        // no space.
        tvTitle.setVisibility(title != null ? VISIBLE : GONE);
        tvTitle.setText(Wording.getString(title, title));

        tvSubTitle.setVisibility(subtitle != null ? VISIBLE : GONE);
        tvSubTitle.setText(Wording.getString(subtitle, subtitle));

        // INVISIBLE rather than GONE keeps the arrow's space, so the texts do not shift when the
        // status changes.
        btArrowRight.setVisibility(status ? VISIBLE : INVISIBLE);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Relies on init having already found btArrowRight; the constructor guarantees this.
     */
    public void setStatus(boolean status) {
        this.status = status;
        btArrowRight.setVisibility(status ? VISIBLE : INVISIBLE);
    }

    /**
     * The subtitle view keeps its construction-time visibility, so a subtitle hidden because the
     * attribute was absent stays hidden after this call.
     */
    public void setSubtitle(String s) {
        subtitle = s;
        tvSubTitle.setText(s);
        invalidate();
        requestLayout();
    }

    public void setTitle(String s) {
        title = s;
        tvTitle.setText(s);
        invalidate();
        requestLayout();
    }


}
