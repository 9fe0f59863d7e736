/*
 * A compound button whose waiting state keeps the label in place and plays a frame animation from
 * the animation view's background. The constructor reads the loading and textValue XML attributes
 * by bare name. init inflates the waiting layout, binds the views and at once applies setLoading
 * with the stored text. setEnabled swaps the container background between an orange and a grey
 * shape and sets clickability. setText updates textValue together with the label.
 */
package fr.allano.ecm.android.ecm.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

public class CustomECMWaitingButton extends RelativeLayout {

    RelativeLayout ecmCustomContainer;
    ImageView animationFrame;

    TextView text;

    boolean loading;
    CharSequence textValue;

    public CustomECMWaitingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomECMWaitingButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomECMLoadingButton);
        loading = attrs.getAttributeBooleanValue(null,"loading",false);
        textValue = attrs.getAttributeValue(null,"textValue");
        a.recycle();

        init();
    }

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.view_custom_ecm_waiting_button, this);
        text = findViewById(R.id.text);
        animationFrame = findViewById(R.id.animation_frame);
        ecmCustomContainer = findViewById(R.id.ecm_custom_container);
        text.setTypeface(BouyguesReadFont.getBold());
        text.setText(textValue);
        // textValue has to be present here, because toString is called on it, so the layout must
        // set the textValue attribute.
        setLoading(loading,textValue.toString());
    }

    public String getText() {
        return textValue.toString();
    }

    @Override
    public void setEnabled(boolean enable) {
        ecmCustomContainer.setBackgroundResource(enable ? R.drawable.btn_shape_orange : R.drawable.background_circel_gris);
        this.setClickable(enable);
    }

    public void setLoading(boolean withLoader,String text) {
        loading = withLoader;
        if (loading) {
            this.text.setText(text);
            animationFrame.setVisibility(VISIBLE);
            // The animation view's background must be an AnimationDrawable in the layout, or this
            // cast fails. The waiting state does not change clickability.
            AnimationDrawable animationDrawable = (AnimationDrawable) animationFrame.getBackground();
            animationDrawable.start();
        } else {
            // The label is restored to textValue, replacing any text passed while waiting, and the
            // button becomes clickable again.
            this.text.setVisibility(VISIBLE);
            animationFrame.setVisibility(GONE);
            this.text.setText(textValue);
            this.setClickable(true);
        }
    }

    public void setText(String text) {
        this.textValue = text;
        this.text.setText(text);
    }
}
