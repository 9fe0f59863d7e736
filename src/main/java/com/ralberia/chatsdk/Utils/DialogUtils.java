package com.ralberia.chatsdk.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ralberia.chatsdk.Utils.volley.ChatSDKToast;
import com.ralberia.chatsdk.Utils.volley.VolleyUtils;

/** The chat's popups. */
public class DialogUtils {
    public enum LoadTypes {
        LOAD_FROM_URL
    }

    /** A popup that shows the image of this URL whole; a touch closes it. */
    public static PopupWindow getImageDialog(final Activity activity, String url, LoadTypes loadType) {
        VolleyUtils.init(activity);
        final ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final PopupWindow popup = new PopupWindow(image, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        image.setOnClickListener(v -> popup.dismiss());
        VolleyUtils.getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) image.setImageBitmap(bitmap);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ChatSDKToast.toastAlert(activity, "Cant show image.");
                popup.dismiss();
            }
        });
        return popup;
    }
}
