package com.zalbetia.mxo.internal.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import app.list.Side;

/**
 * Applies the text style that a view's attributes give, and draws the text set for a side (a font
 * icon) in that side's colour as the view's compound drawable there.
 */
final class FontHelper {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView view;
    private int style = Typeface.NORMAL;
    private final String[] texts = new String[Side.values().length];
    private final int[] colors = new int[Side.values().length];

    FontHelper(TextView view) {
        this.view = view;
    }

    FontHelper parse(Context context, AttributeSet attrs) {
        if (attrs != null) {
            style = attrs.getAttributeIntValue(ANDROID_NS, "textStyle", Typeface.NORMAL);
        }
        return this;
    }

    void apply(Context context) {
        view.setTypeface(Typeface.create(view.getTypeface(), style));
        update();
    }

    void setText(Side side, String text) {
        texts[side.ordinal()] = text;
        update();
    }

    void setColor(Side side, int color) {
        colors[side.ordinal()] = color;
        update();
    }

    /** The room the side's icon takes: its width and the drawable padding, or 0 without one. */
    int getPadding(Side side) {
        Drawable drawable = view.getCompoundDrawablesRelative()[side == Side.LEFT ? 0 : 2];
        return drawable == null ? 0 : drawable.getIntrinsicWidth() + view.getCompoundDrawablePadding();
    }

    private void update() {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                icon(Side.LEFT), null, icon(Side.RIGHT), null);
    }

    private Drawable icon(Side side) {
        String text = texts[side.ordinal()];
        if (text == null || text.isEmpty()) {
            return null;
        }
        Paint paint = new Paint(view.getPaint());
        int color = colors[side.ordinal()];
        paint.setColor(color != 0 ? color : view.getCurrentTextColor());
        return new TextIcon(text, paint);
    }

    /** A line of text drawn as a drawable, sized to the text. */
    private static final class TextIcon extends Drawable {
        private final String text;
        private final Paint paint;

        TextIcon(String text, Paint paint) {
            this.text = text;
            this.paint = paint;
        }

        @Override
        public void draw(Canvas canvas) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = getBounds().top + (getBounds().height() - metrics.descent - metrics.ascent) / 2f;
            canvas.drawText(text, getBounds().left, baseline, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) Math.ceil(paint.measureText(text));
        }

        @Override
        public int getIntrinsicHeight() {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            return (int) Math.ceil(metrics.descent - metrics.ascent);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
