package com.ralberia.chatsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ralberia.chatsdk.Utils.volley.VolleyUtils;

/** The image of an image message, in a bubble: the image's padding and the bubble's point add to its size. */
public class ChatBubbleImageView2 extends AppCompatImageView {
    private final int imagePadding;
    private final int pointSize;

    public ChatBubbleImageView2(Context context) {
        this(context, null);
    }

    public ChatBubbleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        imagePadding = Math.round(10 * density);
        pointSize = Math.round(8 * density);
        setPadding(imagePadding / 2, imagePadding / 2, imagePadding / 2, imagePadding / 2);
    }

    public int getImagePadding() {
        return imagePadding;
    }

    public int getPointSize() {
        return pointSize;
    }

    public void clearCanvas() {
        setImageBitmap(null);
    }

    /** Loads the image of this URL at this size; done hears whether it came at once, then when it came. */
    public void loadFromUrl(String url, final LoadDone done, int width, int height) {
        VolleyUtils.init(getContext());
        VolleyUtils.getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) setImageBitmap(bitmap);
                if (isImmediate) done.immediate(bitmap != null);
                if (bitmap != null) done.onDone();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                done.onDone();
            }
        }, width, height);
    }

    public interface LoadDone {
        void onDone();

        void immediate(boolean success);
    }
}
