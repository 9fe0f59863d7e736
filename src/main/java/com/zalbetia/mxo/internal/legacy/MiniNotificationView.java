/*
 * Builds a horizontal mini notification row in code: an optional icon on the left and a text label
 * filling the rest, both on one shared background color. The nested Builder collects the bitmap,
 * text, text size and hex color strings, logs a debug trace of them, then calls the private
 * constructor, which lays out a fixed-height row. Every color string passes through resolveColor,
 * which falls back to a default on empty or unparseable input and forces the same near-opaque
 * alpha.
 */
package com.zalbetia.mxo.internal.legacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;

import resources.R;

import static utils.DensityUtils.dpToPx;

/**
 * The only constructor is private and lacks the (Context, AttributeSet) signature, so the view can
 * be created only through Builder, never inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class MiniNotificationView extends LinearLayout {

    /**
     * Opaque ARGB defaults; their alpha byte is replaced anyway by resolveColor.
     */
    private static final int defaultBgColor = 0xff2c2c2c;
    private static final int defaultTxtColor = 0xffffffff;

    private static String colorErrorMessage(String value) {
        return "Failed to parse background color. Expected #RRGGBB, got: " + value;
    }

    /**
     * Null, empty or unparseable input gives the default, with parse failures also logged as a
     * warning; for example "#112233" parses to 0xFF112233 and is returned as 0xF8112233.
     */
    static int resolveColor(String hexColor, int defaultColor) {
        int colorValue;
        if (!TextUtils.isEmpty(hexColor)) {
            try {
                colorValue = Color.parseColor(hexColor);
            } catch (IllegalArgumentException e) {
                ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance()).warn(e, () -> colorErrorMessage(hexColor));
                colorValue = defaultColor;
            }
        } else {
            colorValue = defaultColor;
        }
        // Keep the RGB part and force a fixed, nearly opaque alpha (0xF8).
        return (colorValue & 0x00FFFFFF) | 0xF8000000;
    }

    private MiniNotificationView(
            Context context,
            Bitmap bitmap,
            String text,
            int textSize,
            String textColor,
            String backColor,
            int resourceAttr
    ) {

        // resourceAttr is passed as the default style attribute.
        super(context, null/*attrs*/, resourceAttr);

        setOrientation(HORIZONTAL);
        setId(R.mxo_native_view_mini_notification);

        // With 13dp padding on each side, 80dp leaves 54dp of content height, enough for the 53dp
        // image and text.
        int viewHeight = dpToPx(getContext(), 80);

        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        setLayoutParams(linearParams);
        int padding = dpToPx(getContext(), 13);
        setPadding(padding, padding, padding, padding);

        // if we don't have proper background color info, let's use a default one.
        int backgroundColor = resolveColor(backColor, defaultBgColor);
        setBackgroundColor(backgroundColor);

        int desiredImgSize = dpToPx(getContext(), 53);
        if (bitmap != null) {
            int resizedBitmapWidth = bitmap.getWidth();
            int resizedBitmapHeight = bitmap.getHeight();

            // Normally we go with the provided image; otherwise if the image is larger than
            // the "desiredImgSize" defined, we scale it so it does not occupy too much space.
            if (desiredImgSize < resizedBitmapHeight) {
                double ratio = (double) desiredImgSize / (double) resizedBitmapHeight;
                resizedBitmapWidth = (int) ((double) resizedBitmapWidth * ratio);
                resizedBitmapHeight = desiredImgSize;
            }

            // CONFIGURE IMAGE
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(resizedBitmapWidth, resizedBitmapHeight);
            // The right margin reuses the padding value to space the image from the text.
            imgParams.rightMargin = padding;
            imgParams.gravity = Gravity.CENTER;

            ImageView imageView = new ImageView(context);
            imageView.setId(R.mxo_native_view_mini_notification_icon);
            imageView.setLayoutParams(imgParams);
            imageView.setImageBitmap(bitmap);
            // Image and text both repeat the row's background color.
            imageView.setBackgroundColor(backgroundColor);

            addView(imageView);
        }

        // CONFIGURE TEXT
        TextView textView = new TextView(context);
        // Zero width with weight 1 lets the text take all the width the image leaves, and its
        // height matches the image limit.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, desiredImgSize, 1f);
        textView.setBackgroundColor(backgroundColor);
        textView.setLayoutParams(textParams);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A zero or negative size means the caller did not set one, including when
        // Builder.setTextSize was never called.
        if (textSize <= 0) {
            // default font size
            textSize = 15;
        }
        // The int widens to float, which TextView interprets in sp.
        textView.setTextSize(textSize );

        textView.setTextColor(resolveColor(textColor, defaultTxtColor));
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        addView(textView);
    }

    /**
     * Fields never set stay null or 0, so build() then yields no image, the default colors and
     * text size 15.
     */
    static class Builder {
        private Context context;
        private Bitmap bitmap;
        private String backgroundColor;
        private String text;
        private String textColor;
        private int textSize;
        private int style;

        Builder(Context context) {
            this.context = context;
        }

        public MiniNotificationView build() {
            // The trace covers only the text, text size and text color, not the bitmap or
            // background.
            StringBuilder traceSb = new StringBuilder()
                    .append("Create new MiniNotification")
                    .append(" - message: \"").append(this.text).append("\"")
                    .append(", text size: ").append(this.textSize)
                    .append(", text color: ").append(this.textColor);

            ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance()).debug(null, traceSb::toString);

            return new MiniNotificationView(this.context,
                    this.bitmap,
                    this.text,
                    this.textSize,
                    this.textColor,
                    this.backgroundColor,
                    this.style);
        }

        Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        Builder setText(String text) {
            this.text = text;
            return this;
        }

        Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

    }
}
