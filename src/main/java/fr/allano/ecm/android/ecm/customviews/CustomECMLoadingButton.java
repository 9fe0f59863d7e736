/*
 * A compound button that inflates a layout holding a text label and a spinner frame, and switches
 * between showing the label and a rotating loader. The constructor reads the loading and textValue
 * XML attributes. init then inflates the layout, binds the child views, applies the bold typeface
 * and the text, and sets the starting loader state. setLoading controls visibility, the rotation
 * and clickability. setEnabled swaps the background between an orange and a grey drawable. setText
 * keeps textValue, which getText returns, in step with the label.
 */
package fr.allano.ecm.android.ecm.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

public class CustomECMLoadingButton extends RelativeLayout {

    RelativeLayout containerFrame;
    RelativeLayout ecmCustomContainer;
    ImageView animationFrame;

    TextView text;

    boolean loading;
    CharSequence textValue;

    public CustomECMLoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomECMLoadingButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomECMLoadingButton);
        // The attributes are read with a null namespace, so they are matched by their bare name on
        // the AttributeSet. loading defaults to false when absent, and textValue is null when
        // absent.
        loading = attrs.getAttributeBooleanValue(null,"loading",false);
        textValue = attrs.getAttributeValue(null,"textValue");
        a.recycle();

        init(context);
    }

    private void init(final Context context) {
        RelativeLayout.inflate(getContext(), R.layout.view_custom_ecm_button, this);
        text = findViewById(R.id.text);
        animationFrame = findViewById(R.id.animation_frame);
        containerFrame = findViewById(R.id.container_frame);
        ecmCustomContainer = findViewById(R.id.ecm_custom_container);
        text.setTypeface(BouyguesReadFont.getBold());

        text.setText(textValue);

        // The starting loader state is applied only when the view is built from an Activity
        // context, posted through runOnUiThread. With any other context setLoading is not called
        // here, and the frame keeps the visibility set by the layout.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> setLoading(loading));
        }
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }
    public String getText() {
        return textValue.toString();
    }

    @Override
    public void setEnabled(boolean enable) {
        text.setEnabled(enable);
        // Disabling leaves the loader as it is. It only swaps the background and blocks clicks.
        ecmCustomContainer.setBackgroundResource(enable ? R.drawable.background_circel_trilogy_orange : R.drawable.background_circel_trilogy_grey);
        this.setClickable(enable);
    }


    public void setLoading(boolean withLoader) {
        loading = withLoader;
        if (loading) {
            containerFrame.setVisibility(VISIBLE);
            text.setVisibility(INVISIBLE);
            // The rotation pivots on the frame's centre (0.5 of its own width and height) and
            // turns 360 degrees every 500 ms with no end. Because the label is INVISIBLE rather
            // than GONE, it keeps its space and the button does not resize.
            RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setDuration(500);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            animationFrame.startAnimation(rotateAnim);
            this.setClickable(false);
        } else {
            containerFrame.setVisibility(GONE);
            text.setVisibility(VISIBLE);
            // Leaving the loading state makes the button clickable again even after
            // setEnabled(false), so a caller that wants it disabled must call setEnabled after
            // setLoading.
            this.setClickable(true);
        }
    }

    public void setText(String text) {
        this.textValue = text;
        this.text.setText(text);
    }
}
