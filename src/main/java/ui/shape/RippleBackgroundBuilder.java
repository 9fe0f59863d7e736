package ui.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;

/**
 * Builder class to create a background drawable for the configured shape and
 * colors, wrapped in a {@link RippleDrawable} when a ripple color is set.
 *
 */
public class RippleBackgroundBuilder {
    /**
     * The context is only read in build(), for the display metrics that turn dp into pixels.
     */
    private final Context context;
    private int fillColor = Color.TRANSPARENT;
    private int cornerFlags;
    /**
     * Width and radius are in dp; build() converts both to pixels.
     */
    private int strokeWidth = 0;
    private float cornerRadius = 0;
    /**
     * Boxed so null means unset. A null stroke color falls back to the fill, and a null ripple
     * color skips the ripple.
     */
    private Integer strokeColor;
    private Integer rippleColor;

    /**
     * Initializes a new instance of the RippleBackgroundBuilder class.
     *
     * @param context the context to use to create the configured object.
     */
    private RippleBackgroundBuilder(Context context) {
        this.context = context;
    }

    /**
     * Creates a new instance of the {@link RippleBackgroundBuilder} class.
     *
     * @param context the context to use to create the configured object.
     * @return the new instance of the builder class.
     */
    public static RippleBackgroundBuilder create(Context context) {
        return new RippleBackgroundBuilder(context);
    }

    /**
     * Builds the configured background drawable.
     *
     * @return the configured background drawable.
     */
    public Drawable build() {
        // Rounded to whole pixels, e.g. width 1 at density 2.75 gives 2.75, stored as 3.
        var strokePixels = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.strokeWidth,
                this.context.getResources().getDisplayMetrics()));
        // With the default transparent fill and no stroke color, the stroke is drawn invisible.
        var strokeColor = this.strokeColor != null
                ? this.strokeColor
                : this.fillColor;

        // Radii are in pixels; corners whose flag bit is clear stay square.
        var cornerRadii = ViewCornerUtils.buildCornerRadii(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        this.cornerRadius,
                        this.context.getResources().getDisplayMetrics()),
                this.cornerFlags);

        var background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadii(cornerRadii);
        background.setColor(this.fillColor);
        // A width of 0 draws no stroke.
        background.setStroke(strokePixels, strokeColor);

        // Check to see if ripple is needed, and return base background if not.
        if (this.rippleColor == null) {
            return background;
        }

        // Add a ripple to the background drawable.
        var rippleColorList = ColorStateList.valueOf(this.rippleColor);
        // The mask shares the background's radii, so the ripple is clipped to the same rounded
        // outline. Null insets make it a solid shape.
        var rippleMask = new RoundRectShape(cornerRadii, null, null);

        return new RippleDrawable(
                rippleColorList,
                background,
                new ShapeDrawable(rippleMask));
    }

    /**
     * Sets the fill color of the background.
     *
     * @param color the fill color of the background.
     * @return the builder to allow for chaining of configuration calls.
     */
    public RippleBackgroundBuilder setFillColor(int color) {
        this.fillColor = color;

        return this;
    }

    /**
     * Sets the corner radius and configuration of the background.
     *
     * @param radius the radius to use for any rounded corners.
     * @param flags  the flags the determine which corners are rounded.
     * @return the builder to allow for chaining of configuration calls.
     */
    public RippleBackgroundBuilder setCornerRadius(float radius, int flags) {
        // Flags are the 1/2/4/8 corner bits read by ViewCornerUtils.buildCornerRadii.
        this.cornerFlags = flags;
        this.cornerRadius = radius;

        return this;
    }

    /**
     * Sets the ripple color to apply to the fill color when the user interacts
     * with the background.
     *
     * @param color the color of the user interactive ripple to apply.
     * @return the builder to allow for chaining of configuration calls.
     */
    public RippleBackgroundBuilder setRippleColor(int color) {
        // Once set, the ripple color cannot be cleared on this builder.
        this.rippleColor = color;

        return this;
    }

    /**
     * Sets the stroke color to use to highlight the border of the background.
     *
     * @param color the color to use for the border of the background.
     * @return the builder to allow for chaining of configuration calls.
     */
    public RippleBackgroundBuilder setStrokeColor(int color) {
        this.strokeColor = color;

        return this;
    }

    /**
     * Sets the width of the stroke around the edge of the background.
     *
     * @param width the thickness of the border around the edge of the background.
     * @return the builder to allow for chaining of configuration calls.
     */
    public RippleBackgroundBuilder setStrokeWidth(int width) {
        this.strokeWidth = width;

        return this;
    }
}
