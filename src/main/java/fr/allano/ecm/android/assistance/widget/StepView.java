/*
 * A scrollable page that shows one manipulation step: HTML content in a WebView, an optional
 * schema image loaded by Glide, yes/no buttons, and a step title flanked by left and right arrows.
 * Construction inflates view_step_view and caches its child views. bindData then fills the content
 * from a ManipulationStep, and showEtape sets the title and arrows. Clicks on the image and arrows
 * are not handled here. They are posted on the default EventBus: the schema path when the image is
 * tapped, and OnStepShouldSlide with false for the left arrow and true for the right.
 */
package fr.allano.ecm.android.assistance.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.pojo.ManipulationStep;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import org.greenrobot.eventbus.EventBus;

public class StepView extends ScrollView {

    private ImageView schema;
    private ImageButton showImageButton;
    private FrameLayout mLeftArrow;
    private FrameLayout mRightArrow;

    private View mResolvedLayout;
    private Button mYesButton;
    private Button mNoButton;

    private View mSchemaHolder;

    /**
     * Set by bindData. showBigImage reads its schema path, so bindData must run before any image
     * click.
     */
    private ManipulationStep mManip;
    private TextView mActionTitle;

    private TextView mStepTitle;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initStepView();
    }

    private void initStepView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_step_view, this, true);

        schema = findViewById(R.id.img_step_view_schema);
        showImageButton = findViewById(R.id.bt_step_view_schema);
        mSchemaHolder = findViewById(R.id.mSchemaHolder);

        mYesButton = findViewById(R.id.yesButton);
        mNoButton = findViewById(R.id.noButton);

        mResolvedLayout = findViewById(R.id.resolvedLayout);

        mActionTitle = findViewById(R.id.tv_action_title);

        mLeftArrow = findViewById(R.id.bt_arrow_left);
        mRightArrow = findViewById(R.id.bt_arrow_right);

        mStepTitle = findViewById(R.id.tv_step_view_steptitle);
    }

    public void setStepTitle(String stepTitle) {
        // Writes to the action title view, not to mStepTitle, which showEtape controls.
        mActionTitle.setText(stepTitle);
    }

    public void initYesNoButton(OnClickListener listener) {
        // The yes/no row becomes visible only once a listener is supplied. Both buttons share that
        // listener, so it must tell them apart by the clicked view.
        mResolvedLayout.setVisibility(VISIBLE);
        mYesButton.setOnClickListener(listener);
        mNoButton.setOnClickListener(listener);
    }

    public void bindData(ManipulationStep manipulationStep) {
        this.mManip = manipulationStep;
        WebView myWebView = findViewById(R.id.mActionContent);
        myWebView.loadDataWithBaseURL("file:///android_asset/", manipulationStep.getHTML(),
                "text/html", "utf-8", null);
        // With a null or empty schema path, the image views keep their visibility from the layout
        // and receive no click listeners.
        if (manipulationStep.getSchemaPath() != null && manipulationStep.getSchemaPath().length() > 0) {
            // The schema path is used as a format string, with a %s in it replaced by the asset
            // host. A path with no placeholder is used unchanged.
            String schemaUrl = String.format(manipulationStep.getSchemaPath(), "https://static-assets.example");
            mSchemaHolder.setVisibility(VISIBLE);
            Glide.with(getContext()).load(schemaUrl).addListener(
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target,
                                                    final boolean isFirstResource) {
                            // A failed load shows the connection alert. This cast requires the
                            // view's context to be a FragmentActivity.
                            UtilsMethod.displayAlertConnection((FragmentActivity) getContext());
                            // Returning false in both callbacks leaves Glide to carry out its
                            // default handling of the result.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource,
                                                       final boolean isFirstResource) {
                            return false;
                        }
                    }).into(schema);
            schema.setVisibility(VISIBLE);
            schema.setOnClickListener(v -> showBigImage());
            showImageButton.setOnClickListener(v -> showBigImage());
            showImageButton.setVisibility(VISIBLE);
        }

        invalidate();
        requestLayout();
    }

    public void showBigImage() {
        EventBus.getDefault().post(mManip.getSchemaPath());
    }

    public void showEtape(String step) {
        // Passing NONE shows the title with both arrows active.
        showEtape(step, StepPositions.NONE);
    }

    public void showEtape(String step, StepPositions stepPositions) {
        // A null step hides the title together with both arrows.
        if (step == null) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
            mStepTitle.setText(step);

            // Listeners are cleared first so that an arrow disabled for START or END stays inert
            // even if this view was earlier shown with another position.
            mLeftArrow.setOnClickListener(null);
            mRightArrow.setOnClickListener(null);
            Drawable leftDrawable = null;
            Drawable rightDrawable = null;
            // For example, START gives only a right arrow, END only a left arrow, and MIDDLE or
            // NONE gives both.
            if (stepPositions != StepPositions.START) {
                mLeftArrow.setOnClickListener(v -> EventBus.getDefault().post(new ECMEvents.OnStepShouldSlide(false)));
                leftDrawable = getResources().getDrawable(R.drawable.ic_arrow_left);
            }

            if (stepPositions != StepPositions.END) {
                mRightArrow.setOnClickListener(v -> EventBus.getDefault().post(new ECMEvents.OnStepShouldSlide(true)));
                rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_right);
            }

            // The arrow icons are drawn as compound drawables on the title, while the arrow frames
            // receive the clicks.
            mStepTitle.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        }
    }

    private void setTitleVisibility(int visibility) {
        mStepTitle.setVisibility(visibility);
        mLeftArrow.setVisibility(visibility);
        mRightArrow.setVisibility(visibility);
    }

    public enum StepPositions {START, MIDDLE, END, NONE}
}
